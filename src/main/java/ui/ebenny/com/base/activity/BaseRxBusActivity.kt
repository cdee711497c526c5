/*
 * Base activity that logs each lifecycle step and subscribes to RxBus message beans in onCreate,
 * forwarding them to overridable hooks. It can also register a network-change receiver. The bus
 * subscription is kept in busCompositeDisposable and handed to RxBus.rxBusUnbund in onDestroy,
 * which also unregisters the receiver if setNetBroadcast registered one. Subclasses override only
 * the onRxBus hooks they need.
 */
package ui.ebenny.com.base.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.os.Bundle

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import ui.ebenny.com.base.bus.RxBus
import ui.ebenny.com.base.bus.RxBusMessageBean
import ui.ebenny.com.network.NetBroadCastReceiver
import ui.ebenny.com.util.LogUtils

abstract class BaseRxBusActivity : PermissionActivity() {
    /**
     * Null until onCreate runs rxbus; it then holds the bus subscription's Disposable.
     */
    protected var busCompositeDisposable: CompositeDisposable? = null
    /**注册广播接收器*/
    private var receiver: BroadcastReceiver? = null
    /**是否开启广播监听网络状态*/
    protected var netListener = false
    override fun onDestroy() {
        super.onDestroy()
        RxBus.rxBusUnbund(busCompositeDisposable)
        // receiver stays null unless setNetBroadcast registered it, so this check keeps
        // unregisterReceiver from being called for a receiver that was never registered.
        if (receiver != null)
            unregisterReceiver(receiver)
        LogUtils.s("activityOnDestroy", javaClass.simpleName)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.s("activityOnCreate", javaClass.simpleName)
        rxbus()
    }

    override fun onResume() {
        super.onResume()
        LogUtils.s("activityOnResume", javaClass.simpleName)
    }

    override fun onPause() {
        super.onPause()
        LogUtils.s("activityOnPause", javaClass.simpleName)
    }

    @SuppressLint("MissingSuperCall")
    override fun onRestart() {
        super.onRestart()
        LogUtils.s("activityOnRestart", javaClass.simpleName)
    }

    override fun onStop() {
        super.onStop()
        LogUtils.s("activityOnStop", javaClass.simpleName)
    }

    override fun onStart() {
        super.onStart()
        LogUtils.s("activityOnStart", javaClass.simpleName)
    }

    private fun rxbus() {
        // This must be created before subscribe, since onSubscribe adds to it with a non-null
        // assertion.
        busCompositeDisposable = CompositeDisposable()
        var flow = RxBus.getInstance()?.toObservable(RxBusMessageBean::class.java)
        // If getInstance returns null, nothing subscribes and no hook is ever called.
        flow?.subscribe(object : Observer<RxBusMessageBean> {
            override fun onError(e: Throwable) {
                onRxBusError(e)
            }

            override fun onComplete() {
                onRxBusComplete()
            }

            override fun onSubscribe(d: Disposable) {
                busCompositeDisposable!!.add(d)
            }

            override fun onNext(rxBusMessageBean: RxBusMessageBean) {
                onRxBusNext(rxBusMessageBean)
            }

        })
    }

    protected fun setNetBroadcast() {
        // With netListener false this does nothing, and onDestroy has nothing to unregister.
        if (netListener) {
            receiver = NetBroadCastReceiver()
            val filter = IntentFilter()
            // 监听wifi的打开与关闭，与wifi的连接无关
            filter.addAction("android.net.wifi.WIFI_STATE_CHANGED")
            // 监听wifi的连接状态即是否连上了一个有效无线路由
            filter.addAction("android.net.wifi.STATE_CHANGE")
            // 监听手机网络连接的改变
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            registerReceiver(receiver, filter)
        }
    }

    /**RxBus的一些回调的[open]-->实现，目的是为了子类只需要回调自己必须要实现的，而不用都实现*/
    open fun onRxBusNext(rxBusMessageBean: RxBusMessageBean?) {

    }

    open fun onRxBusError(e: Throwable) {

    }

    open fun onRxBusComplete() {

    }

}
