/*
 * Started service with no binding. From API 19 upward, each start command moves it to the
 * foreground and starts CallHideService.
 */
package com.eb.colorPhone.lib.phone.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.eb.colorPhone.R;

/**
 * Keeps the call screen listening: the service stays in the foreground so the app, and with it
 * the manifest's PhoneStateReceiver, is not killed. CallHideService then takes the same
 * notification id 100 and removes it, so no notification stays visible.
 */
public class ScreenService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // JELLY_BEAN_MR2 is API 18, so API 18 and below skip the foreground step and run as an
        // ordinary started service.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.mipmap.img_logo);
            startForeground(100, builder.build());
            startService(new Intent(this, CallHideService.class));
        }
        // START_STICKY has the system restart the service after it is killed. The intent may then
        // be null, which this method never reads.
        return START_STICKY;
    }
}
