/*
 * Checks that each PictureSelectorConfig launcher starts an activity for a result with request
 * code 188 and the expected action, MIME type and multiple-pick flag, launched from a bare
 * Robolectric Activity. launched() consumes one recorded launch and flattens it into one string
 * for comparison.
 */
package com.eb.colorPhone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.gardarix.wxcircleaddpic.PictureSelectorConfig;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class PictureSelectorConfigTest extends AppTestBase {
    /** The last launch: request 188, then "action type multiple". */
    private static String launched(Activity a) {
        // Takes the oldest pending launch; this throws NullPointerException if nothing was
        // started.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(188, r.requestCode);
        Intent i = r.intent;
        // A missing type prints as "null", which the camera case relies on.
        return i.getAction() + " " + i.getType() + " " + i.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
    }

    @Test
    public void launchersStartPickerOrCameraForRequest188() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        String images = Intent.ACTION_GET_CONTENT + " image/*";
        PictureSelectorConfig.initMultiConfig(a, 9, false, new ArrayList<>());
        assertEquals(images + " true", launched(a));
        PictureSelectorConfig.initSingleConfig(a, true);
        assertEquals(images + " false", launched(a));
        PictureSelectorConfig.openGallery(a, false, 0, new ArrayList<>(), 9);
        assertEquals(images + " true", launched(a));
        // Video lists allow one pick whatever the maximum.
        PictureSelectorConfig.openGallery(a, true, 1, new ArrayList<>(), 9);
        assertEquals(Intent.ACTION_GET_CONTENT + " video/* false", launched(a));
        PictureSelectorConfig.openCamera(a, false, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE + " null false", launched(a));
        PictureSelectorConfig.openCameraXY(a, true, 1, 16, 9);
        ShadowActivity.IntentForResult video = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(188, video.requestCode);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, video.intent.getAction());
        // The video capture intent carries a duration limit of 60 seconds.
        assertEquals(60, video.intent.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        // Each call launched exactly once, so nothing is left pending.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }
}
