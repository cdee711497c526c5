/*
 * Callbacks for a download's start, percent progress, end and failure.
 */
package ui.ebenny.com.network.data

interface DownloadListener {
    fun onStart()

    /**@param currentLength 已下载的百分比 0..100*/
    fun onProgress(currentLength: Int)

    /**@param e 为 null 表示成功*/
    fun onFinish(localPath: String, e: Exception?)

    fun onFailure()
}
