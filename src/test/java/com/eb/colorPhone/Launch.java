/*
 * Runs the app's start under Robolectric against a local ColorPhoneServer and prints what it
 * shows. It launches SplashActivity and advances the main looper one second so the splash can
 * start the next screen. It then builds MainActivity from that intent and pumps the looper for
 * about two seconds. It prints each theme in the main list with its flags, then the theme in use,
 * and draws the window into a PNG with native graphics.
 */
package com.eb.colorPhone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.eb.colorPhone.config.AppDataConfig;
import com.eb.colorPhone.lib.phone.data.DataManager;
import com.eb.colorPhone.model.data.JsonBean;
import com.eb.colorPhone.view.MainActivity;
import com.eb.colorPhone.view.SplashActivity;
import com.eb.colorPhone.view.adapter.MainThemesAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import replacement.server.ColorPhoneServer;

/**
 * The start: Robolectric is this app's host here. Run by name: mvn test -Dtest=Launch. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void launch() throws Exception {
        // Port 0 lets the server pick a free port. This class doesn't extend AppTestBase, so it
        // sets up the server itself.
        ColorPhoneServer server = new ColorPhoneServer(0, new File("stubs/server-data"),
                AppDataConfig.INSTANCE.getColorPhoneAppId(), AppDataConfig.INSTANCE.getColorPhoneAppKey());
        server.start();
        AppDataConfig.INSTANCE.setHOST_API(server.url());
        System.out.println("replacement server: " + server.url());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the looper clock forward one second, so splash work posted with a delay of up to
        // one second runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // 20 rounds of 100 ms, about 2 seconds, each followed by running whatever was posted to
        // the main looper.
        for (int i = 0; i < 20; i++) { // lets the version check come back
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        System.out.println("screen: " + main.getClass().getSimpleName() + " \"" + main.getTitle() + "\"");
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Reads the adapter's data directly, so every theme is listed, including rows not yet
        // bound on screen.
        for (JsonBean.DataBean.XListBean theme : ((MainThemesAdapter) list.getAdapter()).getData()) {
            System.out.println("  theme " + theme.getId() + " " + theme.getName()
                    + (theme.getUse() ? "  [in use]" : "")
                    + (theme.getLookAd() ? "  [locked: ad]" : "")
                    + ("0".equals(theme.getIs_default()) ? "  [to download]" : "")
                    + "  likes " + theme.getLike());
        }
        int use = DataManager.getInstance().getUse(main);
        System.out.println("theme in use: " + (use == -1 ? "none chosen yet" : use));

        View screen = main.getWindow().getDecorView();
        // The drawing is skipped when the window has no size, since a bitmap can't be created with
        // width or height 0.
        if (screen.getWidth() > 0 && screen.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // Resolved against the working directory, so with Maven it lands in the project's
            // target folder.
            File png = new File("target/launch.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture of the screen: " + png.getAbsolutePath());
        }
        server.stop();
    }
}
