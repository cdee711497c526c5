/*
 * A runtime-retained Dagger scope annotation named for fragment-level bindings.
 */
package com.eb.colorPhone.lib.di.scope

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentScope
