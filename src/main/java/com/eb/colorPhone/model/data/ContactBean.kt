package com.eb.colorPhone.model.data

/**
 * 通讯录联系人。sortKey 是排序用的首字母，check 是选择状态。
 */
class ContactBean(var name: String, var number: String, var sortKey: String, var check: Boolean = false)
