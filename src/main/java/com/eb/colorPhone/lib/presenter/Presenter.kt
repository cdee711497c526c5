/*
 * Single click entry point that binding classes forward view clicks to.
 */
package com.eb.colorPhone.lib.presenter

import android.view.View

/**
 * 布局绑定的点击都交给 presenter.onClick，由界面按 view id 区分。
 */
interface Presenter {
    fun onClick(v: View?)
}
