/*
 * Reads and writes single values in the private "colorPhone" preference file. Both directions
 * choose the typed call with a when on the value's runtime type, so a key must be read with a
 * default of the same type it was written with.
 */
package com.eb.colorPhone.helper

import android.content.Context
import android.content.SharedPreferences

import com.eb.colorPhone.App

/**
 * 应用的 SharedPreferences。值的类型由默认值决定：Boolean、Int、Long、Float、String（默认值为 null 时按 String 读）。
 */
object PreferenceUtils {
    /**
     * Fetched on each access; the framework hands back the same cached instance for the same name.
     */
    private val sp: SharedPreferences
        get() = App.instance().getSharedPreferences("colorPhone", Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(key: String, default: T): T = with(sp) {
        when (default) {
            is Boolean -> getBoolean(key, default)
            is Int -> getInt(key, default)
            is Long -> getLong(key, default)
            is Float -> getFloat(key, default)
            else -> getString(key, default as String?)
        } as T
    }

    /** 同步写入 */
    fun commit(key: String, value: Any) {
        val editor = sp.edit()
        // Anything other than the four listed types is cast to String, so it must be a String or
        // the cast throws.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value as String)
        }
        editor.commit()
    }
}
