/*
 * Tests the StartFragment screen, reached through AppDriver.toStartScreen and a fresh driver for
 * each case. The blend button opens a type dialog: blend_type 1 and 2 open SinglePhotoFragment,
 * and 0 (from mBoth or mDone) opens PhotoFragment. The splash, blur and gray buttons open
 * FrameFragment and set the static BaseActivity.crosscheck to 1, 2 or 3. Back must close the
 * dialog before it leaves the screen. Every editor or frame screen must get both photo paths.
 */
package com.alnorio.BlendCollage.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alnorio.BlendCollage.AppDriver;
import com.alnorio.BlendCollage.R;
import com.alnorio.BlendCollage.baseclass.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenTest {

    /**
     * Checking the screen here makes a later failure point at the step under test rather than at
     * the setup.
     */
    private static AppDriver atStartScreen() {
        AppDriver app = new AppDriver();
        app.toStartScreen();
        assertTrue(app.screen() instanceof StartFragment);
        return app;
    }

    private static void assertHasBothPhotos(Bundle arguments) {
        assertNotNull(arguments.getString("url1"));
        assertNotNull(arguments.getString("url2"));
    }

    @Test
    public void blendOpensTheTypeDialogWhoseChoicesOpenTheEditors() {
        // Each row pairs a dialog button with the blend_type it must pass.
        int[][] choices = {{R.id.mBackround, 1}, {R.id.mForeground, 2}, {R.id.mBoth, 0}, {R.id.mDone, 0}};
        for (int[] choice : choices) {
            AppDriver app = atStartScreen();
            app.click(R.id.clickblend);
            assertEquals(View.VISIBLE, app.activity.findViewById(R.id.mDialogView).getVisibility());
            app.click(choice[0]);

            Fragment editor = app.screen();
            // A type of 0 must open PhotoFragment, and any other type SinglePhotoFragment.
            assertEquals(choice[1] == 0 ? PhotoFragment.class : SinglePhotoFragment.class, editor.getClass());
            assertEquals(choice[1], editor.getArguments().getInt("blend_type"));
            assertHasBothPhotos(editor.getArguments());
        }
    }

    @Test
    public void splashBlurAndGrayOpenTheFrameScreenInTheirStyle() throws Exception {
        int[] buttons = {R.id.clicksplash, R.id.clickblur, R.id.clickgray};
        // The style number is one more than the button's index, so the blur button at index 1 must
        // set crosscheck to 2.
        for (int style = 1; style <= 3; style++) {
            AppDriver app = atStartScreen();
            app.click(buttons[style - 1]);
            FrameFragment frame = (FrameFragment) app.screen();
            assertEquals(style, BaseActivity.crosscheck);
            assertHasBothPhotos(frame.getArguments());
            // Only the blur has its slider; gray runs the colour lookup in the background.
            assertEquals(style == 2 ? View.VISIBLE : View.GONE, frame.blurseek.getVisibility());
            // Polls up to 100 times 20 ms, two seconds in all, and each idle runs main-looper
            // tasks so that a result posted from the background can reach the image.
            for (int i = 0; i < 100 && frame.image.getDrawable() == null; i++) {
                Thread.sleep(20);
                AppDriver.idle();
            }
            assertNotNull(frame.image.getDrawable());
        }
    }

    @Test
    public void backClosesTheDialogFirstThenReturnsToThePhotoChoice() {
        AppDriver app = atStartScreen();
        app.click(R.id.clickblend);
        // The first back must only hide the dialog, and the second must return to
        // SelectPhotoFragment.
        app.activity.onBackPressed();
        AppDriver.idle();
        assertEquals(View.GONE, app.activity.findViewById(R.id.mDialogView).getVisibility());
        assertTrue(app.screen() instanceof StartFragment);

        app.activity.onBackPressed();
        assertTrue(app.screen() instanceof SelectPhotoFragment);
    }
}
