/*
 * Declares a Dagger subcomponent at FragmentScope built from FragmentModule; callers get its
 * Builder, supply the module, then call build.
 */
package com.eb.socialfinance.lib.di.component

import com.eb.colorPhone.lib.di.module.FragmentModule
import com.eb.colorPhone.lib.di.scope.FragmentScope

import dagger.Subcomponent

@FragmentScope
@Subcomponent(modules = arrayOf(FragmentModule::class))
interface FragmentComponent {
    @Subcomponent.Builder
    interface Builder {
        fun fragmentModule(fragmentModule: FragmentModule): Builder
        fun build(): FragmentComponent
    }
}
