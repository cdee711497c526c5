/*
 * Drives the settings, feedback, feedback record, about and web screens with Robolectric, plus the
 * setIndicator tab extension, against the per-test server that AppTestBase starts. Most tests
 * build an activity through setup(), press views with performClick, then idle the main looper or
 * call waitUntil when a network reply must post back. Feedback checks inspect both the screen
 * (snackbars, toasts, finishing) and what the server recorded, so a rejected input must leave
 * server.getFeedback() empty.
 */
package com.eb.colorPhone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eb.colorPhone.config.AppDataConfig;
import com.eb.colorPhone.helper.PreferenceUtils;
import com.eb.colorPhone.lib.extens.BaseExtensKt;
import com.eb.colorPhone.lib.phone.ColorPhoneSingHelper;
import com.eb.colorPhone.view.AboutActivity;
import com.eb.colorPhone.view.FeedbackActivity;
import com.eb.colorPhone.view.FeedbackRecordActivity;
import com.eb.colorPhone.view.SettingActivity;
import com.eb.colorPhone.view.WebActivity;
import com.eb.socialfinance.model.remote.api.ColorPhoneService;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.server.ColorPhoneServer;
import ui.ebenny.com.network.NetMgr;
import ui.ebenny.com.util.Validation;

/** Settings, feedback (and its record), about and the web page screen. */
public class ScreensTest extends AppTestBase {

    /**
     * Throws ClassCastException if the id resolves to a view that is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Whether a view under root shows this text (snackbars are added under the content view). */
    private static boolean shows(View v, String text) {
        // Matches the whole text exactly, not a substring, and searches depth first through every
        // descendant.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Takes the activity through create, start and resume so the layout exists before fields are
     * filled.
     */
    private static Activity send(String content, String phone) {
        Activity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_content)).setText(content);
        ((EditText) a.findViewById(R.id.et_phone)).setText(phone);
        a.findViewById(R.id.text_sure).performClick();
        // Runs only what the click posted straight away; a server reply comes later, so callers
        // that need it use waitUntil.
        idle();
        return a;
    }

    @Test
    public void settingSavesCallAssistantSwitch() {
        Activity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CompoundButton check = a.findViewById(R.id.check);
        // Checked at start because the preference defaults to true when unset.
        assertTrue(check.isChecked());
        check.performClick();
        // Reads with default true, so false proves the click wrote the value rather than leaving
        // it unset.
        assertFalse(PreferenceUtils.INSTANCE.getValue("isOpenCallAssistant", true));
    }

    @Test
    public void tabIndicatorGivesEveryTabAnEqualShareNarrowedByTheMargins() {
        // Any started activity serves as the context; a SettingActivity is used only to get one.
        TabLayout tabs = new TabLayout(Robolectric.buildActivity(SettingActivity.class).setup().get());
        for (int i = 0; i < 3; i++) tabs.addTab(tabs.newTab().setText("t" + i));
        BaseExtensKt.setIndicator(tabs, 5, 10);
        // Uses the same system metrics as setIndicator, so the truncated (int) casts below give
        // the same values it computes.
        float density = Resources.getSystem().getDisplayMetrics().density;
        // The tab strip is the TabLayout's first child, the same LinearLayout setIndicator reaches
        // by reflection.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        assertEquals(3, strip.getChildCount());
        for (int i = 0; i < 3; i++) {
            View tab = strip.getChildAt(i);
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) tab.getLayoutParams();
            assertEquals(0, p.width);
            assertEquals(1f, p.weight, 0f);
            assertEquals((int) (5 * density), p.leftMargin);
            assertEquals((int) (10 * density), p.rightMargin);
            // The four paddings summing to zero checks that every side was reset by setPadding(0,
            // 0, 0, 0).
            assertEquals(0, tab.getPaddingLeft() + tab.getPaddingTop() + tab.getPaddingRight() + tab.getPaddingBottom());
        }
    }

    @Test
    public void feedbackPicksTypeChecksInputAndIsStored() throws Exception {
        // Empty content should be refused locally with a prompt, and nothing sent.
        Activity a = send("", "");
        a.findViewById(R.id.ll_problem_type).performClick();
        // Index 1 picks the second list item, whose label the next line expects.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("测试2", text(a, R.id.tv_problem_type));
        // The prompt is a snackbar, so it is searched for under the decor view rather than read as
        // a toast.
        assertTrue(shows(a.getWindow().getDecorView(), a.getString(R.string.text_please_input_feedback)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the prompt times out, so the next one needn't wait for it

        a = send("来电秀很好用", "12345678901"); // second digit must be 3-9
        assertTrue(shows(a.getWindow().getDecorView(), a.getString(R.string.text_incorrect_cell_phone_format)));
        // A twelve-digit number is also rejected by the same validator.
        assertFalse(Validation.INSTANCE.MatchMobile("138123456789"));
        // Neither refused input may reach the server.
        assertTrue(server.getFeedback().isEmpty());

        Activity sent = send("来电秀很好用", "13812345678");
        waitUntil(() -> server.getFeedback().size() == 1);
        // The server stores each submission as content then phone.
        assertArrayEquals(new String[]{"来电秀很好用", "13812345678"}, server.getFeedback().get(0));
        // A successful send closes the screen; the toast is checked after that.
        waitUntil(sent::isFinishing);
        assertEquals(sent.getString(R.string.text_feedback_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackRefusedOrUnreadableShowsToasts() throws Exception {
        // A server with another key refuses the app's sign; the app is restarted to reach it.
        ColorPhoneServer other = new ColorPhoneServer(0, new File("stubs/server-data"),
                AppDataConfig.INSTANCE.getColorPhoneAppId(), "another-key");
        // Answers every path with HTML and status 200, so the request succeeds but the body cannot
        // be parsed as the expected reply.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", ex -> {
            byte[] body = "<html>busy</html>".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        other.start();
        broken.start();
        try {
            AppDataConfig.INSTANCE.setHOST_API(other.url());
            // Runs onCreate again so the app picks up the new HOST_API.
            app.onCreate();
            Activity a = send("hello", "");
            waitUntil(() -> a.getString(R.string.text_feedback_fail).equals(ShadowToast.getTextOfLatestToast()));
            // A failed send keeps the screen open so the user can retry.
            assertFalse(a.isFinishing());

            AppDataConfig.INSTANCE.setHOST_API("http://127.0.0.1:" + broken.getAddress().getPort() + "/");
            app.onCreate();
            Activity b = send("hello", "");
            waitUntil(() -> b.getString(R.string.text_parsing_failure).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(b.isFinishing());
        } finally {
            other.stop();
            broken.stop(0);
        }
    }

    @Test
    public void signCoversEveryParam() throws Exception {
        String id = AppDataConfig.INSTANCE.getColorPhoneAppId();
        // A TreeMap keeps keys sorted, giving createSign the parameters in a fixed order.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("phone", "13812345678");
        params.put("message", "hi");
        params.put("nonce_str", "abc");
        params.put("app_id", id);
        String sign = ColorPhoneSingHelper.INSTANCE.createSign(params, AppDataConfig.INSTANCE.getColorPhoneAppKey());
        ColorPhoneService remote = NetMgr.INSTANCE.getRetrofit(server.url()).create(ColorPhoneService.class);
        assertTrue(remote.feedback(id, "abc", sign, "hi", "13812345678").blockingGet().string().contains("\"code\":0"));
        // Reusing the sign with one changed phone digit is refused, which shows the phone is part
        // of what is signed.
        assertTrue(remote.feedback(id, "abc", sign, "hi", "13812345679").blockingGet().string().contains("sign error"));
    }

    @Test
    public void feedbackRecordListsRows() {
        Activity a = Robolectric.buildActivity(FeedbackRecordActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        // Child count equal to item count shows all three rows were laid out, not just counted by
        // the adapter.
        assertEquals(3, list.getChildCount());
    }

    @Test
    public void aboutOpensPrivacyPolicyAndServiceTermsInWebActivity() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.ll_service_terms).performClick();
        Intent terms = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), terms.getComponent().getClassName());
        // Both pages are resolved against the current HOST_API, here the test server's url.
        assertEquals(server.url() + "service_terms.html", terms.getStringExtra("url"));
        assertEquals(about.getString(R.string.text_service_terms), terms.getStringExtra("title"));
        about.findViewById(R.id.ll_privacy_policy).performClick();
        Intent privacy = shadowOf(about).getNextStartedActivity();
        assertEquals(server.url() + "privacy_policy.html", privacy.getStringExtra("url"));
        assertEquals(about.getString(R.string.text_privacy_policy), privacy.getStringExtra("title"));

        // Starts WebActivity from the exact intent AboutActivity produced, so its title and url
        // extras are read as the app passes them.
        Activity web = Robolectric.buildActivity(WebActivity.class, privacy).setup().get();
        assertEquals(about.getString(R.string.text_privacy_policy), text(web, R.id.textTitle));
        assertEquals(server.url() + "privacy_policy.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
