// Stand-in for the call helper library (com.zero.callhelper.lib, not served by any registry here): answers and ends calls through the platform's TelecomManager.
package com.zero.callhelper.lib;

import android.content.Context;
import android.os.Build;
import android.telecom.TelecomManager;

public class CallHelper {
    private static CallHelper sInstance;

    public static synchronized CallHelper getsInstance(Context context) {
        if (sInstance == null) sInstance = new CallHelper();
        return sInstance;
    }

    private static TelecomManager telecom(Context context) {
        return (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
    }

    /** 接听来电：Android 8.0 起可用，需要 ANSWER_PHONE_CALLS 权限，失败时抛出异常 */
    public void acceptCall(Context context) {
        if (Build.VERSION.SDK_INT < 26) throw new UnsupportedOperationException("接听需要 Android 8.0 以上");
        telecom(context).acceptRingingCall();
    }

    /** 挂断来电：Android 9 起可用，需要 ANSWER_PHONE_CALLS 权限，失败时抛出异常 */
    @SuppressWarnings("deprecation")
    public void rejectCall(Context context) {
        if (Build.VERSION.SDK_INT < 28) throw new UnsupportedOperationException("挂断需要 Android 9 以上");
        telecom(context).endCall();
    }
}
