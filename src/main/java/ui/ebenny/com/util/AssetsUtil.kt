/*
 * Reads an asset text file into a String.
 */
package ui.ebenny.com.util

import android.content.Context
import java.io.IOException

object AssetsUtil {
    /**读取 assets 中的文本文件(UTF-8), 不存在或读取失败返回 null*/
    @JvmStatic
    fun getJson(fileName: String, context: Context): String? =
            try {
                // use closes the stream even if reading throws. readText holds the whole file in
                // memory.
                context.assets.open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
}
