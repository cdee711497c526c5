/*
 * A Dagger subcomponent with one instance per activity, made through AppComponent.plus with an
 * ActivityModule. It injects the listed activities and hands fragments their own child component.
 */
package com.eb.colorPhone.lib.di.component

import com.eb.colorPhone.lib.di.module.ActivityModule
import com.eb.colorPhone.lib.di.scope.ActivityScope
import com.eb.colorPhone.view.ChooseContactsActivity
import com.eb.colorPhone.view.ContactsThemeActivity
import com.eb.colorPhone.view.FeedbackActivity
import com.eb.colorPhone.view.MainActivity
import com.eb.colorPhone.view.ScreenActivity
import com.eb.colorPhone.view.ThemeDisplayActivity
import com.eb.socialfinance.lib.di.component.FragmentComponent

import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [ActivityModule::class])
interface ActivityComponent {
    /**
     * FragmentComponent is listed as a subcomponent in ActivityModule, so fragments built from
     * this builder also see activity-level bindings.
     */
    fun supplyFragmentComponentBuilder(): FragmentComponent.Builder

    fun inject(activity: MainActivity)

    fun inject(activity: FeedbackActivity)

    fun inject(activity: ChooseContactsActivity)

    fun inject(activity: ContactsThemeActivity)

    fun inject(activity: ThemeDisplayActivity)

    fun inject(activity: ScreenActivity)
}
