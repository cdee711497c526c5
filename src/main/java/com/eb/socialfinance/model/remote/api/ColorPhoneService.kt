/*
 * Declares the Retrofit endpoints. The signed index, like and feedback calls return RxJava
 * Singles, while URL-addressed downloads return Calls that the caller runs itself. Each signed
 * call carries app_id, nonce_str and sign together.
 */
package com.eb.socialfinance.model.remote.api

import com.eb.colorPhone.model.data.IndexBean

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ColorPhoneService {

    /**
     * The parameters go in the query string even though the method is POST.
     */
    @POST("/index/index")
    fun index(@Query("app_id") app_id: String, @Query("nonce_str") nonce_str: String, @Query("sign") sign: String): Single<IndexBean>

    /**
     * Streaming leaves the body unbuffered, so the caller must read and close the ResponseBody.
     */
    @Streaming
    @GET
    fun downloadMaterial(@Url materialUrl:String):Call<ResponseBody>

    @Streaming
    @GET
    fun downloadJson(@Url jsonUrl:String):Call<ResponseBody>

    @POST
    fun getJson(@Url jsonUrl:String):Single<ResponseBody>

    /**
     * These parameters are sent as form fields in the body, not as query parameters.
     */
    @FormUrlEncoded
    @POST("/feedback/like")
    fun like(@Field("app_id") app_id: String, @Field("nonce_str") nonce_str: String, @Field("sign") sign: String,@Field("id") id: Int,@Field("action") action: Int ):Single<ResponseBody>

    @FormUrlEncoded
    @POST("/feedback/set")
    fun feedback(@Field("app_id") app_id: String, @Field("nonce_str") nonce_str: String, @Field("sign") sign: String,
                 @Field("message") message:String, @Field("phone") phone:String):Single<ResponseBody>
}
