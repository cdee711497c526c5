/*
 * Drives MainActivity through Robolectric against the ColorPhoneServer held in server, checking
 * the theme list, the preferences it writes, and the intents and dialogs it produces. Each test
 * builds a new screen with main(), then reads state back three ways: themes() from the adapter,
 * saved() from the "initJsonAfter" preference, and row() for a bound item view. Preferences such
 * as initJson, the theme in use and granted permissions are read when the screen is created, so
 * they must be set before main(). Work done off the main thread, such as likes, downloads and the
 * version check, is awaited with waitUntil before asserting.
 */
package com.eb.colorPhone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.eb.colorPhone.config.AppDataConfig;
import com.eb.colorPhone.helper.PreferenceUtils;
import com.eb.colorPhone.lib.phone.data.DataManager;
import com.eb.colorPhone.model.data.JsonBean.DataBean.XListBean;
import com.eb.colorPhone.view.*;
import com.eb.colorPhone.view.adapter.MainThemesAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.panwrona.downloadprogressbar.library.DownloadProgressBar;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.server.ColorPhoneServer;

/** The theme list, drawer, version check and rating prompt of MainActivity. */
public class MainScreenTest extends AppTestBase {
    /**
     * The full permission list the app requests; tests grant all of it, or compare it with what a
     * click asks for.
     */
    private static final String[] PERMS = AppDataConfig.INSTANCE.getPERMISSION();
    /**
     * A new empty folder for each test; one test uses its root as a server data directory that
     * holds only version.properties.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * setup() runs create, start and resume, so the list is bound on return; each call builds a
     * new instance, which is how the tests simulate a restart.
     */
    private static MainActivity main() { return Robolectric.buildActivity(MainActivity.class).setup().get(); }

    /**
     * Reads the adapter's data list itself, so model changes show here even before the
     * RecyclerView lays out again.
     */
    private static List<XListBean> themes(MainActivity a) {
        return ((MainThemesAdapter) ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter()).getData();
    }

    /** The theme list as remembered in "initJsonAfter". */
    private static List<XListBean> saved() {
        // Gson returns null for an empty string, so callers rely on the screen having saved a list
        // before this is read.
        return new Gson().fromJson(PreferenceUtils.INSTANCE.getValue("initJsonAfter", ""),
                new TypeToken<List<XListBean>>() {}.getType());
    }

    /** A child view of the list's row at pos, after the list has laid out its pending changes. */
    private static View row(MainActivity a, int pos, int id) {
        // Idling first lets pending adapter notifications and posted work run, so the layout below
        // sees the current data.
        idle();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Scrolling alone only records the target position; the explicit measure and layout at the
        // list's current size make it bind the holder at pos.
        list.scrollToPosition(pos);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // Throws NullPointerException if the row at pos is still not bound after the layout pass.
        return list.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    private static int icon(MainActivity a, int pos) {
        // The resource id that the item_use background was created from, so tests can compare it
        // with the R.mipmap icons.
        return shadowOf(row(a, pos, R.id.item_use).getBackground()).getCreatedFromResId();
    }

    private static String started(MainActivity a) {
        // Consumes the next started intent; an explicit intent yields its class name, an implicit
        // one such as a settings screen yields its action.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i.getComponent() != null ? i.getComponent().getClassName() : i.getAction();
    }

    /** The shipped init.json merged with initLocal.json, theme in use marked and playing, list remembered. */
    @Test
    public void themeListMergesLocalUrlsMarksThemeInUseAndIsRemembered() throws Exception {
        // a theme list whose shipped theme 1 has a remote url: the local list gives it back its packaged one
        PreferenceUtils.INSTANCE.commit("initJson", new String(Files.readAllBytes(Paths.get("src/main/assets/init.json")), "UTF-8")
                .replace("android.resource://com.eb.colorPhone/raw/theme1", "material/theme1.mp4"));
        // Saving 2 puts the theme at list index 1 in use, as the loops below check with i == 1.
        DataManager.getInstance().saveUse(app, 2);
        MainActivity a = main();
        List<XListBean> list = themes(a);
        // Four entries: theme 1's remote url is replaced by its packaged one from initLocal.json,
        // while theme 4 keeps its relative material path because it has not been downloaded.
        assertEquals(4, list.size());
        for (int i = 0; i < 3; i++) assertEquals("android.resource://com.eb.colorPhone/raw/theme" + (i + 1), list.get(i).getUrl());
        assertEquals("material/theme4.mp4", list.get(3).getUrl());
        for (int i = 0; i < 4; i++) {
            // Only the theme in use plays its video; every other row hides video_view.
            assertEquals(i == 1, list.get(i).getUse());
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, row(a, i, R.id.video_view).getVisibility());
        }
        assertEquals(R.mipmap.icon_gou, icon(a, 1));
        assertEquals(R.mipmap.icon_gou_line, icon(a, 0));
        // Theme 3 shows the lock icon because it sits behind an ad.
        assertEquals(R.mipmap.icon_suo, icon(a, 2)); // theme 3 is locked behind an ad
        assertEquals(View.GONE, row(a, 3, R.id.item_use).getVisibility()); // theme 4 is still to download
        assertEquals(View.VISIBLE, row(a, 3, R.id.longdownload).getVisibility());
        // The merged list, with the restored url and the use flag, is what gets saved, so later
        // reads need no new merge.
        List<XListBean> kept = saved();
        assertEquals(4, kept.size());
        assertEquals("android.resource://com.eb.colorPhone/raw/theme1", kept.get(0).getUrl());
        assertTrue(kept.get(1).getUse());
    }

    /** Use a theme; it alone is in use, also after a restart; without permissions they are asked for. */
    @Test
    public void usingThemeKeepsOneInUseAcrossRestartAndAsksPermissionsWithout() {
        MainActivity a = main();
        // The screen already asked at startup; the click below must produce a new request
        // (assertNotSame) listing every permission once, in order.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        row(a, 0, R.id.item_use).performClick();
        ShadowActivity.PermissionsRequest again = shadowOf(a).getLastRequestedPermission();
        assertNotSame(asked, again);
        assertEquals(Arrays.asList(PERMS), Arrays.asList(again.requestedPermissions)); // each asked for once
        // -1 is what getUse returns when no theme has been saved, so the refused click stored
        // nothing.
        assertEquals(-1, DataManager.getInstance().getUse(a));
        assertFalse(themes(a).get(0).getUse());

        grant(PERMS);
        MainThemesAdapter adapter = (MainThemesAdapter) ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter();
        // Wraps the activity's own listener so each position is recorded and still handled,
        // proving clicks reach onUse and take effect.
        MainThemesAdapter.OnUseClickListener main = adapter.getOnUseClickListener();
        List<Integer> used = new ArrayList<>();
        adapter.setOnUseClickListener(new MainThemesAdapter.OnUseClickListener() {
            public void onUse(int position) { used.add(position); main.onUse(position); }
            public void onPer() { main.onPer(); }
        });
        row(a, 0, R.id.item_use).performClick();
        row(a, 1, R.id.item_use).performClick();
        assertEquals(Arrays.asList(0, 1), used);
        // Using position 1 after position 0 leaves 2 stored, replacing the earlier choice, so
        // exactly one theme is in use.
        assertEquals(2, DataManager.getInstance().getUse(a));
        // The second MainActivity reads preferences afresh, which shows the choice outlives the
        // first screen.
        for (MainActivity screen : new MainActivity[]{a, main()}) { // and after a restart
            for (int i = 0; i < 4; i++) assertEquals(i == 1, themes(screen).get(i).getUse());
            assertEquals(R.mipmap.icon_gou, icon(screen, 1));
            assertEquals(R.mipmap.icon_gou_line, icon(screen, 0));
            assertEquals(View.GONE, row(screen, 0, R.id.video_view).getVisibility());
        }
    }

    /** Like and unlike a downloaded theme; a theme not downloaded cannot be liked. */
    @Test
    public void likeAndUnlikeCountSaveAndReachServer() throws Exception {
        MainActivity a = main();
        // Liking theme 0 raises its count from 12 to 13 and sets collection; the second click
        // below undoes both.
        row(a, 0, R.id.ll_collection).performClick();
        assertEquals("13", ((TextView) row(a, 0, R.id.item_collection_count)).getText().toString());
        assertEquals("13", saved().get(0).getLike());
        assertTrue(saved().get(0).getCollection());
        // The server's count for id "1" goes to 1 and back to 0, and it is updated off the main
        // thread, hence the waits.
        waitUntil(() -> server.getLikes("1") == 1);

        row(a, 0, R.id.ll_collection).performClick();
        assertEquals("12", ((TextView) row(a, 0, R.id.item_collection_count)).getText().toString());
        assertEquals("12", saved().get(0).getLike());
        assertFalse(saved().get(0).getCollection());
        waitUntil(() -> server.getLikes("1") == 0);

        // Row 3 is not downloaded, so the click only shows a toast and its like count stays "3".
        row(a, 3, R.id.ll_collection).performClick();
        assertEquals(a.getString(R.string.text_no_praised), ShadowToast.getTextOfLatestToast());
        assertEquals("3", themes(a).get(3).getLike());
    }

    /** Download a theme's material; the local file becomes its url and it counts as downloaded. */
    @Test
    public void downloadingMaterialMakesThemeDownloaded() throws Exception {
        MainActivity a = main();
        DownloadProgressBar bar = (DownloadProgressBar) row(a, 3, R.id.longdownload);
        // The progress bar is disabled while the download runs and enabled again when it ends.
        bar.performClick();
        assertFalse(bar.isEnabled()); // in progress
        // The download is complete once is_default turns "1", the value that marks a theme as
        // downloaded.
        waitUntil(() -> "1".equals(themes(a).get(3).getIs_default()));
        assertTrue(bar.isEnabled());
        // The theme's url is now a local file path whose bytes must equal the server's material
        // file.
        File local = new File(themes(a).get(3).getUrl());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server-data/material/theme4.mp4")), Files.readAllBytes(local.toPath()));
        assertEquals("1", saved().get(3).getIs_default());
        assertEquals(local.getPath(), saved().get(3).getUrl());
        // Once downloaded, the use button takes the progress bar's place.
        assertEquals(View.VISIBLE, row(a, 3, R.id.item_use).getVisibility());
        assertEquals(View.GONE, row(a, 3, R.id.longdownload).getVisibility());
    }

    /** The drawer's switches are saved, its rows open their screens, permission rows open settings. */
    @Test
    public void drawerSwitchesRowsAndPermissionRows() {
        // Notifications off for the app, so the notification row is shown below.
        shadowOf(app.getSystemService(NotificationManager.class)).setImportance(NotificationManager.IMPORTANCE_NONE);
        MainActivity a = main();
        ((SwitchCompat) a.findViewById(R.id.switch_open_app)).performClick();
        ((SwitchCompat) a.findViewById(R.id.switch_led_flash)).performClick();
        // Each click flipped its default: isOpen from true to false, isOpenLedFlash from false to
        // true.
        assertFalse(PreferenceUtils.INSTANCE.getValue("isOpen", true));
        assertTrue(PreferenceUtils.INSTANCE.getValue("isOpenLedFlash", false));
        // A new screen reads the saved values back into its switches.
        MainActivity b = main();
        assertFalse(((SwitchCompat) b.findViewById(R.id.switch_open_app)).isChecked());
        assertTrue(((SwitchCompat) b.findViewById(R.id.switch_led_flash)).isChecked());

        // Parallel arrays: clicking rows[i] must start screens[i].
        int[] rows = {R.id.tv_contacts_theme, R.id.tv_setting, R.id.tv_feedback, R.id.tv_about};
        Class<?>[] screens = {ContactsThemeActivity.class, SettingActivity.class, FeedbackActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), started(a));
        }
        // without overlay access and with notifications off, both rows show and open their settings for a result
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_window).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_notification).getVisibility());
        a.findViewById(R.id.tv_ll_window).performClick();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, r.intent.getAction());
        // The overlay settings screen is started for a result with the overlay request code.
        assertEquals(a.getOVERLAY_PERMISSION_REQ_CODE(), r.requestCode);
        a.findViewById(R.id.tv_ll_notification).performClick();
        r = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("the notification row opens nothing", r);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, r.intent.getAction());
        // The notification settings row reuses the same overlay request code.
        assertEquals(a.getOVERLAY_PERMISSION_REQ_CODE(), r.requestCode);
    }

    /** A newer app version offers the APK; a newer theme list is downloaded, saved and shown. */
    @Test
    public void versionCheckOffersApkAndFetchesNewerThemeList() throws Exception {
        // A newer app version with force set to 1 makes the version check offer a forced update.
        server.setAppVersion("2.0");
        server.setForce(1);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        // The version check runs in the background, so the dialog appears only after waiting.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Taking a forced update must keep the screen open while the APK downloads.
        assertFalse(a.isFinishing()); // a forced update taken keeps the screen for the download
        // no right to install yet: a reminder leads to the install-sources setting, then to the installer
        waitUntil(() -> ShadowDialog.getLatestDialog() != update);
        File apk = new File(app.getCacheDir(), "update.apk");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server-data/apk/colorPhone.apk")), Files.readAllBytes(apk.toPath()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The reminder's positive button opens the unknown-sources setting, since installs are not
        // yet allowed.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, started(a));
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // After install rights are granted, the pause and resume lets the screen check again and
        // start the installer.
        c.pause().resume();
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over through the app's FileProvider authority rather than as a plain
        // file path.
        assertEquals("com.eb.colorPhone.fileprovider", install.getData().getAuthority());
        // A forced update left otherwise closes the screen.
        Dialog reminder = ShadowDialog.getLatestDialog();
        MainActivity left = main();
        waitUntil(() -> ShadowDialog.getLatestDialog() != reminder);
        // Cancelling the forced-update dialog, instead of taking it, must finish this second
        // screen.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertTrue(left.isFinishing());

        // The app's own version means no update is offered, while the list version "2" triggers a
        // theme list download.
        server.setAppVersion(AppDataConfig.INSTANCE.getColorPhoneAppVersion());
        server.setJsonVersion("2");
        MainActivity b = main();
        // The downloaded list adds a fifth theme, which needs a wait because it arrives in the
        // background.
        waitUntil(() -> themes(b).size() == 5);
        assertEquals("2", PreferenceUtils.INSTANCE.getValue("jsonVersion", ""));
        assertTrue(PreferenceUtils.INSTANCE.getValue("initJson", "").contains("theme5.mp4"));
        // The new theme is not packaged, so its url is the server url plus its relative material
        // path.
        assertEquals(server.url() + "material/theme5.mp4", themes(b).get(4).getUrl());
        assertEquals("梦幻紫", ((TextView) row(b, 4, R.id.item_name)).getText().toString());
        assertEquals(5, saved().size());
    }

    /** A newer theme list that the server cannot give leaves the list and its version as they are. */
    @Test
    public void themeListTheServerCannotGiveIsNotTaken() throws Exception {
        // This directory holds only version.properties, so the server reports version "2" but
        // cannot serve the list itself.
        File noList = tmp.getRoot();
        Files.copy(Paths.get("stubs/server-data/version.properties"), noList.toPath().resolve("version.properties"));
        server.stop();
        server = new ColorPhoneServer(0, noList, AppDataConfig.INSTANCE.getColorPhoneAppId(), AppDataConfig.INSTANCE.getColorPhoneAppKey());
        server.start();
        // HOST_API must point at the new server before main(), because the screen reads it when it
        // starts its check.
        AppDataConfig.INSTANCE.setHOST_API(server.url());
        server.setJsonVersion("2");
        MainActivity a = main();
        // There is no state change to wait for, so it polls for about a second, giving a failed
        // fetch time to land.
        for (int i = 0; i < 20; i++) { Thread.sleep(50); idle(); }
        // jsonVersion keeps its empty default, since a version is saved only together with a list.
        assertEquals("", PreferenceUtils.INSTANCE.getValue("jsonVersion", ""));
        assertEquals(4, themes(a).size());
    }

    /** The rating prompt on the 1st/3rd/5th use and 1st/3rd/7th like, leading to feedback or the store. */
    @Test
    public void ratingPromptComesOnCountsAndLeadsToFeedbackOrStore() {
        // Permissions are granted so that every use click is carried out rather than turned into a
        // permission request.
        grant(PERMS);
        MainActivity a = main();
        List<Integer> onUse = new ArrayList<>(), onLike = new ArrayList<>();
        for (int n = 1; n <= 6; n++) {
            int shown = ShadowDialog.getShownDialogs().size();
            // Alternating between rows 0 and 1 makes each click change the theme in use.
            row(a, n % 2, R.id.item_use).performClick();
            // Adds n once for every dialog newly shown during this click.
            for (int k = shown; k < ShadowDialog.getShownDialogs().size(); k++) onUse.add(n);
            if (n == 1) { // "not now", then "feedback"
                // "Not now" on the rating prompt opens a second dialog, whose right button starts
                // FeedbackActivity.
                ShadowDialog.getLatestDialog().findViewById(R.id.text_left).performClick();
                Dialog feedback = ShadowDialog.getLatestDialog();
                assertTrue(feedback.isShowing());
                feedback.findViewById(R.id.text_right).performClick();
                assertEquals(FeedbackActivity.class.getName(), started(a));
            }
        }
        // The prompt came on the 1st, 3rd and 5th use and on no other.
        assertEquals(Arrays.asList(1, 3, 5), onUse);
        // Each round likes row 0 and then unlikes it, so the like count never drifts; only the
        // likes can prompt.
        for (int n = 1; n <= 8; n++) { // like, then unlike (an unlike never prompts)
            int shown = ShadowDialog.getShownDialogs().size();
            row(a, 0, R.id.ll_collection).performClick();
            row(a, 0, R.id.ll_collection).performClick();
            for (int k = shown; k < ShadowDialog.getShownDialogs().size(); k++) onLike.add(n);
        }
        // The prompt came on the 1st, 3rd and 7th like and on no other.
        assertEquals(Arrays.asList(1, 3, 7), onLike);
        // the 7th like's prompt: "rate" opens the store, saved, and the prompts end
        ShadowDialog.getLatestDialog().findViewById(R.id.text_right).performClick();
        Intent market = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.eb.colorPhone", market.getDataString());
        // isScore is saved as true, and it is what stops all later prompts.
        assertTrue(PreferenceUtils.INSTANCE.getValue("isScore", false));
        int shown = ShadowDialog.getShownDialogs().size();
        row(a, 1, R.id.item_use).performClick();
        row(a, 0, R.id.ll_collection).performClick();
        // A use and a like after rating show no new dialog.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
