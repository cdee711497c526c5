/*
 * A Presenter that can also load data for a list screen.
 */
package com.eb.colorPhone.lib.presenter

interface ListPresenter : Presenter {
    /** isRefresh 为 true 时从头加载 */
    fun loadData(isRefresh: Boolean)
}
