/*
 * Application subclass that stores itself as a process-wide instance in onCreate and then builds
 * the Dagger AppComponent from an AppModule wrapping this instance.
 */
package com.eb.colorPhone

import android.app.Application

import com.eb.colorPhone.lib.di.component.AppComponent
import com.eb.colorPhone.lib.di.component.DaggerAppComponent
import com.eb.colorPhone.lib.di.module.AppModule

class App : Application() {

    /** 应用级组件，各界面的 ActivityComponent 由它加 ActivityModule 得到 */
    lateinit var appComponent: AppComponent

    override fun onCreate() {
        super.onCreate()
        // 先保存实例，PreferenceUtils 等靠 instance() 取上下文
        sInstance = this
        appComponent = DaggerAppComponent.builder().appModule(AppModule(this)).build()
    }

    companion object {
        private lateinit var sInstance: App

        /**
         * Calling this before onCreate has run throws, because the lateinit field is still unset.
         */
        @JvmStatic
        fun instance(): App = sInstance
    }
}
