package com.eb.colorPhone.lib.phone.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;

import com.eb.colorPhone.R;
import com.eb.colorPhone.lib.phone.receiver.PhoneStateReceiver;

/**
 * Keeps the call screen listening: a PhoneStateReceiver is registered for as long as this service
 * lives, and the service stays in the foreground so it is not killed. CallHideService then takes
 * the same notification id 100 and removes it, so no notification stays visible.
 */
public class ScreenService extends Service {
    private PhoneStateReceiver receiver;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new PhoneStateReceiver();
        registerReceiver(receiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT > 18) {
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.mipmap.img_logo);
            startForeground(100, builder.build());
            startService(new Intent(this, CallHideService.class));
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
