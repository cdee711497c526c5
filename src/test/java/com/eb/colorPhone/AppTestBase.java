package com.eb.colorPhone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;

import com.eb.colorPhone.config.AppDataConfig;
import com.eb.colorPhone.model.local.AppDatabase;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.server.ColorPhoneServer;

/**
 * Each test gets its own replacement server on a free port of this machine, with HOST_API pointed at it,
 * and the device's contacts and call log from FakePhoneData.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ColorPhoneServer server;
    protected App app;

    @Before
    public void startServer() throws Exception {
        server = new ColorPhoneServer(0, new File("stubs/server-data"),
                AppDataConfig.INSTANCE.getColorPhoneAppId(), AppDataConfig.INSTANCE.getColorPhoneAppKey());
        server.start();
        AppDataConfig.INSTANCE.setHOST_API(server.url());
        app = App.instance();
        FakePhoneData.clear();
        Robolectric.setupContentProvider(FakePhoneData.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(FakePhoneData.class, CallLog.AUTHORITY);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // The database singleton outlives each test's application in Robolectric's sandbox.
        Field instance = AppDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        AppDatabase db = (AppDatabase) instance.get(null);
        if (db != null) {
            db.close();
            instance.set(null, null);
        }
        // So does the snackbar manager, which would keep this test's snackbar as the one the next test's must wait for.
        Field snackbars = Class.forName("android.support.design.widget.SnackbarManager").getDeclaredField("sSnackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
    }

    protected void grant(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds (work on other threads posts back to it). */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
