/*
 * Sets the status bar's color and icon shade on an activity's window. androidSystem reports
 * whether dark icons are possible, and callers pass that result as type to statusBarLightMode or
 * statusBarDarkMode, which ignore any other value. transparencyBar lays content under a
 * transparent bar, and transparencyBarLight adds dark icons to it.
 */
package ui.ebenny.com.util

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.WindowManager

object StatusBarUtil {
    /**androidSystem 的返回值: 状态栏图标可改为深色(6.0以上)*/
    private const val LIGHT_ICONS_SUPPORTED = 1

    /**透明状态栏, 内容延伸到状态栏下*/
    fun transparencyBar(activity: Activity) {
        val window = activity.window
        // With the translucent flag set the system draws its own tint and ignores statusBarColor,
        // so the flag is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Plain assignment replaces every earlier systemUiVisibility flag, including a
        // light-status-bar flag. That is why transparencyBarLight adds that flag afterwards.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // statusBarColor is drawn only while this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }

    /**透明状态栏, 深色图标*/
    fun transparencyBarLight(activity: Activity) {
        transparencyBar(activity)
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (6.0).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decor = activity.window.decorView
            decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    fun setStatusBarColor(activity: Activity, colorId: Int) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // colorId is a color resource id, not an ARGB value; ContextCompat resolves it.
        window.statusBarColor = ContextCompat.getColor(activity, colorId)
    }

    /**浅色模式: 白色状态栏, 深色图标*/
    fun statusBarLightMode(activity: Activity, type: Int) {
        // Any other type, such as 0 below 6.0, leaves the window unchanged.
        if (type == LIGHT_ICONS_SUPPORTED) {
            val window = activity.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE
            // OR adds the light-icon bit and keeps the layout flags already set.
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**深色模式: 浅色图标*/
    fun statusBarDarkMode(activity: Activity, type: Int) {
        if (type == LIGHT_ICONS_SUPPORTED) {
            val decor = activity.window.decorView
            // AND with the inverse clears only the light-icon bit. Example: layout flags plus the
            // light bit become just the layout flags.
            decor.systemUiVisibility = decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /**6.0以上可改状态栏图标颜色, 返回 1; 否则返回 0*/
    fun androidSystem(activity: Activity): Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) LIGHT_ICONS_SUPPORTED else 0
}
