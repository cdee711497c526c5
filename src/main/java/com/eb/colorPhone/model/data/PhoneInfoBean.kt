package com.eb.colorPhone.model.data

/**
 * 来电号码对应的联系人：联系人 id（取头像用）和名字。
 */
class PhoneInfoBean(var id: String, var name: String)
