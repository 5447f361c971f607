/*
 * Exercises the blend editor opened for both photos. img1 holds red photo 1 and img2 holds blue
 * photo 2, stacked in contImages. Field initialisers give every test a new driver and take it to
 * the editor before the test starts. The tests drive seekbars, menu items, tool buttons, filter
 * rows and synthetic touches. They then read either the bitmap set on a panel, through shown, or
 * what the panel paints, through AppDriver.drawn. Erase checks use drawn because they need what
 * the panel paints rather than the bitmap set on it. The final tests save or share and check the
 * written file.
 */
package com.alnorio.BlendCollage.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.alnorio.BlendCollage.AppDriver;
import com.alnorio.BlendCollage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static com.alnorio.BlendCollage.AppDriver.drawn;
import static com.alnorio.BlendCollage.AppDriver.touch;
import static com.alnorio.BlendCollage.AppDriver.twoFingers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorTest {

    private final AppDriver app = new AppDriver();
    /**
     * Declared after app, so it is initialised after it. app.toEditor drives the whole way in
     * before any test body runs.
     */
    private final PhotoFragment editor = (PhotoFragment) app.toEditor(R.id.mBoth);

    private static Bitmap shown(View panel) {
        return ((BitmapDrawable) ((android.widget.ImageView) panel).getDrawable()).getBitmap();
    }

    /**
     * A horizontal stroke at height y: down, one move, up. The idle then runs anything the panel
     * posted.
     */
    private void stroke(View view, float fromX, float toX, float y) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, y);
        touch(view, MotionEvent.ACTION_MOVE, toX, y);
        touch(view, MotionEvent.ACTION_UP, toX, y);
        AppDriver.idle();
    }

    @Test
    public void opensOnBothPhotosWithLayerTwoSelected() {
        assertTrue(Color.red(shown(editor.img1).getPixel(5, 5)) > 200);
        assertTrue(Color.blue(shown(editor.img2).getPixel(5, 5)) > 200);
        // The second layer starts half transparent. Blender progress 30 gives alpha 0.3, so the
        // alpha is progress divided by 100.
        assertEquals(0.5f, editor.img2.getAlpha(), 0.001f);
        // A static field, where 1 means the second layer. Only that panel is enabled to take
        // touches.
        assertEquals(1, PhotoFragment.selectedLayer);
        assertTrue(editor.img2.isEnabled());
        assertFalse(editor.img1.isEnabled());
        assertTrue(app.menuShown(R.id.action_save) && app.menuShown(R.id.action_share) && app.menuShown(R.id.action_layer));
        // Undo stays hidden until there is a stroke to take back.
        assertFalse(app.menuShown(R.id.action_next) || app.menuShown(R.id.action_undo));

        editor.sbBlender.setProgress(30);
        assertEquals(0.3f, editor.img2.getAlpha(), 0.001f);
    }

    @Test
    public void brightnessAndContrastChangeOnlyTheSelectedLayer() {
        int before1 = shown(editor.img1).getPixel(5, 5);
        // Progress 127 is the unchanged brightness. 127 + 60 adds about 60 to each channel, so the
        // blue photo's red goes from 0 to about 60, and photo 1 is untouched.
        editor.sbBrightness.setProgress(127 + 60);
        int after = shown(editor.img2).getPixel(5, 5);
        assertEquals(60, Color.red(after), 3);
        assertEquals(before1, shown(editor.img1).getPixel(5, 5));

        // Contrast 50 halves the blue of 255 and keeps the +60 brightness, so 255 / 2 + 60 = 187,
        // within 4.
        editor.sbContrast.setProgress(50);
        assertEquals(255 / 2 + 60, Color.blue(shown(editor.img2).getPixel(5, 5)), 4);

        app.menu(R.id.action_layer1);
        // With contrast still at 50 and brightness back at 127, layer one's red of 255 lands near
        // 255 / 2.
        editor.sbBrightness.setProgress(127);
        assertEquals(255 / 2, Color.red(shown(editor.img1).getPixel(5, 5)), 4);
    }

    @Test
    public void anEraseStrokeClearsPixelsAndUndoBringsThemBack() {
        app.click(R.id.mErase);
        // The stroke runs along y = 60 from x 20 to 120. (70, 60) lies on it and is cleared, (70,
        // 150) lies off it, and the other layer is untouched.
        stroke(editor.img2, 20, 120, 60);
        assertEquals(0, Color.alpha(drawn(editor.img2).getPixel(70, 60)));
        assertEquals(255, Color.alpha(drawn(editor.img2).getPixel(70, 150)));
        assertEquals(255, Color.alpha(drawn(editor.img1).getPixel(70, 60)));
        assertTrue(app.menuShown(R.id.action_undo));

        app.menu(R.id.action_undo);
        assertEquals(1, editor.img2.paths.size());
        assertEquals(255, Color.alpha(drawn(editor.img2).getPixel(70, 60)));
    }

    @Test
    public void undoTakesBackOnlyTheSelectedLayersStroke() {
        app.click(R.id.mErase);
        app.menu(R.id.action_layer1);
        stroke(editor.img1, 20, 120, 60);
        app.menu(R.id.action_layer2);
        stroke(editor.img2, 20, 120, 60);

        // Layer two was selected last, so undo takes back its stroke and leaves layer one's
        // erased.
        app.menu(R.id.action_undo);
        assertEquals(255, Color.alpha(drawn(editor.img2).getPixel(70, 60)));
        assertEquals(0, Color.alpha(drawn(editor.img1).getPixel(70, 60)));
    }

    @Test
    public void withBothLayersATouchReachesEachPanel() {
        // With both layers on, one stroke on the shared container must erase in each panel.
        app.menu(R.id.action_both);
        app.click(R.id.mErase);
        stroke(editor.contImages, 20, 120, 60);
        assertEquals(0, Color.alpha(drawn(editor.img1).getPixel(70, 60)));
        assertEquals(0, Color.alpha(drawn(editor.img2).getPixel(70, 60)));
    }

    @Test
    public void zoomDragsAndPinchesTheSelectedPanel() {
        // In zoom mode a stroke from x 50 to 80 moves only img2, by 30.
        app.click(R.id.mZoom);
        stroke(editor.img2, 50, 80, 50);
        assertEquals(30, editor.img2.getTranslationX(), 0.5f);
        assertEquals(0, editor.img1.getTranslationX(), 0.001f);

        // The fingers start 50 apart and move to 100 apart. The scale becomes 2, is kept in
        // mScaleFactor and is applied as scaleX.
        twoFingers(editor.img2, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 0, 150, 0);
        twoFingers(editor.img2, MotionEvent.ACTION_MOVE, 75, 0, 175, 0);
        assertEquals(2f, editor.img2.mScaleFactor, 0.01f);
        assertEquals(2f, editor.img2.getScaleX(), 0.01f);
    }

    @Test
    public void aFrameShowsAndFrameZeroHidesIt() {
        app.click(R.id.mFrame);
        app.click(R.id.frame3);
        assertEquals(View.VISIBLE, editor.imgFrameHolder.getVisibility());
        // The frame's drawable must come from the frame3 resource.
        assertEquals(R.mipmap.frame3, shadowOf(editor.imgFrameHolder.getDrawable()).getCreatedFromResId());
        app.click(R.id.frame0);
        assertEquals(View.GONE, editor.imgFrameHolder.getVisibility());
    }

    @Test
    public void aFreeFilterReplacesTheLayerAndAPaidOneOpensThePurchaseScreen() {
        app.click(R.id.mFilters);
        Bitmap before = shown(editor.img2);
        // Adapter position 1 is a free filter. It replaces the layer's bitmap with a new one and
        // marks that row as selected.
        editor.mRecyclerViewFilter.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNotSame(before, shown(editor.img2));
        assertEquals(1, ((com.alnorio.BlendCollage.adapter.RecycleViewEditor) editor.mRecyclerViewFilter.getAdapter()).selected_position);

        // Scrolling first makes a view holder exist for position 6, and the idle lets the list lay
        // it out.
        editor.mRecyclerViewFilter.scrollToPosition(6);
        AppDriver.idle();
        Bitmap filtered = shown(editor.img2);
        // Position 6 is a paid filter. It opens the purchase screen with request code 2001 and an
        // action named after InAppPurchaseFrag, and leaves the filtered bitmap in place.
        editor.mRecyclerViewFilter.findViewHolderForAdapterPosition(6).itemView.performClick();
        ShadowActivity.IntentForResult purchase = shadowOf(app.activity).getNextStartedActivityForResult();
        assertEquals(2001, purchase.requestCode);
        assertEquals(InAppPurchaseFrag.class.getName(), purchase.intent.getAction());
        assertEquals(filtered, shown(editor.img2));
    }

    @Test
    public void brightnessAfterAFilterKeepsTheFilter() {
        app.click(R.id.mFilters);
        editor.mRecyclerViewFilter.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The renderer stand-in only copies, so the test colours the filtered copy as a filter would.
        shown(editor.img2).eraseColor(Color.GREEN);
        // Brightness +10 on green (0, 255, 0) gives (10, 255, 10), with green held at 255. The
        // brightness works on the filtered bitmap, not on the photo from before.
        editor.sbBrightness.setProgress(127 + 10);
        assertEquals(Color.rgb(10, 255, 10), shown(editor.img2).getPixel(5, 5));
    }

    @Test
    public void saveWritesTheBlendAndOpensTheDoneScreen() {
        app.menu(R.id.action_save);
        // Saving writes the blend to a file and opens the done screen, whose "url" argument holds
        // the file's path.
        DoneFragment done = (DoneFragment) app.screen();
        File saved = new File(done.getArguments().getString("url"));
        assertTrue(saved.length() > 0);
    }

    @Test
    public void shareSendsTheBlend() {
        app.menu(R.id.action_share);
        Intent chooser = shadowOf(app.activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream URI's path is read as a file path, so it must name the written blend
        // directly.
        assertTrue(new File(((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    }
}
