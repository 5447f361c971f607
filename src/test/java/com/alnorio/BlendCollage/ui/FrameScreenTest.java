/*
 * Covers the frame screen: photo 1 fills the background, and photo 2 shows through a masked window
 * that touches move, scale and turn. The constructor runs once for each test. It picks red and
 * blue photos, goes to the start screen and taps clicksplash, keeping the FrameFragment. The tests
 * read pixels from the bitmaps set on image and image1 and read the fragment's transform fields
 * after synthetic touches sent through AppDriver. The last test saves and polls until the done
 * screen appears.
 */
package com.alnorio.BlendCollage.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.alnorio.BlendCollage.AppDriver;
import com.alnorio.BlendCollage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.alnorio.BlendCollage.AppDriver.touch;
import static com.alnorio.BlendCollage.AppDriver.twoFingers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameScreenTest {

    private final AppDriver app = new AppDriver();
    private final FrameFragment frame;

    public FrameScreenTest() {
        app.toStartScreen();
        app.click(R.id.clicksplash);
        // app.screen() idles first, so the fragment transaction started by the click has run
        // before the cast.
        frame = (FrameFragment) app.screen();
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void photoTwoShowsThroughTheWindowThatADragMoves() {
        // image holds photo 1 (red), and image1 holds the part of photo 2 cut out for the window.
        assertTrue(Color.red(shown(frame.image).getPixel(5, 5)) > 200);
        // The window starts past photo 2's right edge, so only its left part is cut from photo 2.
        assertTrue(Color.blue(shown(frame.image1).getPixel(20, 60)) > 200);
        assertEquals(0, Color.alpha(shown(frame.image1).getPixel(100, 60)));

        // A drag from (10, 10) to (40, 110) moves the window by (30, 100). The cut from photo 2
        // then reaches (100, 60), which turns blue.
        touch(frame.imagelayout, MotionEvent.ACTION_DOWN, 10, 10);
        touch(frame.imagelayout, MotionEvent.ACTION_MOVE, 40, 110);
        assertEquals(30, frame.imagelayout.getTranslationX(), 0.5f);
        assertEquals(100, frame.imagelayout.getTranslationY(), 0.5f);
        assertTrue(Color.blue(shown(frame.image1).getPixel(100, 60)) > 200);
    }

    @Test
    public void swapShowsPhotoTwoBehindTheWindow() {
        // effectcheck swaps the photos: blue goes behind, and red shows in the window.
        app.click(R.id.effectcheck);
        assertTrue(Color.blue(shown(frame.image).getPixel(5, 5)) > 200);
        // The window's cut is read only after a down touch, as in the other tests.
        touch(frame.imagelayout, MotionEvent.ACTION_DOWN, 10, 10);
        assertTrue(Color.red(shown(frame.image1).getPixel(60, 100)) > 200);
    }

    @Test
    public void theFirstFourMasksShapeTheWindowAndTheRestNeedPro() {
        // (8, 100) lies inside the square mask, not the circle.
        touch(frame.imagelayout, MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(0, Color.alpha(shown(frame.image1).getPixel(8, 100)));
        // splash[1] is within the first four masks, so it reshapes the window at once, turning (8,
        // 100) opaque, and starts no activity.
        frame.splash[1].performClick();
        assertEquals(255, Color.alpha(shown(frame.image1).getPixel(8, 100)));
        assertNull(shadowOf(app.activity).getNextStartedActivityForResult());

        // splash[5] lies past the first four, so it starts an activity for result with request
        // code 2001 and leaves the current mask as it was.
        frame.splash[5].performClick();
        assertEquals(2001, shadowOf(app.activity).getNextStartedActivityForResult().requestCode);
        assertEquals(255, Color.alpha(shown(frame.image1).getPixel(8, 100)));
    }

    @Test
    public void twoFingersScaleAndTurnTheWindow() {
        touch(frame.imagelayout, MotionEvent.ACTION_DOWN, 10, 10);
        // Putting index 1 into the action bits makes this a second-pointer down. The fingers start
        // 50 apart along x.
        twoFingers(frame.imagelayout, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 60, 10);
        // Moving the second finger to (10, 110) puts it 100 from the first, straight below it. The
        // distance doubles, giving scale 2, and the line between the fingers turns from 0° to 90°.
        twoFingers(frame.imagelayout, MotionEvent.ACTION_MOVE, 10, 10, 10, 110);
        assertEquals(2f, frame.scalex, 0.01f);
        assertEquals(90f, frame.rotation1, 0.01f);
    }

    @Test
    public void okSavesTheWholePictureAndOpensTheDoneScreen() throws Exception {
        // The loop polls up to 100 times with 20 ms sleeps. Each app.screen() call also idles the
        // main looper, until the done screen replaces the frame screen.
        app.click(R.id.ok);
        for (int i = 0; i < 100 && !(app.screen() instanceof DoneFragment); i++) {
            Thread.sleep(20);
        }
        String saved = ((DoneFragment) app.screen()).getArguments().getString("url");
        Bitmap picture = BitmapFactory.decodeFile(saved);
        // The saved picture has the size of the whole relative layout, not just one photo.
        assertEquals(frame.relative.getWidth(), picture.getWidth());
        assertEquals(frame.relative.getHeight(), picture.getHeight());
    }
}
