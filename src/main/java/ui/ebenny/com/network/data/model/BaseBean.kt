/*
 * Gson fills these fields; a response without code keeps 0, the success value.
 */
package ui.ebenny.com.network.data.model

/**接口返回的公共字段, code 为 0 表示成功*/
open class BaseBean {
    var code: Int = 0
    var message: String? = null
}
