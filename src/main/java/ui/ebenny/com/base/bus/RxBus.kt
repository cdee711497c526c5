/*
 * Holds one serialized subject for the app and lets each subscriber filter events by class.
 */
package ui.ebenny.com.base.bus

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * 事件总线: one serialized subject for the whole app, so events may be sent from any thread.
 */
class RxBus private constructor() {
    /**
     * PublishSubject replays nothing, so a subscriber only receives events sent after it
     * subscribes.
     */
    private val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    /**只收到该类型的事件*/
    fun <T> toObservable(eventType: Class<T>): Observable<T> = bus.ofType(eventType)

    companion object {
        private val instance = RxBus()

        // Always returns the same instance, even though the type is nullable.
        fun getInstance(): RxBus? = instance

        /**取消订阅, 总线不再持有订阅者*/
        fun rxBusUnbund(compositeDisposable: CompositeDisposable?) {
            // A null argument does nothing. A disposed CompositeDisposable also disposes anything
            // added to it later.
            compositeDisposable?.dispose()
        }
    }
}
