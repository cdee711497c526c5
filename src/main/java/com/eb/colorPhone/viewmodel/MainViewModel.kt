/*
 * Gives screens one entry point to the color-phone repository and downloads material files to
 * external storage. Contact-theme reads and writes return the repository result directly, while
 * the remote calls return either a Single passed through async() or a raw Call. downloadMaterial
 * derives a local path from the URL, builds its own OkHttp client and Retrofit service around the
 * caller's DownloadListener, and enqueues the request. A successful response is streamed to disk
 * on a new thread by writeFileDisks. The listener hears onStart first, then either onFailure or
 * onFinish with any write error.
 */
package com.eb.colorPhone.viewmodel

import android.os.Environment

import com.eb.colorPhone.config.AppDataConfig
import com.eb.colorPhone.lib.di.scope.ActivityScope
import com.eb.colorPhone.lib.extens.async
import com.eb.colorPhone.model.data.IndexBean
import com.eb.colorPhone.model.data.db.ContactsTheme
import com.eb.colorPhone.model.remote.ColorPhoneRepository
import com.eb.socialfinance.model.remote.api.ColorPhoneService
import com.eb.socialfinance.viewmodel.base.BaseViewModel

import io.reactivex.Single

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

import ui.ebenny.com.network.data.DownloadListener
import ui.ebenny.com.network.data.source.DownloadInterceptor
import ui.ebenny.com.util.FileUtils
import ui.ebenny.com.util.LogUtils

/**
 * Activity-scoped and injected; every data call goes through colorPhoneRepository, and the
 * download code keeps no state beyond the fixed folder path.
 */
@ActivityScope
class MainViewModel @Inject constructor(
        private val colorPhoneRepository: ColorPhoneRepository
): BaseViewModel() {

    /**
     * Read once per instance; downloaded files are placed directly in this folder, for example
     * <storage>/DownloadFile/b.mp4.
     */
    private val PATH_CHALLENGE_VIDEO = Environment.getExternalStorageDirectory().toString() + "/DownloadFile"
    private val PATH_CHALLENGE_VIDEO_VALUE = "ColorPhoneJson.json"

    /**
     * Returns the repository result directly with no async(), so it runs on the caller's thread;
     * the other contact-theme calls below work the same way.
     */
    fun getContactsThemeInfo(): List<ContactsTheme> {
        return colorPhoneRepository.getContactsThemeInfo()
    }

    fun insertContactsTheme(contactsTheme: ContactsTheme) {
        return colorPhoneRepository.insertContactsTheme(contactsTheme)
    }

    fun getContactsThemeByPhoneNumberId(phoneNumber: String):List<ContactsTheme> {
        return colorPhoneRepository.getContactsThemeByPhoneNumberId(phoneNumber)
    }

    fun deleteContactsThemeByPhoneNumber(phoneNumber: String) {
        return colorPhoneRepository.deleteContactsThemeByPhoneNumber(phoneNumber)
    }

    /**
     * Each remote Single here and below is passed through async() before the caller subscribes.
     */
    fun index(): Single<IndexBean> {
        return colorPhoneRepository.index().async()
    }

    fun feedback(message: String, phone: String): Single<ResponseBody> {
        return colorPhoneRepository.feedback(message, phone).async()
    }

    fun like(id: Int, action: Int): Single<ResponseBody> {
        return colorPhoneRepository.like(id, action).async()
    }

    /**
     * Unlike getJson, this returns the unstarted Retrofit Call, so the caller chooses execute or
     * enqueue and therefore the thread.
     */
    fun downloadJson(jsonUrl: String): Call<ResponseBody> {
        return colorPhoneRepository.downloadJson(jsonUrl)
    }

    fun getJson(jsonUrl: String): Single<ResponseBody> {
        return colorPhoneRepository.getJson(jsonUrl).async()
    }

    fun downloadMaterial(
            materialUrl: String,
            downloadListener: DownloadListener
    ) {
        var mMaterialPath = PATH_CHALLENGE_VIDEO + materialUrl.subSequence(materialUrl.lastIndexOf("/"),materialUrl.length)
        // Created before the request so that the later write opens a path whose folders exist.
        FileUtils.createOrExistsFile(mMaterialPath) // 创建文件
        // A fresh client per download carries this call's listener into DownloadInterceptor; it
        // retries on connection failure and allows 10 s to connect.
        val client = OkHttpClient.Builder()
                .addInterceptor(
                        DownloadInterceptor(
                                null,
                                downloadListener
                        )
                )
                .retryOnConnectionFailure(true)
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .build() // 获取到okhttpclient
        // HOST_API supplies the base URL that Retrofit requires; materialUrl itself is passed to
        // downloadJson unchanged.
        val api = Retrofit.Builder()
                .baseUrl(AppDataConfig.HOST_API)
                .client(client)
                .build().create<ColorPhoneService>(ColorPhoneService::class.java) // 创建一个接口
        // Called before enqueue, so onStart always comes before onFailure or onFinish for this
        // download.
        downloadListener.onStart() // 开始下载数据了

        api.downloadJson(materialUrl) // 下载文件了
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(
                            call: Call<ResponseBody>?,
                            response: Response<ResponseBody>?
                    ) {
                        // An error answer has no body to write: it counts as a failed download.
                        if (response?.isSuccessful != true) return downloadListener.onFailure()
                        // Retrofit on Android delivers onResponse on the main thread, so the
                        // blocking write runs on its own thread. onFinish is then called from that
                        // thread, with the error when the body could not be read or written.
                        Thread(object : Runnable {
                            override fun run() {
                                // Only IOException is caught and handed to onFinish; a null error
                                // means the whole body reached the file.
                                val error = try { writeFileDisks(response!!, File(mMaterialPath)); null } catch (e: IOException) { e }
                                downloadListener.onFinish(
                                        mMaterialPath,error
                                )
                            }
                        }).start() // 开辟了一个子线程再去操作
                    }

                    // Network-level failures such as a connect timeout end here, and the Throwable
                    // is not passed to the listener.
                    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                        downloadListener.onFailure() // 下载失败
                    }
                })
    }

    /**
     * 写文件disk
     */
    private fun writeFileDisk(response: Response<ResponseBody>, file: File, downloadListener: DownloadListener, mJsonPath: String) {
        // Unlike the downloadMaterial path, this variant reports start, progress and finish to the
        // listener itself.
        downloadListener.onStart() // 开始下载数据了
        var currentLength: Long = 0
        var os: OutputStream? = null

        val byteStream = response.body()!!.byteStream()
        val totalLength = response.body()!!.contentLength()

        try {
            os = FileOutputStream(file)
            // len starts at 0, so the first pass writes nothing and only primes the loop before
            // the first read.
            var len: Int = 0
            val buff = ByteArray(1024)
            while ((len) != -1) {
                os.write(buff, 0, len)
                currentLength += len.toLong()
                LogUtils.s(this.javaClass.simpleName, "当前进度: $currentLength")
                // Progress is an integer percent of contentLength: a 2048-byte body read in
                // 1024-byte chunks reports 50, then 100, and onFinish fires when the value reaches
                // 100.
                downloadListener.onProgress((100 * currentLength / totalLength).toInt())
                if ((100 * currentLength / totalLength).toInt() == 100) {
                    downloadListener.onFinish(mJsonPath,null)
                }
                len = byteStream.read(buff)
            }
        } catch (e: FileNotFoundException) {
            // Errors are printed and not passed on, so no failure call reaches the listener from
            // this method.
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Each stream is closed in its own try, so an error closing the file still lets the
            // body stream close.
            try {
                os?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            try {
                byteStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Blocks until the whole body is read, so callers must stay off the main thread. Throws the
     * IOException when the file cannot be opened or the body breaks off.
     */
    internal fun writeFileDisks(response: Response<ResponseBody>, file: File) {
        var currentLength: Long = 0
        var os: OutputStream? = null

        val byteStream = response.body()!!.byteStream()
        val totalLength = response.body()!!.contentLength()

        try {
            os = FileOutputStream(file)
            // Same priming as above: one zero-length write, then reads of up to 1024 bytes until
            // read returns -1.
            var len: Int = 0
            val buff = ByteArray(1024)
            while ((len) != -1) {
                os.write(buff, 0, len)
                currentLength += len.toLong()
                LogUtils.s(this.javaClass.simpleName, "当前进度: $currentLength")
                len = byteStream.read(buff)
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            // Rethrown so the calling thread can pass the error on to onFinish.
            throw e
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        } finally {
            // Both streams close whether the copy finished or threw; close errors are only
            // printed, so they never replace the exception being rethrown.
            try {
                os?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            try {
                byteStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }
}
