/*
 * Builds MainActivity straight through Robolectric, without AppDriver's resets. It checks the
 * first screen, then draws the whole window into a bitmap and writes it as a PNG.
 */
package com.alnorio.BlendCollage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.alnorio.BlendCollage.ui.MainActivity;
import com.alnorio.BlendCollage.ui.SelectPhotoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's start: MyApplication, then MainActivity from the manifest on the photo choice. Also
 * the README's start command, which keeps the picture of the first screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startsOnThePhotoChoice() throws Exception {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // views have sizes before the window is drawn.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SelectPhotoFragment);
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.photo1).getVisibility());

        // The decor view holds the action bar as well as the content, so the picture shows the
        // full window.
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The relative path resolves against the working directory, and writing fails if no target
        // directory exists there.
        File file = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("First screen: " + file);
    }
}
