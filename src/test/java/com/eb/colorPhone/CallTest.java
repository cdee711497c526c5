/*
 * Drives the incoming-call features through Robolectric. device() grants the phone permissions,
 * saves the initial theme list with 1 in use, and stores Alice with a 3×2 photo and her own theme
 * row at position 2. state() sets TelephonyManager's call state, delivers PHONE_STATE and runs the
 * main looper. The assertions then read what that caused: overlay windows from the WindowManager
 * shadow, and activities and services started on the application shadow. Each test runs on the
 * fresh server, database and FakePhoneData set up by AppTestBase.
 */
package com.eb.colorPhone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.eb.colorPhone.config.AppDataConfig;
import com.eb.colorPhone.helper.PreferenceUtils;
import com.eb.colorPhone.lib.phone.data.DataManager;
import com.eb.colorPhone.model.data.JsonBean;
import com.eb.colorPhone.lib.phone.receiver.PhoneStateReceiver;
import com.eb.colorPhone.lib.phone.service.CallHideService;
import com.eb.colorPhone.lib.phone.service.ScreenService;
import com.eb.colorPhone.model.data.db.ContactsTheme;
import com.eb.colorPhone.model.local.AppDatabase;
import com.eb.colorPhone.view.CallBackActivity;
import com.eb.colorPhone.view.ScreenActivity;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Incoming calls: the overlay, the activity call screen, the call-back screen and the services. */
public class CallTest extends AppTestBase {
    /**
     * URIs of the videos the call screens are expected to play: THEME3 for Alice's own theme,
     * THEME1 for callers without one.
     */
    private static final String THEME1 = "android.resource://com.eb.colorPhone/raw/theme1";
    private static final String THEME3 = "android.resource://com.eb.colorPhone/raw/theme3";

    @Before
    public void device() throws Exception {
        grant(android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.READ_CALL_LOG);
        DataManager.getInstance().getSimulatedData(app); // the theme list MainActivity saves at first start
        DataManager.getInstance().saveUse(app, 1);
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        // A 3-pixel-wide PNG, so photoWidth() returning 3 proves the contact's own photo was
        // decoded and shown.
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
        FakePhoneData.contact(7, "Alice", "0123456789", "A", photo.toByteArray());
        ContactsTheme theme = new ContactsTheme(); // Alice has her own theme: position 2
        theme.setPhoneNumber("0123456789");
        theme.setThemePosition(2);
        AppDatabase.Companion.getInstance(app).contactsThemeDao().insertContactsTheme(theme);
    }

    /** Sets the call state and delivers PHONE_STATE, straight to a receiver or as a broadcast. */
    private void state(int callState, String number, boolean broadcast) {
        // The state is set before the intent goes out, so anything reading TelephonyManager while
        // handling it sees the new state.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(callState, number);
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra("incoming_number", number);
        // As a broadcast the intent reaches the receivers registered with the application, which
        // is how the service test reaches ScreenService. Otherwise only a new PhoneStateReceiver
        // sees it.
        if (broadcast) app.sendBroadcast(intent);
        else new PhoneStateReceiver().onReceive(app, intent);
        idle();
    }

    private List<View> overlays() {
        List<View> found = new ArrayList<>();
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            // An overlay is recognised by its refuse button, so other windows the WindowManager
            // holds are not counted.
            if (v.findViewById(R.id.overlay_layout_refuse) != null) found.add(v);
        }
        return found;
    }

    private View ring(String number) {
        state(TelephonyManager.CALL_STATE_RINGING, number, false);
        // Asserting exactly one catches a second overlay added for a call that is already ringing.
        assertEquals(1, overlays().size());
        return overlays().get(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String video(View root) {
        return shadowOf((VideoView) root.findViewById(R.id.video_view)).getVideoURIString();
    }

    private static int photoWidth(View root, int id) {
        return ((BitmapDrawable) ((ImageView) root.findViewById(id)).getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void ringingShowsOverlayUntilRefusedOrEnded() {
        // Overlay access is granted here, so only the isOpen preference decides whether an overlay
        // appears.
        ShadowSettings.setCanDrawOverlays(true);
        PreferenceUtils.INSTANCE.commit("isOpen", false);
        state(TelephonyManager.CALL_STATE_RINGING, "0123456789", false);
        assertTrue(overlays().isEmpty());

        PreferenceUtils.INSTANCE.commit("isOpen", true);
        View v = ring("0123456789");
        // A 10-digit number is shown split 3-3-4: 0123456789 becomes 012-345-6789.
        assertEquals("012-345-6789", text(v, R.id.overlay_caller_layout_number));
        assertEquals("Alice", text(v, R.id.overlay_caller_layout_name));
        // Width 3 is the photo stored for Alice in device().
        assertEquals(3, photoWidth(v, R.id.overlay_caller_layout_avatar));
        assertEquals(THEME3, video(v));
        v.findViewById(R.id.overlay_layout_refuse).performClick();
        idle();
        assertTrue(overlays().isEmpty());

        // A 0-second call with the assistant off ends without the call-back screen.
        FakePhoneData.call(0, 1700000000000L);
        // With the call-log row above at duration 0 and the assistant off, ending the call must
        // start nothing.
        PreferenceUtils.INSTANCE.commit("isOpenCallAssistant", false);
        // 10086 matches no contact, so it is shown exactly as dialled.
        v = ring("10086");
        assertEquals("10086", text(v, R.id.overlay_caller_layout_number));
        assertEquals(THEME1, video(v)); // no own theme: the one in use
        ring("10086"); // ringing again shows one overlay still
        state(TelephonyManager.CALL_STATE_IDLE, null, false);
        assertTrue(overlays().isEmpty());
        // No call-back screen was started, because the call assistant is off.
        assertNull(shadowOf(app).getNextStartedActivity());

        PreferenceUtils.INSTANCE.commit("isOpenCallAssistant", true);
        FakePhoneData.contact(8, "Bob", "01234567890", "B", null);
        // An 11-digit number is split 1-3-3-4: 01234567890 becomes 0-123-456-7890. Bob, added
        // after setup, is still found because FakePhoneData reads its list on every query.
        assertEquals("0-123-456-7890", text(ring("01234567890"), R.id.overlay_caller_layout_number));
        state(TelephonyManager.CALL_STATE_IDLE, null, false);
        assertTrue(overlays().isEmpty());
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(CallBackActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("Bob", back.getStringExtra("name"));
        assertEquals("01234567890", back.getStringExtra("phone"));
        // "0秒" comes from the 0-second duration of the newest call-log row.
        assertEquals("0秒", back.getStringExtra("time"));
        // The expected value is formatted the same way the test expects the app to format it, in
        // the default locale and time zone, so it holds on any machine.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(1700000000000L)),
                back.getStringExtra("callTime"));

        // A second call rings while the answered one goes on; the end removes its overlay once.
        ring("0123456789").findViewById(R.id.overlay_layout_answer).performClick();
        idle();
        // ring() asserts exactly one overlay, so the answered call and this second ring must not
        // leave two on screen.
        ring("10086");
        state(TelephonyManager.CALL_STATE_IDLE, null, false);
        // A single IDLE state must clear every overlay shown during both calls.
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void callBackScreenShowsCallAndCallsOrMessages() {
        Intent intent = new Intent(app, CallBackActivity.class).putExtra("name", "Alice").putExtra("phone", "0123456789")
                .putExtra("time", "0秒").putExtra("callTime", "2024-01-02 03:04");
        // setup() takes the activity through create, start and resume, so its views are bound
        // before they are read.
        Activity a = Robolectric.buildActivity(CallBackActivity.class, intent).setup().get();
        View root = a.getWindow().getDecorView();
        // Name and phone are shown together as name(phone).
        assertEquals("Alice(0123456789)", text(root, R.id.call_dialog_people));
        // The duration is prefixed with the call-time label and a colon.
        assertEquals(a.getString(R.string.text_call_time) + ":0秒", text(root, R.id.call_dialog_time));
        assertEquals("2024-01-02 03:04", text(root, R.id.call_dialog_call_time));

        a.findViewById(R.id.call_dialog_message).performClick();
        Intent sms = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The message button opens an SMS composer addressed to the caller through an smsto: URI.
        assertEquals("smsto:0123456789", sms.getDataString());
        a.findViewById(R.id.call_dialog_sure).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0123456789", call.getDataString());
        // Calling back also closes the screen.
        assertTrue(a.isFinishing());

        // Closed before its ad has loaded, the screen shows none.
        ActivityController<CallBackActivity> early = Robolectric.buildActivity(CallBackActivity.class, intent).create();
        // frame_all is the container the ad would be added to.
        FrameLayout frame = early.get().findViewById(R.id.frame_all);
        // Only create() has run so far, so nothing has been added yet.
        assertEquals(0, frame.getChildCount());
        early.destroy();
        idle();
        // idle() runs any callbacks still pending after destroy. The frame staying empty shows
        // that a late ad result adds nothing to a destroyed screen.
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void withoutOverlayAccessTheCallScreenIsAnActivity() {
        // Without overlay access, a ringing call has to open ScreenActivity instead.
        ShadowSettings.setCanDrawOverlays(false);
        state(TelephonyManager.CALL_STATE_RINGING, "0123456789", false);
        assertTrue(overlays().isEmpty());
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenActivity.class.getName(), call.getComponent().getClassName());

        List<JsonBean.DataBean.XListBean> saved = DataManager.getInstance().getLocalData(app);
        saved.get(3).setIs_default("1"); // a theme downloaded since the first start
        // Index 3 is marked downloaded and saved before the call screen opens.
        DataManager.getInstance().saveLocalData(saved);
        // Closed by the call's end, by refusing and by answering.
        Activity s = Robolectric.buildActivity(ScreenActivity.class, call).setup().get();
        // Opening the call screen leaves that saved change in place.
        assertEquals("1", DataManager.getInstance().getLocalData(app).get(3).getIs_default());
        View root = s.getWindow().getDecorView();
        // Unlike the overlay, the activity shows the number without dashes.
        assertEquals("0123456789", text(root, R.id.overlay_caller_number));
        assertEquals("Alice", text(root, R.id.overlay_caller_name));
        assertEquals(3, photoWidth(root, R.id.overlay_caller_avatar));
        assertEquals(THEME3, video(root));
        state(TelephonyManager.CALL_STATE_IDLE, null, false);
        // The call's end alone closes the screen, with no button pressed.
        assertTrue(s.isFinishing());
        // Each button is tried on a fresh screen built from the same call intent.
        for (int button : new int[]{R.id.overlay_refuse, R.id.overlay_answer}) {
            ActivityController<ScreenActivity> c = Robolectric.buildActivity(ScreenActivity.class, call).setup();
            c.get().findViewById(button).performClick();
            assertTrue(c.get().isFinishing());
            // Each screen is destroyed, so it gets the chance to unregister its end-call receiver
            // before the check below.
            c.destroy();
        }
        // No closed call screen keeps its end-call receiver.
        assertTrue(shadowOf(app).getReceiversForIntent(
                new Intent(AppDataConfig.INSTANCE.getACTION_END_CALL_ACTIVITY())).isEmpty());
    }

    @Test
    public void screenServiceListensForCallsAndHideServiceStops() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // Starts the service with flags 0 and start id 1.
        ServiceController<ScreenService> screen = Robolectric.buildService(ScreenService.class).create().startCommand(0, 1);
        // ScreenService runs in the foreground with notification id 100.
        assertEquals(100, shadowOf(screen.get()).getLastForegroundNotificationId());
        // Starting ScreenService also starts CallHideService.
        assertEquals(CallHideService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Sent as a broadcast, so the overlay can only come from a receiver that ScreenService
        // registered.
        state(TelephonyManager.CALL_STATE_RINGING, "10086", true);
        assertEquals(1, overlays().size());
        state(TelephonyManager.CALL_STATE_IDLE, null, true);
        assertTrue(overlays().isEmpty());

        ServiceController<CallHideService> hide = Robolectric.buildService(CallHideService.class).create().startCommand(0, 1);
        assertEquals(100, shadowOf(hide.get()).getLastForegroundNotificationId());
        // Polled instead of asserted at once, so a stop that runs later on the main looper is
        // still seen.
        waitUntil(() -> shadowOf(hide.get()).isStoppedBySelf());
        // The service leaves the foreground as well as stopping itself.
        assertTrue(shadowOf(hide.get()).isForegroundStopped());
    }
}
