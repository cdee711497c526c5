/*
 * Content-provider reads for the call screens: the contact list and number lookups come from the
 * contacts provider, the latest call from the call log, and a contact's photo as bytes. Each read
 * closes its cursor or stream in a finally block. The hang-up broadcast and the bounce animations
 * share no state with the queries. The class holds no fields, so the instance from getInstance is
 * only a shared entry point.
 */
package com.eb.colorPhone.lib.phone;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.eb.colorPhone.config.AppDataConfig;
import com.eb.colorPhone.model.data.ContactBean;
import com.eb.colorPhone.model.data.PhoneInfoBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 联系人、通话记录的查询，挂断广播和接听按钮动画。查询得到 null 游标时返回空结果。
 */
public class CallerOperationManager {
    private CallerOperationManager() {
    }

    /**
     * The holder class is initialised by the JVM on the first call, so the instance is created
     * lazily and exactly once without locking.
     */
    public static CallerOperationManager getInstance() {
        return CallerOperationManagerHolder.instance;
    }

    private static class CallerOperationManagerHolder {
        private static CallerOperationManager instance = new CallerOperationManager();
    }

    /**
     * 全部联系人，按排序键排列。sortKey 取排序键的首字母（大写），没有时为 "#"。
     */
    public List<ContactBean> queryContactDatabase(Context context) {
        List<ContactBean> list = new ArrayList<>();
        // The column order here fixes the indexes read below: 0 name, 1 number, 2 sort key.
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY};
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                String sortKey = cursor.getString(2);
                // Example: a sort key "wang" becomes "W".
                sortKey = TextUtils.isEmpty(sortKey) ? "#" : sortKey.substring(0, 1).toUpperCase(Locale.getDefault());
                // Null name or number columns become empty strings through text, so ContactBean
                // never gets null for them.
                list.add(new ContactBean(text(cursor.getString(0)), text(cursor.getString(1)), sortKey, false));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 按号码找联系人，找不到（或没有号码）时返回 null。
     */
    public PhoneInfoBean queryContactDatabase(Context context, String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        // Uri.encode escapes characters such as '+' or '#', so the number stays one path segment
        // of the filter URI.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first match is used; its _ID and display name are passed in projection
            // order.
            return cursor.moveToFirst() ? new PhoneInfoBean(text(cursor.getString(0)), text(cursor.getString(1))) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * 联系人头像的原始字节，没有头像时返回 null。
     */
    public byte[] getPhoto(Context context, String id) {
        // id must be a decimal contact id; anything else throws NumberFormatException before any
        // query.
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id));
        InputStream is = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), uri);
        if (is == null) {
            return null;
        }
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // Copies the stream in 1 KB chunks until read returns -1; a 2500-byte photo takes
            // three reads of 1024, 1024 and 452.
            byte[] buff = new byte[1024];
            int len;
            while ((len = is.read(buff)) != -1) {
                os.write(buff, 0, len);
            }
            return os.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing runs on success and on error; a failed close is only logged and does not
            // change the returned bytes.
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 挂断：悬浮窗听 ACTION_END_CALL，来电界面听 ACTION_END_CALL_ACTIVITY，两个都发，只发给本应用。
     */
    public void sendEndCallBroadCast(Context context) {
        for (String action : new String[]{AppDataConfig.INSTANCE.getACTION_END_CALL(), AppDataConfig.INSTANCE.getACTION_END_CALL_ACTIVITY()}) {
            context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
        }
    }

    /**
     * 最近一次通话：{时长 "N秒", 时间 "yyyy-MM-dd HH:mm"}，没有记录时两项都是空串。
     */
    public String[] getDataList(Context context) {
        String[] data = {"", ""};
        // DEFAULT_SORT_ORDER puts the newest call first, so moveToFirst below reads the latest
        // one.
        Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.DURATION, CallLog.Calls.DATE}, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
        if (cursor == null) {
            return data;
        }
        try {
            if (cursor.moveToFirst()) {
                // DURATION is in seconds and is not converted: a 125-second call gives "125秒".
                data[0] = cursor.getLong(0) + "秒";
                // DATE holds milliseconds since the epoch and is formatted in the device's default
                // time zone.
                data[1] = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(cursor.getLong(1)));
            }
        } finally {
            cursor.close();
        }
        return data;
    }

    /**
     * 来电界面接听按钮的上下跳动
     */
    public TranslateAnimation animationAnswerImg() {
        // Moves up by 30% of the view's own height over 500 ms, then back, forever.
        return bounce(-0.3f, 500);
    }

    /**
     * 列表里预览用的小幅跳动
     */
    public TranslateAnimation animationAnswerImgList() {
        return bounce(-0.15f, 400);
    }

    private TranslateAnimation bounce(float toY, long duration) {
        // RELATIVE_TO_SELF makes toY a fraction of the view's height; a negative value moves it
        // up.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        // INFINITE with REVERSE plays each repeat backwards, giving an up-down motion that runs
        // until the caller cancels or clears the animation.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
