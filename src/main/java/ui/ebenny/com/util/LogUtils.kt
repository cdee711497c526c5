/*
 * Thin wrappers over android.util.Log: s logs at debug level and i logs an Int at info level.
 */
package ui.ebenny.com.util

import android.util.Log

object LogUtils {
    fun s(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun i(tag: String, value: Int) {
        Log.i(tag, value.toString())
    }
}
