/*
 * Gson fills these classes from the theme list JSON. JsonBean holds code, message and data,
 * DataBean holds the list, and each XListBean is one theme.
 */
package com.eb.colorPhone.model.data

import android.graphics.Bitmap

/**
 * 主题列表（init.json 与服务器的主题 json）。字段都有默认值，Gson 用无参构造。
 */
class JsonBean(var code: Int = 0, var message: String? = null, var data: DataBean? = null) {

    class DataBean(var list: MutableList<XListBean> = ArrayList()) {

        /**
         * is_default："1" 素材已在本地，"0" 需下载；like 是点赞数的文本；lookAd 看完广告才解锁。
         */
        class XListBean(var id: String = "", var name: String = "", var url: String = "",
                        var background: String = "",
                        @get:JvmName("getIs_default") @set:JvmName("setIs_default") var is_default: String = "0",
                        var like: String = "0",
                        var lookAd: Boolean = false, var use: Boolean = false, var collection: Boolean = false,
                        @Transient var cacheBackground: Bitmap? = null)
    }
}
