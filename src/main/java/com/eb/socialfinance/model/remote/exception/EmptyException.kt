package com.eb.socialfinance.model.remote.exception

/**
 * 数据为空。dispatchFailure 对它不提示。
 */
class EmptyException(message: String? = null) : Exception(message)
