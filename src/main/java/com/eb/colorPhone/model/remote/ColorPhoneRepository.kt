/*
 * Gives callers one entry point for the contact theme records kept by the local DAO and for the
 * calls to the remote colour phone service. The local methods pass straight through to the DAO and
 * return its results unchanged. Each signed remote call builds a key-sorted map of the app id, a
 * fresh 32-character random nonce and its own parameters. It signs that map with the app key and
 * sends the same id, nonce, signature and parameters to the service. The URL-based download
 * methods add no signature.
 */
package com.eb.colorPhone.model.remote

import com.eb.colorPhone.config.AppDataConfig
import com.eb.colorPhone.lib.phone.ColorPhoneSingHelper
import com.eb.colorPhone.model.data.IndexBean
import com.eb.colorPhone.model.data.db.ContactsTheme
import com.eb.colorPhone.model.local.dao.ContactsThemeDao
import com.eb.socialfinance.model.remote.api.ColorPhoneService

import io.reactivex.Single

import java.util.TreeMap

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.Call

/**
 * Both collaborators are injected, and the repository keeps no other state.
 */
class ColorPhoneRepository @Inject constructor(val local: ContactsThemeDao,
                                               val remote: ColorPhoneService) {

    /*联系人主题相关操作*/
    fun getContactsThemeInfo(): List<ContactsTheme> {
        return local.getContactsThemeAllMain()
    }

    fun insertContactsTheme(contactsTheme: ContactsTheme) {
        local.insertContactsTheme(contactsTheme)
    }

    fun getContactsThemeByPhoneNumberId(phoneNumber: String): List<ContactsTheme> {
        return local.getContactsThemeByPhoneNumberId(phoneNumber)
    }

    fun deleteContactsThemeByPhoneNumber(phoneNumber: String) {
        local.deleteContactsThemeByPhoneNumber(phoneNumber)
    }


    /*入口请求*/
    fun index(): Single<IndexBean> {
        val nonce_str = ColorPhoneSingHelper.getRandomString(32)
        // TreeMap keeps its keys in sorted order, for example app_id before nonce_str, so the map
        // handed to createSign has a fixed key order however the entries are added.
        val signMap = TreeMap<String, String>()
        signMap["app_id"] = AppDataConfig.colorPhoneAppId
        signMap["nonce_str"] = nonce_str
        val sign = ColorPhoneSingHelper.createSign(signMap, AppDataConfig.colorPhoneAppKey)
        return remote.index(AppDataConfig.colorPhoneAppId, nonce_str, sign)
    }

    /*问题反馈*/
    fun feedback(message: String, phone: String): Single<ResponseBody> {
        val nonce_str = ColorPhoneSingHelper.getRandomString(32)
        val signMap = TreeMap<String, String>()
        signMap["app_id"] = AppDataConfig.colorPhoneAppId
        signMap["nonce_str"] = nonce_str
        // The message and phone values are signed as well as sent, so the same strings must reach
        // both createSign and remote.feedback.
        signMap["message"] = message
        signMap["phone"] = phone
        val sign = ColorPhoneSingHelper.createSign(signMap, AppDataConfig.colorPhoneAppKey)
        return remote.feedback(AppDataConfig.colorPhoneAppId, nonce_str, sign, message, phone)
    }

    /* 开始点赞或者取消点赞 */
    fun like(id: Int, action: Int): Single<ResponseBody> {
        val nonce_str = ColorPhoneSingHelper.getRandomString(32)
        val signMap = TreeMap<String, String>()
        signMap["app_id"] = AppDataConfig.colorPhoneAppId
        signMap["nonce_str"] = nonce_str
        // Id and action are signed as their decimal strings but sent as Ints; for example, id 7 is
        // signed as "7".
        signMap["id"] = id.toString()
        signMap["action"] = action.toString()
        val sign = ColorPhoneSingHelper.createSign(signMap, AppDataConfig.colorPhoneAppKey)
        return remote.like(AppDataConfig.colorPhoneAppId, nonce_str, sign, id, action)
    }

    /* 根据json地址下载json */
    fun downloadJson(jsonUrl: String): Call<ResponseBody> {
        // This returns a Call rather than a Single, so nothing is requested until the caller
        // executes or enqueues it.
        return remote.downloadJson(jsonUrl)
    }

    fun getJson(jsonUrl: String): Single<ResponseBody> {
        return remote.getJson(jsonUrl)
    }

    /* 根据素材地址下载素材 */
    fun downloadMaterial(materialUrl: String): Call<ResponseBody> {
        return remote.downloadMaterial(materialUrl)
    }
}
