/*
 * Makes sure a regular file exists at a path.
 */
package ui.ebenny.com.util

import java.io.File
import java.io.IOException

object FileUtils {
    /**文件已存在或创建成功(含上级目录)返回 true; 同名目录或创建失败返回 false*/
    fun createOrExistsFile(filePath: String): Boolean {
        val file = File(filePath)
        // An existing directory at the path gives false and is left in place.
        if (file.exists()) return file.isFile
        val parent = file.parentFile
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false
        return try {
            // createNewFile returns false if the file appeared between the check and this call.
            file.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }
}
