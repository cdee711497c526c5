/*
 * Puts the owning activity into its ActivityComponent and declares FragmentComponent as that
 * component's child.
 */
package com.eb.colorPhone.lib.di.module

import com.eb.socialfinance.lib.di.component.FragmentComponent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import dagger.Module
import dagger.Provides

@Module(subcomponents = [FragmentComponent::class])
class ActivityModule(private val activity: RxAppCompatActivity) {

    /**
     * This provider is unscoped, but it always returns the one activity held by the module.
     */
    @Provides
    fun provideActivity(): RxAppCompatActivity {
        return activity
    }
}
