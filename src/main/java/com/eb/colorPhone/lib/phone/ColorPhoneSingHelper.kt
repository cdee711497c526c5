/*
 * Builds request signatures: a random alphanumeric nonce, and an uppercase MD5 digest over the
 * sorted parameters plus a shared key.
 */
package com.eb.colorPhone.lib.phone

import java.security.MessageDigest
import java.security.SecureRandom
import java.util.SortedMap

/**
 * 请求签名。服务器按同一规则验签。
 */
object ColorPhoneSingHelper {
    private const val CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
    private val random = SecureRandom()

    /** 随机串（字母和数字），用作 nonce_str */
    fun getRandomString(length: Int): String =
            (1..length).map { CHARS[random.nextInt(CHARS.length)] }.joinToString("")

    /**
     * 按键的顺序拼接非空参数 "k=v&"，末尾加 "key=" + key，取 UTF-8 的 MD5，大写十六进制。
     */
    fun createSign(params: SortedMap<String, String>, key: String): String {
        val sb = StringBuilder()
        for ((k, v) in params) {
            if (!v.isNullOrEmpty()) sb.append(k).append('=').append(v).append('&')
        }
        sb.append("key=").append(key)
        // Example: {a=1, b=2, c=""} with key k hashes "a=1&b=2&key=k". %02X renders each signed
        // byte as two unsigned hex digits, giving 32 characters.
        return MessageDigest.getInstance("MD5").digest(sb.toString().toByteArray(Charsets.UTF_8))
                .joinToString("") { String.format("%02X", it) }
    }
}
