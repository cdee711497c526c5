/*
 * Adds download progress to OkHttp responses. intercept swaps each body for ProgressBody, whose
 * source counts bytes as the caller reads them and turns the count into a percent of contentLength
 * for the listener. Only onProgress is called from here.
 */
package ui.ebenny.com.network.data.source

import android.content.Context
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import ui.ebenny.com.network.data.DownloadListener

/**
 * Wraps each response body so that reading it reports the whole percent read to the listener,
 * on the thread that reads. A body of unknown length reports no progress. The context is not
 * needed for that (callers pass null).
 */
class DownloadInterceptor(@Suppress("UNUSED_PARAMETER") context: Context?, private val downloadListener: DownloadListener) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // A response without a body is returned unchanged.
        val body = response.body() ?: return response
        return response.newBuilder().body(ProgressBody(body, downloadListener)).build()
    }

    private class ProgressBody(private val body: ResponseBody, private val listener: DownloadListener) : ResponseBody() {
        private var bufferedSource: BufferedSource? = null

        override fun contentType(): MediaType? = body.contentType()

        override fun contentLength(): Long = body.contentLength()

        override fun source(): BufferedSource {
            // The wrapped source is built once and reused, so repeated source() calls share one
            // read position and one byte count instead of restarting at zero.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(object : ForwardingSource(body.source()) {
                    var readLength = 0L
                    var lastPercent = -1

                    override fun read(sink: Buffer, byteCount: Long): Long {
                        val read = super.read(sink, byteCount)
                        // -1 marks the end of the stream and is not added to the count. The
                        // percent is then unchanged, so no extra callback fires.
                        if (read != -1L) readLength += read
                        val total = body.contentLength()
                        if (total > 0) {
                            // The multiply is done in Long. Example: 1,000,000 of 2,000,000 bytes
                            // gives 100 * 1,000,000 / 2,000,000 = 50.
                            val percent = (100 * readLength / total).toInt()
                            // 只在百分比变化时回调
                            if (percent != lastPercent) {
                                lastPercent = percent
                                listener.onProgress(percent)
                            }
                        }
                        return read
                    }
                })
            }
            return bufferedSource!!
        }
    }
}
