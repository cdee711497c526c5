/*
 * Declares the Room queries on ContactsTheme: inserts that replace on conflict, lookup and delete
 * by phoneNumber, and full reads as an Rx Single or as a blocking list.
 */
package com.eb.colorPhone.model.local.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query

import com.eb.colorPhone.model.data.db.ContactsTheme

import io.reactivex.Single

@Dao
interface ContactsThemeDao {

    /**
     * Conflicts arise only on the primary key id, so rows with id 0 get new keys and one
     * phoneNumber can end up in several rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertContactsThemeAll(list: List<ContactsTheme>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertContactsTheme(contactsTheme: ContactsTheme)

    /**
     * Returns an empty list, not null, when no row matches.
     */
    @Query("SELECT * FROM ContactsTheme WHERE phoneNumber = :phoneNumber")
    fun getContactsThemeByPhoneNumberId(phoneNumber: String): MutableList<ContactsTheme>

    /**
     * 获取全部
     */
    @Query("SELECT * FROM ContactsTheme")
    fun getContactsThemeAll(): Single<MutableList<ContactsTheme>>

    @Query("SELECT * FROM ContactsTheme")
    fun getContactsThemeAllMain(): MutableList<ContactsTheme>


    /***
     * 删除全部
     */
    @Query("DELETE FROM ContactsTheme")
    fun deleteContactsThemeAll()

    /**
     * 根据电话号码删除数据
     */
    @Query("DELETE FROM ContactsTheme WHERE phoneNumber = :phoneNumber")
    fun deleteContactsThemeByPhoneNumber(phoneNumber: String)

}
