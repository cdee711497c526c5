package com.eb.colorPhone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eb.colorPhone.config.AppDataConfig;
import com.eb.colorPhone.lib.phone.data.DataManager;
import com.eb.colorPhone.model.data.JsonBean.DataBean.XListBean;
import com.eb.colorPhone.view.MainActivity;
import com.eb.colorPhone.view.ThemeDisplayActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import replacement.server.ColorPhoneServer;

public class ThemeDisplayTest extends AppTestBase {
    @SuppressWarnings("unchecked")
    static List<XListBean> data(RecyclerView list) {
        return ((BaseQuickAdapter<XListBean, ?>) list.getAdapter()).getData();
    }

    /** Swipes n pages to the right and lets the pager settle. */
    private static void page(RecyclerView pager, int n) {
        pager.smoothScrollBy(n * pager.getWidth(), 0);
        for (int i = 0; i < 20; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static int vis(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void pageSetDefaultUnlockDownloadRetryAndBack() throws Exception {
        grant(AppDataConfig.INSTANCE.getPERMISSION());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView mainList = main.findViewById(R.id.recyclerView);
        idle();
        // The list opens the second theme for result 0 with its position.
        mainList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_overlay_relative).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);

        ThemeDisplayActivity td = Robolectric.buildActivity(ThemeDisplayActivity.class, started.intent).setup().get();
        RecyclerView pager = td.findViewById(R.id.recyclerView);
        LinearLayoutManager lm = (LinearLayoutManager) pager.getLayoutManager();
        TextView setDefault = td.findViewById(R.id.tv_setting_default);
        waitUntil(() -> data(pager).size() == 4 && lm.findFirstVisibleItemPosition() == 1);
        assertEquals(td.getString(R.string.text_setting_default), setDefault.getText().toString());

        // Set as default: only this theme is in use, saved by id, the button says so.
        setDefault.performClick();
        assertEquals(2, DataManager.getInstance().getUse(td));
        for (XListBean t : data(pager)) assertEquals(t.getId().equals("2"), t.getUse());
        assertEquals(td.getString(R.string.text_current_theme), setDefault.getText().toString());
        assertFalse(setDefault.isEnabled());

        // Next page: the locked theme offers the ad instead of the settings.
        page(pager, 1);
        assertEquals(2, lm.findFirstVisibleItemPosition());
        assertEquals(View.VISIBLE, vis(td, R.id.ll_ad));
        assertEquals(View.GONE, vis(td, R.id.ll_setting_address));
        assertEquals(td.getString(R.string.text_setting_default), setDefault.getText().toString());
        idle(); // the interstitial loads
        ShadowToast.reset();
        td.findViewById(R.id.ll_deblocking).performClick();
        waitUntil(() -> !data(pager).get(2).getLookAd());
        for (int i = 0; i < 10; i++) { Thread.sleep(20); idle(); }
        assertEquals(View.GONE, vis(td, R.id.ll_ad));
        assertEquals(View.VISIBLE, vis(td, R.id.ll_setting_address));
        assertFalse(DataManager.getInstance().getLocalData(td).get(2).getLookAd());
        // Its material is already here: no download is tried, so no failure shows.
        assertEquals(View.GONE, vis(td, R.id.tv_retry_download));
        assertNull(ShadowToast.getTextOfLatestToast());

        // The next theme is not downloaded; with the server down the download fails and offers a retry.
        server.stop();
        page(pager, 1);
        assertEquals(3, lm.findFirstVisibleItemPosition());
        waitUntil(() -> vis(td, R.id.tv_retry_download) == View.VISIBLE);
        assertEquals(td.getString(R.string.text_download_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, vis(td, R.id.ll_download));
        assertTrue(lm.canScrollHorizontally());

        // Server back: retry downloads it; the theme now plays from the local file.
        server = new ColorPhoneServer(0, new File("stubs/server-data"),
                AppDataConfig.INSTANCE.getColorPhoneAppId(), AppDataConfig.INSTANCE.getColorPhoneAppKey());
        server.start();
        AppDataConfig.INSTANCE.setHOST_API(server.url());
        td.findViewById(R.id.tv_retry_download).performClick();
        waitUntil(() -> "1".equals(data(pager).get(3).getIs_default()));
        File local = new File(data(pager).get(3).getUrl());
        assertArrayEquals(Files.readAllBytes(new File("stubs/server-data/material/theme4.mp4").toPath()),
                Files.readAllBytes(local.toPath()));
        assertEquals(100, ((ProgressBar) td.findViewById(R.id.downloadPro)).getProgress());
        assertEquals(View.GONE, vis(td, R.id.ll_download));
        assertEquals(View.VISIBLE, vis(td, R.id.ll_setting_address));
        XListBean saved = DataManager.getInstance().getLocalData(td).get(3);
        assertEquals("1", saved.getIs_default());
        assertEquals(local.getPath(), saved.getUrl());

        // A volume key keeps the screen. Back: RESULT_OK, and the list marks the theme now in use.
        td.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(td.isFinishing());
        td.findViewById(R.id.iv_back).performClick();
        assertTrue(td.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(td).getResultCode());
        assertFalse(data(mainList).get(1).getUse());
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(td).getResultIntent());
        for (XListBean t : data(mainList)) assertEquals(t.getId().equals("2"), t.getUse());
    }
}
