/*
 * Tests the single-photo editor, a SinglePhotoFragment that AppDriver.toEditor opens with the
 * mBackround or mForeground type. img1 shows a photo and img2 the blend layer, which starts as
 * Constants.blend_image[0]. The tests cover choosing blend items and filters, the brightness
 * slider, erase strokes with per-layer undo, frames, and save. Blend item 6 and filter item 7 are
 * paid: they show the ivPro badge and open a purchase screen with request code 2001 until
 * MyApplication's buy-all flag is set. Colours are compared at pixel (5,5).
 */
package com.alnorio.BlendCollage.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.alnorio.BlendCollage.AppDriver;
import com.alnorio.BlendCollage.MyApplication;
import com.alnorio.BlendCollage.R;
import com.alnorio.BlendCollage.utility.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.alnorio.BlendCollage.AppDriver.drawn;
import static com.alnorio.BlendCollage.AppDriver.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SinglePhotoEditorTest {

    /**
     * Samples the same point as blendColour, so the two can be compared directly.
     */
    private static int shown(ImageView panel) {
        return ((BitmapDrawable) panel.getDrawable()).getBitmap().getPixel(5, 5);
    }

    /**
     * Decoding the resource afresh gives a reference colour that no edit in the editor has
     * touched.
     */
    private static int blendColour(int position) {
        return BitmapFactory.decodeResource(org.robolectric.RuntimeEnvironment.getApplication().getResources(),
                Constants.blend_image[position]).getPixel(5, 5);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so the
     * scroll and idle must come first.
     */
    private static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppDriver.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void eachTypeShowsItsPhotoOverTheFirstBlendImage() {
        // The background type must show the red photo in img1, and the foreground type the blue
        // one.
        SinglePhotoFragment background = (SinglePhotoFragment) new AppDriver().toEditor(R.id.mBackround);
        assertTrue(Color.red(shown(background.img1)) > 200);
        assertEquals(blendColour(0), shown(background.img2));
        // The blend chooser stays visible until a free blend image is picked.
        assertEquals(View.VISIBLE, background.mBlendImageView.getVisibility());

        SinglePhotoFragment foreground = (SinglePhotoFragment) new AppDriver().toEditor(R.id.mForeground);
        assertTrue(Color.blue(shown(foreground.img1)) > 200);
    }

    @Test
    public void aFreeBlendImageBecomesLayerTwoAndAPaidOneOpensThePurchaseScreen() {
        AppDriver app = new AppDriver();
        SinglePhotoFragment editor = (SinglePhotoFragment) app.toEditor(R.id.mBackround);
        // Save is hidden until a blend image has been chosen.
        assertFalse(app.menuShown(R.id.action_save));

        // A paid item must start the purchase screen and leave the layer at blend image 0 with the
        // chooser still shown.
        item(editor.mRecyclerViewBlend, 6).performClick();
        AppDriver.idle();
        assertEquals(2001, shadowOf(app.activity).getNextStartedActivityForResult().requestCode);
        assertEquals(View.VISIBLE, editor.mBlendImageView.getVisibility());
        assertEquals(blendColour(0), shown(editor.img2));

        // A free item must replace layer two, hide the chooser and reveal the save and layer
        // actions.
        item(editor.mRecyclerViewBlend, 2).performClick();
        AppDriver.idle();
        assertEquals(blendColour(2), shown(editor.img2));
        assertEquals(View.GONE, editor.mBlendImageView.getVisibility());
        assertTrue(app.menuShown(R.id.action_save) && app.menuShown(R.id.action_layer));
    }

    @Test
    public void theProBadgeShowsOnPaidItemsUntilProIsBought() {
        AppDriver app = new AppDriver();
        SinglePhotoFragment editor = (SinglePhotoFragment) app.toEditor(R.id.mBackround);
        // Item 5 must carry no badge and item 6 must carry one; the filter list only shows after
        // mFilters is clicked.
        assertEquals(View.GONE, item(editor.mRecyclerViewBlend, 5).findViewById(R.id.ivPro).getVisibility());
        assertEquals(View.VISIBLE, item(editor.mRecyclerViewBlend, 6).findViewById(R.id.ivPro).getVisibility());
        app.click(R.id.mFilters);
        assertEquals(View.VISIBLE, item(editor.mRecyclerViewFilter, 7).findViewById(R.id.ivPro).getVisibility());

        item(editor.mRecyclerViewFilter, 7).performClick();
        Intent purchase = shadowOf(app.activity).getNextStartedActivityForResult().intent;
        ((MyApplication) app.activity.getApplication()).setBuyallPurchaseValid(true);
        shadowOf(app.activity).receiveResult(purchase, Activity.RESULT_OK, null);
        AppDriver.idle();
        assertEquals(View.GONE, item(editor.mRecyclerViewBlend, 6).findViewById(R.id.ivPro).getVisibility());
        assertEquals(View.GONE, item(editor.mRecyclerViewFilter, 7).findViewById(R.id.ivPro).getVisibility());
    }

    @Test
    public void removeFilterRestoresTheAdjustedPhotoUnderTheFilter() {
        AppDriver app = new AppDriver();
        SinglePhotoFragment editor = (SinglePhotoFragment) app.toEditor(R.id.mBackround);
        item(editor.mRecyclerViewBlend, 1).performClick();
        // The slider is neutral at 127, so 67 darkens the layer and the shown colour must differ
        // from the plain blend image.
        editor.sbBrightness.setProgress(127 - 60);
        int adjusted = shown(editor.img2);
        assertNotEquals(blendColour(1), adjusted);

        app.click(R.id.mFilters);
        // The filter must be applied to the blend image without the brightness change, and
        // filter_remove must bring back the brightened pixel.
        item(editor.mRecyclerViewFilter, 2).performClick();
        assertEquals(blendColour(1), shown(editor.img2));
        app.click(R.id.filter_remove);
        assertEquals(adjusted, shown(editor.img2));
    }

    @Test
    public void brightnessAfterAFilterKeepsTheFilter() {
        AppDriver app = new AppDriver();
        SinglePhotoFragment editor = (SinglePhotoFragment) app.toEditor(R.id.mBackround);
        app.click(R.id.mFilters);
        item(editor.mRecyclerViewFilter, 2).performClick();
        // The renderer stand-in only copies, so the test colours the filtered copy as a filter would.
        ((BitmapDrawable) editor.img2.getDrawable()).getBitmap().eraseColor(Color.GREEN);
        // Ten above neutral adds 10 to each channel and clamps at 255, so green (0,255,0) must
        // become (10,255,10).
        editor.sbBrightness.setProgress(127 + 10);
        assertEquals(Color.rgb(10, 255, 10), shown(editor.img2));
    }

    @Test
    public void undoTakesBackOnlyTheSelectedLayersStroke() {
        AppDriver app = new AppDriver();
        SinglePhotoFragment editor = (SinglePhotoFragment) app.toEditor(R.id.mForeground);
        item(editor.mRecyclerViewBlend, 0).performClick();
        // With erase on, the chosen layer decides which image a stroke clears; the stroke from
        // (20,60) to (120,60) passes over (70,60).
        app.click(R.id.mErase);
        app.menu(R.id.action_layer1);
        touch(editor.img1, MotionEvent.ACTION_DOWN, 20, 60);
        touch(editor.img1, MotionEvent.ACTION_UP, 120, 60);
        app.menu(R.id.action_layer2);
        touch(editor.img2, MotionEvent.ACTION_DOWN, 20, 60);
        touch(editor.img2, MotionEvent.ACTION_UP, 120, 60);

        // One undo with layer two selected must restore only img2, leaving img1 erased to alpha 0.
        app.menu(R.id.action_undo);
        assertEquals(255, Color.alpha(drawn(editor.img2).getPixel(70, 60)));
        assertEquals(0, Color.alpha(drawn(editor.img1).getPixel(70, 60)));
    }

    @Test
    public void eraseUndoFramesAndSaveWorkOnTheBlend() {
        AppDriver app = new AppDriver();
        SinglePhotoFragment editor = (SinglePhotoFragment) app.toEditor(R.id.mForeground);
        item(editor.mRecyclerViewBlend, 0).performClick();
        app.click(R.id.mErase);
        // With no layer chosen, the stroke must erase img2.
        touch(editor.img2, MotionEvent.ACTION_DOWN, 20, 60);
        touch(editor.img2, MotionEvent.ACTION_UP, 120, 60);
        assertEquals(0, Color.alpha(drawn(editor.img2).getPixel(70, 60)));
        app.menu(R.id.action_undo);
        assertEquals(255, Color.alpha(drawn(editor.img2).getPixel(70, 60)));

        app.click(R.id.mFrame);
        // Picking frame25 must show the frame holder.
        app.click(R.id.frame25);
        assertEquals(View.VISIBLE, editor.imgFrameHolder.getVisibility());

        // Save must move on to DoneFragment.
        app.menu(R.id.action_save);
        assertTrue(app.screen() instanceof DoneFragment);
    }
}
