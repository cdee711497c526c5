package com.eb.socialfinance.viewmodel.base

/**
 * 各 ViewModel 的父类。
 */
open class BaseViewModel
