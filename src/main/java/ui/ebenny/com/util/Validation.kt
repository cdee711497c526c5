/*
 * Validates a mobile number with one anchored regex, compiled anew on every call.
 */
package ui.ebenny.com.util

object Validation {
    /**手机号: 11位, 1 开头, 第二位 3-9*/
    fun MatchMobile(mobile: String): Boolean = Regex("^1[3-9]\\d{9}$").matches(mobile)
}
