/*
 * Robolectric tests with native graphics drive the photo choice screen through an AppDriver, each
 * test building its own. Filling both slots and pressing next must reach StartFragment with "url1"
 * and "url2" arguments whose files decode to the chosen colours. One empty slot must keep
 * SelectPhotoFragment and show the pick_two_photos message. A cancelled pick must leave its slot
 * empty while the camera fills one. The last test calls ImageUtility.checkExifAndManageRotation
 * directly on a temporary JPEG tagged with an EXIF rotation.
 */
package com.alnorio.BlendCollage.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.alnorio.BlendCollage.AppDriver;
import com.alnorio.BlendCollage.R;
import com.alnorio.BlendCollage.utility.AppUtilityMethods;
import com.alnorio.BlendCollage.utility.ImageUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectPhotoTest {

    /**
     * Reads the middle pixel using integer halves, so a 7x5 bitmap is sampled at (3,2); the cast
     * fails unless the slot shows a BitmapDrawable.
     */
    private static int centre(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void twoGalleryPhotosReachTheStartScreen() {
        AppDriver app = new AppDriver();
        app.pickFromGallery(R.id.photo1, Color.RED);
        app.pickFromGallery(R.id.photo2, Color.BLUE);
        // A channel above 200, rather than exactly 255, lets the check tolerate small colour
        // shifts from decoding and scaling.
        assertTrue(Color.red(centre((ImageView) app.activity.findViewById(R.id.photo1))) > 200);
        app.menu(R.id.action_next);

        Fragment start = app.screen();
        assertTrue(start instanceof StartFragment);
        String url1 = start.getArguments().getString("url1");
        String url2 = start.getArguments().getString("url2");
        // Decoding within 10x10 bounds is enough to sample one colour at (0,0).
        assertTrue(Color.red(ImageUtility.getInstance().checkExifAndManageRotation(url1, 10, 10).getPixel(0, 0)) > 200);
        assertTrue(Color.blue(ImageUtility.getInstance().checkExifAndManageRotation(url2, 10, 10).getPixel(0, 0)) > 200);
    }

    @Test
    public void nextWithAnEmptySlotSaysSoAndStays() {
        AppDriver app = new AppDriver();
        app.pickFromGallery(R.id.photo1, Color.RED);
        app.menu(R.id.action_next);
        assertTrue(app.screen() instanceof SelectPhotoFragment);
        assertEquals(app.activity.getString(R.string.pick_two_photos), AppDriver.lastMessage(app.activity));
    }

    @Test
    public void theCameraFillsASlotAndACancelledPickChangesNothing() {
        AppDriver app = new AppDriver();
        // The tap must start an activity for result with RESULT_LOAD_IMAGE as its request code.
        ShadowActivity.IntentForResult pick = app.tapSlot(R.id.photo1, 0);
        assertEquals(AppUtilityMethods.RESULT_LOAD_IMAGE, pick.requestCode);
        // Cancelling with null data must leave the slot with no drawable.
        shadowOf(app.activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(((ImageView) app.activity.findViewById(R.id.photo1)).getDrawable());

        app.takeWithCamera(R.id.photo2, Color.GREEN);
        assertTrue(Color.green(centre((ImageView) app.activity.findViewById(R.id.photo2))) > 200);
    }

    @Test
    public void decodesWithinTheBoundsTurnedUprightByExif() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(AppDriver.jpeg(Color.RED, 800, 400));
        }
        // Tagging the file as rotated by 90 degrees makes the upright image taller than it is
        // wide.
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        // The stored 800x400 image is 400x800 once turned upright, and fitting that inside 200x200
        // scales it by a quarter to 100x200.
        Bitmap bitmap = ImageUtility.getInstance().checkExifAndManageRotation(file.getAbsolutePath(), 200, 200);
        assertEquals(100, bitmap.getWidth());
        assertEquals(200, bitmap.getHeight());
        // A path with no file must give null rather than throw.
        assertNull(ImageUtility.getInstance().checkExifAndManageRotation(file.getAbsolutePath() + ".missing", 200, 200));
    }
}
