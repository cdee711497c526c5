/*
 * Defines the Room table ContactsTheme, where each row ties a contact's name, sortKey and
 * phoneNumber to a theme name and position. Rows start with id 0, which autoGenerate treats as
 * unset, so Room assigns the key on insert.
 */
package com.eb.colorPhone.model.data.db

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * 联系人主题
 */
@Entity(tableName = "ContactsTheme")
class ContactsTheme {
    //数据库自增ID
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    //主题pos
    var themePosition: Int = 0
    //通过键盘拼写获取的 联系人
    var sortKey: String = ""
    //联系人名称
    var name: String = ""
    //主题名称
    var themeName: String = ""
    //电话号码
    var phoneNumber: String = ""

    var check: Boolean = false
}
