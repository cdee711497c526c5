/*
 * Base for data-bound activities that also act as their own list presenter. It lazily builds a
 * per-activity injection component, asks for the first page of data once creation finishes, and
 * offers toast shortcuts for success and error messages.
 */
package com.eb.colorPhone.lib.base

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.view.View

import com.eb.colorPhone.App
import com.eb.colorPhone.lib.annotation.ToastType
import com.eb.colorPhone.lib.di.component.ActivityComponent
import com.eb.colorPhone.lib.di.module.ActivityModule
import com.eb.colorPhone.lib.extens.dispatchFailure
import com.eb.colorPhone.lib.extens.toast
import com.eb.colorPhone.lib.presenter.ListPresenter

import ui.ebenny.com.base.activity.UiBaseActivity

abstract class BaseActivity<VB : ViewDataBinding> : UiBaseActivity<VB>(), ListPresenter {

    /** 本界面的注入组件：应用组件加 ActivityModule(this)，首次使用时创建 */
    val component: ActivityComponent by lazy { App.instance().appComponent + ActivityModule(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initData 已在 super.onCreate 里执行（注入也在那里），此时加载首屏数据
        loadData(true)
    }

    /** 子类处理自己的点击，先调 super */
    override fun onClick(v: View?) {
    }

    /**
     * Both string helpers pass only the message and the toast type, leaving any other toast
     * arguments at their defaults.
     */
    fun toastSuccess(msg: String) = toast(msg, type = ToastType.SUCCESS)

    fun toastFailureByString(msg: String) = toast(msg, type = ToastType.ERROR)

    /**
     * A Throwable goes to dispatchFailure rather than to a fixed error toast.
     */
    fun toastFailure(t: Throwable) = dispatchFailure(t)
}
