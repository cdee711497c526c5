/*
 * Holds a response body extending BaseBean: Data carries a json_version string, a raw json string,
 * and AppVersion update details.
 */
package com.eb.colorPhone.model.data

import ui.ebenny.com.network.data.model.BaseBean

data class IndexBean(
    val data: Data
) : BaseBean() {

    data class Data(
        val json_version: String,
        val app_version: AppVersion,
        val json: String
    )

    data class AppVersion(
        val version: String,
        val force: Int,
        val updateurl: String, // 更新地址
        val upgradeinfo: String //升级日志
    )
}
