/*
 * Holds app-wide values: the changeable server base address, broadcast action names, the runtime
 * permission set with its request code, app identity values and ad unit ids; the legal page
 * addresses are derived from the base address.
 */
package com.eb.colorPhone.config

import android.Manifest

/**
 * 应用配置。没有已知的真实服务地址和密钥：服务相关的值指向本机的替代服务器，广告 id 是广告替身的。
 */
object AppDataConfig {
    /** 服务器地址（可设置，启动器和测试把它指向替代服务器），以 "/" 结尾 */
    var HOST_API = "http://localhost:8080/"

    /** 挂断广播：悬浮窗与来电界面各听一个 */
    val ACTION_END_CALL = "com.eb.colorPhone.ACTION_END_CALL"
    val ACTION_END_CALL_ACTIVITY = "com.eb.colorPhone.ACTION_END_CALL_ACTIVITY"

    /** 运行时权限：联系人、电话状态、接打电话、通话记录 */
    val PERMISSION = arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG)
    val PERMISSION_CODE = 100

    val colorPhoneAppId = "colorphone"
    val colorPhoneAppKey = "replacement-server-key"
    val colorPhoneAppVersion = "1.0"
    /** 随包 init.json 的版本 */
    val colorPhoneJsonVersion = "1"

    /** 隐私政策、服务条款，跟随 HOST_API */
    val colorPhonePrivacyPolicy: String get() = HOST_API + "privacy_policy.html"
    val colorPhoneServiceTerms: String get() = HOST_API + "service_terms.html"

    val GOOGLEID = "stand-in-app-id"
    val GOOGLEADSID = "stand-in-interstitial-id"
    val GOOGLEADSBANNERID = "stand-in-banner-id"
}
