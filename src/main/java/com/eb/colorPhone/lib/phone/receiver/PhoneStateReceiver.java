/*
 * Reacts to phone-state broadcasts by reading the current call state from TelephonyManager rather
 * than from the intent. On ringing it looks up the caller in contacts, fetches the contact photo,
 * and hands number, name and photo either to the SuspensionView overlay or to ScreenActivity. On
 * idle it asks CallerOperationManager to send the end-call broadcast; off-hook is only logged.
 */
package com.eb.colorPhone.lib.phone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.eb.colorPhone.helper.PreferenceUtils;
import com.eb.colorPhone.lib.phone.CallerOperationManager;
import com.eb.colorPhone.lib.phone.view.SuspensionView;
import com.eb.colorPhone.model.data.PhoneInfoBean;
import com.eb.colorPhone.view.ScreenActivity;

import ui.ebenny.com.util.LogUtils;

public class PhoneStateReceiver extends BroadcastReceiver {

    private static final String TAG = "PhoneStateReceiver";

    /**
     * Fetched again on every onReceive, so the field only keeps the last service lookup.
     */
    private TelephonyManager telMgr = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        switch (telMgr.getCallState()) {
            case TelephonyManager.CALL_STATE_RINGING:
                // 只有开启了来电秀才显示悬浮窗
                if (!PreferenceUtils.INSTANCE.getValue("isOpen", true)) {
                    LogUtils.INSTANCE.s(TAG, "来电响铃，但是被设置成关闭状态了");
                    return;
                }

                // The number may be null when the broadcast carries no "incoming_number" extra; it
                // is passed on unchanged.
                String number = intent.getStringExtra("incoming_number");
                LogUtils.INSTANCE.s(TAG, "来电接受广播 number = " + number);
                PhoneInfoBean phoneInfoBean = CallerOperationManager.getInstance().queryContactDatabase(context, number);
                byte[] bytes = null;
                String name = null;
                // With no matching contact, name and photo bytes stay null and are passed on as
                // null.
                if (phoneInfoBean != null) {
                    bytes = CallerOperationManager.getInstance().getPhoto(context, phoneInfoBean.getId());
                    name = phoneInfoBean.getName();
                }
                // Without overlay access the call screen shows as an activity instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
                    SuspensionView.getInstance().showFlowWindow(context, number, name, bytes);
                } else {
                    // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
                    // Activity.
                    context.startActivity(new Intent(context, ScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("number", number).putExtra("name", name).putExtra("bytes", bytes));
                }

                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                LogUtils.INSTANCE.s(TAG, "来电接听广播");
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                LogUtils.INSTANCE.s(TAG, "来电挂断广播");
                CallerOperationManager.getInstance().sendEndCallBroadCast(context);
                break;
        }
    }

}
