/*
 * Covers the screen that opens after a blend is saved: the saved image on show, the share chooser,
 * and the buttons that share to one app. JUnit builds a new instance for every test, so each test
 * gets its own driver. The constructor takes it from the photo choice through the editor for both
 * photos and saves, then reads the saved file's path from the done screen's "url" argument. The
 * tests compare that file with what the screen shows and with the intents that the share buttons
 * start.
 */
package com.alnorio.BlendCollage.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.alnorio.BlendCollage.AppDriver;
import com.alnorio.BlendCollage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoneScreenTest {

    /**
     * Field initialisers run before the constructor body, so the driver exists when the
     * constructor uses it.
     */
    private final AppDriver app = new AppDriver();
    private final File saved;

    public DoneScreenTest() {
        app.toEditor(R.id.mBoth);
        app.menu(R.id.action_save);
        saved = new File(app.screen().getArguments().getString("url"));
        // The "Image saved" message goes, so that the next one can show.
        for (int i = 0; i < 100; i++) {
            // Each idle moves the clock on 50 ms, so 100 rounds give about five seconds.
            AppDriver.idle();
        }
    }

    @Test
    public void showsTheSavedImageAndSharesItThroughTheChooser() {
        ImageView image = (ImageView) app.activity.findViewById(R.id.done_image);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        Bitmap file = BitmapFactory.decodeFile(saved.getPath());
        // Decoding the file back and comparing its width and the pixel at (100, 100) ties the
        // shown bitmap to what was written.
        assertEquals(file.getWidth(), shown.getWidth());
        assertEquals(file.getPixel(100, 100), shown.getPixel(100, 100));
        assertFalse(app.menuShown(R.id.action_save) || app.menuShown(R.id.action_next));

        app.click(R.id.share_chooser);
        Intent chooser = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream must be the content URI that FileProvider builds for the saved file under
        // this authority, not a plain file path.
        Uri expected = FileProvider.getUriForFile(app.activity, "com.alnorio.BlendCollage.myfileprovider", saved);
        assertEquals(expected, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void eachAppButtonSharesToItsAppOrSaysItIsMissing() {
        // Installing a package info makes the package manager report that app as present, so its
        // button sends straight to it.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(app.activity.getPackageManager()).installPackage(whatsApp);
        app.click(R.id.share_whatsapp);
        Intent send = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());

        // Clearing the recorded starts makes the null check below see only what the second button
        // did. Its app is not installed, so it starts nothing and shows a snackbar.
        shadowOf(app.activity).clearNextStartedActivities();
        app.click(R.id.share_instagram);
        assertEquals("Instagram is not installed", AppDriver.lastMessage(app.activity));
        assertNull(shadowOf(app.activity).getNextStartedActivity());
    }
}
