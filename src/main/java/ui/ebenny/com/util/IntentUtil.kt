/*
 * Shorthands for starting screens, dialing and opening SMS.
 */
package ui.ebenny.com.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

object IntentUtil {
    fun startActivity(context: Context, cls: Class<*>) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so pass an Activity context; a non-Activity context
        // can be refused by the system.
        context.startActivity(Intent(context, cls))
    }

    fun startActivity(context: Context, cls: Class<*>, bundle: Bundle) {
        // putExtras copies the bundle's entries into the intent.
        context.startActivity(Intent(context, cls).putExtras(bundle))
    }

    fun startActivity(context: Context, intent: Intent) {
        context.startActivity(intent)
    }

    fun startActivityForResult(activity: Activity, cls: Class<*>, bundle: Bundle, requestCode: Int) {
        // The requestCode comes back in the caller's onActivityResult.
        activity.startActivityForResult(Intent(activity, cls).putExtras(bundle), requestCode)
    }

    /**打开新界面后关闭当前界面*/
    fun startActivityAfterFinish(activity: Activity, cls: Class<*>) {
        activity.startActivity(Intent(activity, cls))
        // finish runs after the start call, so the new screen is requested before the current one
        // closes.
        activity.finish()
    }

    /**直接拨号, 需要 CALL_PHONE 权限*/
    fun intentActionCall(activity: Activity, phone: String) {
        // Without CALL_PHONE this throws SecurityException.
        activity.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone")))
    }

    /**打开短信, 收件人为 phone, 内容为 body*/
    fun intentSendTo(activity: Activity, phone: String, body: String) {
        // The smsto scheme opens a messaging app. If no app handles it, ActivityNotFoundException
        // is thrown.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phone"))
        intent.putExtra("sms_body", body)
        activity.startActivity(intent)
    }
}
