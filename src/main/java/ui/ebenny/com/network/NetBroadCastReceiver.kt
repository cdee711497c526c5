/*
 * Logs each connectivity broadcast with the action and whether a network is up.
 */
package ui.ebenny.com.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import ui.ebenny.com.util.LogUtils

/**网络状态变化时记录当前是否联网*/
class NetBroadCastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when no network is active, which is logged as disconnected.
        val info = manager.activeNetworkInfo
        LogUtils.s("NetBroadCastReceiver", intent.action + ": " +
                if (info != null && info.isConnected) "网络已连接(" + info.typeName + ")" else "网络已断开")
    }
}
