/*
 * Moves a Single or Observable subscription onto the io scheduler, delays emissions by an optional
 * number of milliseconds, and delivers results on the Android main thread.
 */
package com.eb.colorPhone.lib.extens

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * The delay runs on the computation scheduler, so the observeOn that follows it is what brings
 * results back to the main thread.
 */
fun <T> Single<T>.async(withDelay: Long = 0L): Single<T> {
    return subscribeOn(Schedulers.io())
            .delay(withDelay, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
}

fun <T> Observable<T>.async(withDelay: Long = 0L): Observable<T> {
    return subscribeOn(Schedulers.io())
            .delay(withDelay, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
}
