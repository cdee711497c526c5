package ui.ebenny.com.base.bus

/**总线消息: code 区分事件, message 携带内容*/
class RxBusMessageBean(var code: Int = 0, var message: Any? = null)
