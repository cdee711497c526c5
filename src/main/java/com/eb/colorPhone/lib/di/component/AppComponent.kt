/*
 * The application-wide singleton Dagger component built on AppModule, the root of the activity and
 * fragment components.
 */
package com.eb.colorPhone.lib.di.component

import android.app.Application

import com.eb.colorPhone.lib.di.module.ActivityModule
import com.eb.colorPhone.lib.di.module.AppModule

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class])
interface AppComponent {
    fun inject(app: Application)

    /**
     * Each call creates a new ActivityComponent bound to the given module's activity.
     */
    operator fun plus(module: ActivityModule): ActivityComponent
}
