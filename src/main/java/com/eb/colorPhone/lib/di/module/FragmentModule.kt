/*
 * Supplies a fragment, its Context and its child FragmentManager to a fragment-level Dagger graph.
 */
package com.eb.colorPhone.lib.di.module

import android.content.Context
import android.support.v4.app.FragmentManager

import com.trello.rxlifecycle2.components.support.RxFragment

import dagger.Module
import dagger.Provides

@Module
class FragmentModule(private val fragment: RxFragment) {

    @Provides
    fun provideFragment(): RxFragment {
        return fragment
    }

    @Provides
    fun provideContext(): Context {
        // The !! throws if the Context is requested while the fragment is detached and has no
        // context.
        return fragment.context!!
    }

    @Provides
    fun provideFragmentManager(): FragmentManager {
        // This is the child manager, for fragments nested in this one, not the activity's manager.
        return fragment.childFragmentManager
    }
}
