/*
 * Tests the rules beneath the screens: how DataManager merges the remote theme list with local
 * urls and marks the theme in use, how permission results are routed by request code, how
 * MainViewModel.downloadMaterial reports to a DownloadListener, and how bindOnRefresh maps pull
 * gestures onto ListPresenter.loadData. Tests write preferences and point AppDataConfig.HOST_API
 * at a server before acting, because the code under test reads both when it is called.
 */
package com.eb.colorPhone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.eb.colorPhone.config.AppDataConfig;
import com.eb.colorPhone.helper.PreferenceUtils;
import com.eb.colorPhone.lib.binds.ThirdPartyBindKt;
import com.eb.colorPhone.lib.presenter.ListPresenter;
import com.eb.colorPhone.lib.phone.data.DataManager;
import com.eb.colorPhone.model.data.JsonBean.DataBean.XListBean;
import com.eb.colorPhone.view.ChooseContactsActivity;
import com.eb.colorPhone.view.ContactsThemeActivity;
import com.eb.colorPhone.view.MainActivity;
import com.eb.colorPhone.view.ThemeDisplayActivity;
import com.eb.colorPhone.viewmodel.MainViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import replacement.server.ColorPhoneServer;
import ui.ebenny.com.network.data.DownloadListener;

public class RulesTest extends AppTestBase {
    /**
     * Its root serves as the data directory of a server started for the download test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * One entry of the remote list in JSON; only id, is_default and url vary, and is_default "1"
     * marks a theme as downloaded.
     */
    private static String item(String id, String isDefault, String url) {
        return "{\"id\":\"" + id + "\",\"name\":\"t" + id + "\",\"url\":\"" + url + "\",\"background\":\"\",\"is_default\":\""
                + isDefault + "\",\"like\":\"0\",\"lookAd\":false,\"use\":false,\"collection\":false}";
    }

    @Test
    public void themeListMergeTakesLocalUrlsOnlyForDownloadedAndMarksUse() throws Exception {
        // Before any merge is saved, the screens read the shipped theme list.
        assertEquals(4, DataManager.getInstance().getLocalData(app).size());
        // Remote list: themes 1 and 3 are downloaded and theme 2 is not; the local list has urls
        // for 1 and 2 only.
        PreferenceUtils.INSTANCE.commit("initJson", "{\"code\":0,\"data\":{\"list\":["
                + item("1", "1", "remote1") + "," + item("2", "0", "remote2") + "," + item("3", "1", "remote3") + "]}}");
        PreferenceUtils.INSTANCE.commit("initJsonLocal", "[{\"id\":\"1\",\"url\":\"local1\"},{\"id\":\"2\",\"url\":\"local2\"}]");
        DataManager dm = DataManager.getInstance();
        dm.saveUse(app, 2);
        List<XListBean> merged = dm.getSimulatedData(app);
        // Theme 1 is downloaded and has a local url, so it takes local1; theme 2 has one but is
        // not downloaded, and theme 3 is downloaded but has none, so both keep their remote urls.
        assertEquals(Arrays.asList("local1", "remote2", "remote3"), urls(merged));
        // saveUse(app, 2) marks only the second entry.
        assertEquals(Arrays.asList(false, true, false), uses(merged));
        // The merge is what the screens read back.
        dm.saveUse(app, 3);
        List<XListBean> local = dm.getLocalData(app);
        assertEquals(Arrays.asList("local1", "remote2", "remote3"), urls(local));
        assertTrue(local.get(2).getUse());
    }

    private static List<String> urls(List<XListBean> l) {
        List<String> out = new ArrayList<>();
        for (XListBean t : l) out.add(t.getUrl());
        return out;
    }

    private static List<Boolean> uses(List<XListBean> l) {
        List<Boolean> out = new ArrayList<>();
        for (XListBean t : l) out.add(t.getUse());
        return out;
    }

    @Test
    public void permissionResultsReachTheListenerOnlyForTheirRequest() throws Exception {
        // All held: nothing is requested.
        grant(AppDataConfig.INSTANCE.getPERMISSION());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With every permission held, startup asks for nothing.
        assertNull(shadowOf(main).getLastRequestedPermission());

        // Only the missing ones are requested, with the request code.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        // themePosition 2 selects the third theme, whose name the chooser intent carries below.
        Intent start = new Intent(app, ThemeDisplayActivity.class).putExtra("themePosition", 2);
        ThemeDisplayActivity td = Robolectric.buildActivity(ThemeDisplayActivity.class, start).setup().get();
        RecyclerView pager = td.findViewById(R.id.recyclerView);
        // The pager must hold all four themes and have child views before its buttons can be
        // clicked.
        waitUntil(() -> ThemeDisplayTest.data(pager).size() == 4 && pager.getChildCount() > 0);
        td.findViewById(R.id.iv_address_list).performClick();
        // Discarding this intent means the null check below sees only what the permission results
        // start.
        shadowOf(td).getNextStartedActivity(); // the system's permission prompt
        ShadowActivity.PermissionsRequest req = shadowOf(td).getLastRequestedPermission();
        assertEquals(AppDataConfig.INSTANCE.getPERMISSION_CODE(), req.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE), Arrays.asList(req.requestedPermissions));

        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // A different request code is ignored, so even granted results start nothing.
        td.onRequestPermissionsResult(req.requestCode + 1, req.requestedPermissions, granted); // other code: ignored
        // An empty result counts as a failure and starts nothing.
        td.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[0]); // interrupted: onFailure
        assertNull(shadowOf(td).getNextStartedActivity());
        td.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, granted); // onSuccessful
        Intent next = shadowOf(td).getNextStartedActivity();
        assertEquals(ChooseContactsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("深海蓝", next.getStringExtra("themeName"));
        assertEquals(2, next.getIntExtra("themePosition", -1));
    }

    /** Records the listener's callbacks in order. */
    static class Events implements DownloadListener {
        /**
         * Callbacks arrive on the download's thread while the test reads, hence the synchronized
         * list and the volatile flag that waitUntil polls.
         */
        final List<String> seen = Collections.synchronizedList(new ArrayList<>());
        volatile boolean done;
        public void onStart() { seen.add("start"); }
        public void onProgress(int p) { seen.add("" + p); }
        /**
         * Prints the path and the exception, so a test can later parse the saved path or find the
         * error.
         */
        public void onFinish(String path, Exception e) { seen.add("finish " + path + " " + e); done = true; }
        public void onFailure() { seen.add("failure"); done = true; }
    }

    @Test
    public void downloadReportsStartWholePercentsFinishOrFailure() throws Exception {
        // create() is enough to get the view model; the screen need not be resumed.
        MainViewModel vm = Robolectric.buildActivity(ContactsThemeActivity.class).create().get().getViewModel();
        // A material arriving in many reads of under 1% each, on a server of its own.
        File dir = tmp.getRoot();
        Files.copy(new File("stubs/server-data/version.properties").toPath(), new File(dir, "version.properties").toPath());
        // Two megabytes of random bytes from seed 1 are reproducible and arrive in many reads of
        // under 1%, so repeats would show unless only whole new percents are reported.
        byte[] big = new byte[2_000_000];
        new java.util.Random(1).nextBytes(big);
        new File(dir, "material").mkdir();
        Files.write(new File(dir, "material/big.mp4").toPath(), big);
        ColorPhoneServer bigServer = new ColorPhoneServer(0, dir, "a", "k");
        bigServer.start();
        AppDataConfig.INSTANCE.setHOST_API(bigServer.url());
        Events ok = new Events();
        vm.downloadMaterial("material/big.mp4", ok);
        waitUntil(() -> ok.done);
        List<String> s = new ArrayList<>(ok.seen);
        assertEquals("start", s.get(0));
        String finish = s.get(s.size() - 1);
        assertTrue(finish, finish.endsWith("/DownloadFile/big.mp4 null"));
        List<String> percents = s.subList(1, s.size() - 1);
        // More than 50 percents, strictly rising and ending at 100, means each whole percent was
        // reported at most once.
        assertTrue(percents.toString(), percents.size() > 50);
        assertEquals("100", percents.get(percents.size() - 1));
        for (int i = 1; i < percents.size(); i++)
            assertTrue(percents.toString(), Integer.parseInt(percents.get(i)) > Integer.parseInt(percents.get(i - 1)));
        // Strips "finish " (7 characters) and " null" (5 characters) to leave the saved file's
        // path.
        File saved = new File(finish.substring(7, finish.length() - 5));
        assertArrayEquals(big, Files.readAllBytes(saved.toPath()));

        // A material whose file cannot be written ends in onFinish with the error.
        saved.delete();
        // A directory in the file's place makes the write fail, which must end in onFinish with
        // the FileNotFoundException rather than in onFailure.
        saved.mkdir();
        Events blocked = new Events();
        vm.downloadMaterial("material/big.mp4", blocked);
        waitUntil(() -> blocked.done);
        String last = blocked.seen.get(blocked.seen.size() - 1);
        assertTrue(last, last.startsWith("finish ") && last.contains("FileNotFoundException"));

        // A missing material and an unreachable server both end in onFailure.
        Events missing = new Events();
        vm.downloadMaterial("material/none.mp4", missing);
        waitUntil(() -> missing.done);
        assertEquals("start", missing.seen.get(0));
        // A missing file ends in onFailure, though progress from the error page may come before
        // it.
        assertEquals("failure", missing.seen.get(missing.seen.size() - 1)); // (the error page's progress may show)
        bigServer.stop();
        Events down = new Events();
        vm.downloadMaterial("material/big.mp4", down);
        waitUntil(() -> down.done);
        // An unreachable server gives only start and failure, with no progress.
        assertEquals(Arrays.asList("start", "failure"), down.seen);
    }

    /**
     * Sends DOWN at fromY, then MOVE and UP at toY, all at x 10 and with the same timestamp.
     */
    private static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}})
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1] == 0 ? fromY : toY, 0));
    }

    @Test
    public void pullingDownReloadsAndPullingUpAtTheEndLoadsTheNextPage() {
        List<Boolean> asked = new ArrayList<>();
        SmartRefreshLayout layout = new SmartRefreshLayout(app);
        // The presenter only records each isRefresh value it is asked to load.
        ThirdPartyBindKt.bindOnRefresh(layout, new ListPresenter() {
            public void loadData(boolean isRefresh) { asked.add(isRefresh); }
            public void onClick(View v) {}
        });
        drag(layout, 100, 400);
        drag(layout, 400, 100);
        // Binding itself asks for one refresh; pulling down refreshes again, and pulling up asks
        // for the next page (false).
        assertEquals(Arrays.asList(true, true, false), asked); // bound, pulled down, pulled up
    }
}
