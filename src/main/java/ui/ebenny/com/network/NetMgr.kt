/*
 * Builds a Retrofit for a given host, with its own OkHttp client.
 */
package ui.ebenny.com.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object NetMgr {
    /**host 须以 / 结尾; Gson 解析, 接口可返回 Call 或 RxJava2 类型*/
    fun getRetrofit(host: String): Retrofit {
        // Each call makes a new client and Retrofit. The 30-second read timeout applies between
        // reads, not to the whole response.
        val client = OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
        // baseUrl throws IllegalArgumentException when the URL cannot be parsed or its path does
        // not end in a slash.
        return Retrofit.Builder()
                .baseUrl(host)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }
}
