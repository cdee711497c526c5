/*
 * Extension helpers for activities and views: toasts and network-error messages, equal-width tab
 * spacing set through reflection, Picasso and Glide image loading, a two-decimal formatter, and
 * checks and prompts for overlay and notification access. The has* functions only read the current
 * grant. The show* functions also open a dialog or a settings screen with startActivityForResult,
 * so the caller must handle that request code in onActivityResult. fetchBySync and the permission
 * prompts return before any outcome is known, and results come back later through IBitmapCallback
 * or the activity result.
 */
package com.eb.colorPhone.lib.extens

import android.app.Activity
import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.support.annotation.DimenRes
import android.support.design.widget.TabLayout
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.eb.colorPhone.App
import com.eb.colorPhone.R
import com.eb.colorPhone.lib.annotation.ToastType
import com.eb.colorPhone.lib.phone.service.ScreenService
import com.eb.colorPhone.lib.transitions.CircleTransform
import com.eb.socialfinance.model.remote.exception.EmptyException
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso

import es.dmoral.toasty.Toasty

import java.io.IOException
import java.lang.reflect.Field
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.DecimalFormat

import ui.ebenny.com.widget.CustomDialog

// type: -2 error, -1 warning, 0 info, 1 success
fun Activity.toast(msg: CharSequence, duration: Int = Toast.LENGTH_SHORT, @ToastType type: Int = ToastType.NORMAL) {
    // Toasts use the application context rather than this activity. Only the info style passes
    // false for the icon flag, so the other three styles show their icon. A type that matches none
    // of the four branches shows nothing, because the when has no else.
    when (type) {
        ToastType.NORMAL -> Toasty.info(App.instance(), msg, duration, false).show()
        ToastType.SUCCESS -> Toasty.success(App.instance(), msg, duration, true).show()
        ToastType.WARNING -> Toasty.warning(App.instance(), msg, duration, true).show()
        ToastType.ERROR -> Toasty.error(App.instance(), msg, duration, true).show()
    }
}

/**
 * Nothing is reported unless both the throwable and its message are non-null, and an
 * EmptyException is dropped silently.
 */
fun Activity.dispatchFailure(error: Throwable?) {
    error?.message?.run {
        when (error) {
            is EmptyException -> {
            }
            else -> {
                // Timeouts and unreachable or refused hosts get fixed network messages. Any other
                // error shows its own message as an error toast.
                when {
                    error is SocketTimeoutException -> if (error.message != null) toast("网络连接超时", type = ToastType.ERROR)
                    error is UnknownHostException || error is ConnectException -> if (error.message != null) toast("网络未连接", type = ToastType.ERROR)
                    else -> error?.message?.let { toast(it, type = ToastType.ERROR) }
                }
            }
        }
    }
}

/**
 * Reads a dimension resource and returns its pixel size truncated to an int, so the unit comes
 * from the resource itself. The receiver is used only for its resources.
 */
fun Activity.dpToPx(@DimenRes resID: Int): Int = resources.getDimensionPixelOffset(resID)

/**
 * Reaches the tabs' private LinearLayout container by reflection through the field named
 * mTabStrip. It then gives every tab an equal width with the requested dp margins on each side.
 */
fun TabLayout.setIndicator(leftDip: Int, rightDip: Int) {
    val tabLayoutClass = javaClass
    var tabStrip: Field? = null
    try {
        tabStrip = tabLayoutClass.getDeclaredField("mTabStrip")
    } catch (e: NoSuchFieldException) {
        e.printStackTrace()
    }

    // A missing field is only logged above, so at this point it ends in a NullPointerException
    // instead of continuing.
    if (tabStrip == null)
        throw NullPointerException()
    tabStrip.isAccessible = true
    var llTab: LinearLayout? = null
    try {
        llTab = tabStrip.get(this) as LinearLayout
    } catch (e: IllegalAccessException) {
        e.printStackTrace()
    }

    // Converts using the system display metrics, e.g. leftDip 10 at density 2.0 gives 20 px; toInt
    // drops any fraction.
    val left = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip.toFloat(), Resources.getSystem().displayMetrics).toInt()
    val right = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip.toFloat(), Resources.getSystem().displayMetrics).toInt()

    (0.until(llTab!!.childCount)).forEach {
        val child = llTab.getChildAt(it)
        child.setPadding(0, 0, 0, 0)
        // Zero width with weight 1 splits the strip evenly among the tabs, whatever their label
        // length. The margins then inset each tab from its neighbours.
        val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
        params.leftMargin = left
        params.rightMargin = right
        child.layoutParams = params
        child.invalidate()
    }
}

/**
 * Returns at once despite the name: the blocking Picasso get runs on a new raw thread, and both
 * callback methods are called on that background thread, not the main thread. An empty url starts
 * nothing and never calls the callback.
 */
fun Activity.fetchBySync(url: String, target: IBitmapCallback) {

    if (url.length > 0) {
        Thread(Runnable {
            var bitmap: Bitmap? = null
            try {
                // Memory and network caches are skipped for both reading and writing, so every
                // call downloads the image again.
                bitmap = Picasso.with(this@fetchBySync).load(url).priority(Picasso.Priority.HIGH).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).get()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            // An IOException leaves bitmap null, so network failures end in onBitmapFailed.
            if (bitmap == null) {
                target.onBitmapFailed()
            } else {
                target.onBitmapLoaded(bitmap)
            }
        }).start()
    }


}

fun String.double_(): Double = if (TextUtils.isEmpty(this)) 0.0 else this.toDouble()

/**
 * An empty url leaves the view unchanged. circle takes precedence over tx: circle crops with
 * CircleTransform and shows the launcher icon while loading, tx only adds that placeholder, and
 * with neither flag the image loads plainly.
 */
fun ImageView.inPicasso(context: Context, url: String, circle: Boolean = false, tx: Boolean = false) {
    if (url.isNotEmpty()) {
        if (circle) {
            Picasso.with(context).load(url).transform(CircleTransform()).placeholder(R.mipmap.ic_launcher).into(this)
        } else {
            if (tx) {
                Picasso.with(context).load(url).placeholder(R.mipmap.ic_launcher).into(this)
            } else {
                Picasso.with(context).load(url).into(this)
            }
        }
    }
}

/**
 * Skips empty urls, as inPicasso does, and leaves whatever the view already shows.
 */
fun ImageView.inGlide(context: Context, url: String) {
    if (url.isNotEmpty()) {
        Glide.with(context).load(url).into(this)
    }
}

/**
 * Always gives two decimals and at least one integer digit, e.g. 0.5 becomes 0.50 and 12.3456
 * becomes 12.35. The decimal separator follows the default locale.
 */
fun Double.toStringIn0_0(): String {
    val df = DecimalFormat("#####0.00")
    return df.format(this)
}

/**
 * From Android O the app-op mode is read directly, and MODE_IGNORED counts as granted along with
 * MODE_ALLOWED. From M up to O, canDrawOverlays decides. Below M there is no runtime grant for
 * overlays, so the result is true.
 */
fun Activity.hasWindowPermission(): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val appOpsMgr = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val mode = appOpsMgr?.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), packageName)
        return mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_IGNORED
    } else {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Settings.canDrawOverlays(this) else true
    }
}

/**
 * The two branches check different things. From O, it checks that the app's notifications are not
 * blocked. Below O, it checks whether the package appears in the secure setting that lists enabled
 * notification listeners, and a null setting counts as not granted.
 */
fun Activity.hasNotificationPermission(): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.importance != NotificationManager.IMPORTANCE_NONE
    } else {
        Settings.Secure.getString(contentResolver, "enabled_notification_listeners") != null && Settings.Secure.getString(contentResolver, "enabled_notification_listeners").contains(applicationContext.packageName)
    }
}


/**
 * Returns true when the overlay grant is missing on M and above and the user has been sent toward
 * settings, with or without the dialog first; the outcome arrives in onActivityResult under code.
 * Returns false when the grant is already present or the OS is below M, and in that case it starts
 * ScreenService first.
 */
fun Activity.showWindowPermission(code: Int, isShow: Boolean): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (!Settings.canDrawOverlays(this)) {
            if (isShow) {
                val builder = CustomDialog.Builder(this)
                        .style(R.style.Dialog)
                        .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .widthdp(300)
                        .cancel(false)
                        .cancelTouchout(false)
                        .gravity(Gravity.CENTER)
                        .view(R.layout.layout_window_permission)

                val windowPermission = builder.build()

                // The package uri opens the settings screen on this app's own entry, and the
                // dialog closes once that screen is launched.
                builder.getView<TextView>(R.id.btn_open).setOnClickListener {
                    val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
                    startActivityForResult(intent, code)
                    windowPermission.dismiss()
                }

                // Closing only dismisses the dialog and launches nothing.
                builder.getView<ImageView>(R.id.iv_close).setOnClickListener {
                    windowPermission.dismiss()
                }

                windowPermission.show()
            } else {
                val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
                startActivityForResult(intent, code)
            }
            return true
        } else {
            val intent = Intent(this, ScreenService::class.java)
            startService(intent)
            return false
        }
    } else {
        val intent = Intent(this, ScreenService::class.java)
        startService(intent)
        return false
    }
}

/**
 * Follows the same return rule as showWindowPermission, true when the user was prompted and false
 * when access is already granted, but it starts no service. From O it targets blocked app
 * notifications, and below O it targets notification listener access, using the same test as
 * hasNotificationPermission.
 */
fun Activity.showNotificationPermission(code: Int, isShow: Boolean): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (manager.importance == NotificationManager.IMPORTANCE_NONE) {
            if (isShow) {
                val builder = CustomDialog.Builder(this)
                        .style(R.style.Dialog)
                        .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .widthdp(300)
                        .cancel(false)
                        .cancelTouchout(false)
                        .gravity(Gravity.CENTER)
                        .view(R.layout.layout_notification_permission)

                val notificationPermission = builder.build()

                builder.getView<TextView>(R.id.btn_open).setOnClickListener {
                    val i = Intent()
                    // The action and extra are given as literal strings, and the extra names this
                    // package so that settings opens on this app's page.
                    i.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    i.putExtra("android.provider.extra.APP_PACKAGE", packageName)
                    startActivityForResult(i, code)
                    notificationPermission.dismiss()
                }

                builder.getView<ImageView>(R.id.iv_close).setOnClickListener {
                    notificationPermission.dismiss()
                }

                notificationPermission.show()
            } else {
                val intent = Intent()
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
                startActivityForResult(intent, code)
            }
            return true
        } else {
            return false
        }
    } else {
        if (Settings.Secure.getString(contentResolver, "enabled_notification_listeners") != null && Settings.Secure.getString(contentResolver, "enabled_notification_listeners").contains(applicationContext.packageName)) {
            return false
        } else {
            if (isShow) {
                val builder = CustomDialog.Builder(this)
                        .style(R.style.Dialog)
                        .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .widthdp(300)
                        .cancel(false)
                        .cancelTouchout(false)
                        .gravity(Gravity.CENTER)
                        .view(R.layout.layout_notification_permission)

                val notificationPermission = builder.build()

                builder.getView<TextView>(R.id.btn_open).setOnClickListener {
                    // Below O the listener settings screen opens without a package, so the user
                    // has to pick the app from the list.
                    val intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                    startActivityForResult(intent, code)
                    notificationPermission.dismiss()
                }

                builder.getView<ImageView>(R.id.iv_close).setOnClickListener {
                    notificationPermission.dismiss()
                }

                notificationPermission.show()
            } else {
                val intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                startActivityForResult(intent, code)
            }
            return true
        }
    }
}
