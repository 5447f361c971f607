package com.alnorio.BlendCollage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnorio.BlendCollage.ui.MainActivity;
import com.alnorio.BlendCollage.ui.SelectPhotoFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.HashMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app from MainActivity's start as a user would: taps, gallery and camera results,
 * menu items.
 */
public class AppDriver {
    public final MainActivity activity;

    public AppDriver() {
        // The start screen's slideshow never ends: frames come only as the clock moves on.
        ShadowChoreographer.setPaused(true);
        // The support library keeps the snackbar queue and FileProvider's roots in static fields,
        // which would still hold an earlier test's.
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(AppDriver.class.getClassLoader(),
                "android.support.design.widget.SnackbarManager"), "snackbarManager", null);
        ReflectionHelpers.<HashMap<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    public Fragment screen() {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    public boolean menuShown(int id) {
        idle();
        return ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id).isVisible();
    }

    /** The text of the newest snackbar on the screen, or null. */
    public static String lastMessage(Activity activity) {
        idle();
        return lastMessage(activity.getWindow().getDecorView(), null);
    }

    private static String lastMessage(View view, String found) {
        if (view.getId() == android.support.design.R.id.snackbar_text) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found = lastMessage(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** A photo of one colour, as the bytes that a gallery or camera app hands over. */
    public static byte[] jpeg(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /** Taps a photo slot and takes the first (gallery) or second (camera) choice of its dialog. */
    public ShadowActivity.IntentForResult tapSlot(int slotId, int choice) {
        click(slotId);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getListView().performItemClick(null, choice, choice);
        idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    public void pickFromGallery(int slotId, int color) {
        ShadowActivity.IntentForResult request = tapSlot(slotId, 0);
        Uri uri = Uri.parse("content://media/external/images/media/" + slotId);
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg(color, 64, 64)));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    public void takeWithCamera(int slotId, int color) {
        ShadowActivity.IntentForResult request = tapSlot(slotId, 1);
        Uri uri = ((SelectPhotoFragment) screen()).cameraUri;
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg(color, 64, 64)));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle();
    }

    /** Two photos, red first and blue second, then Next: the start screen. */
    public void toStartScreen() {
        pickFromGallery(R.id.photo1, Color.RED);
        pickFromGallery(R.id.photo2, Color.BLUE);
        menu(R.id.action_next);
    }

    /** From the start screen's blend dialog, the editor for one of its choices. */
    public Fragment toEditor(int choiceId) {
        toStartScreen();
        click(R.id.clickblend);
        click(choiceId);
        return screen();
    }

    public static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A two-finger event: the first finger at (x0, y0), the second at (x1, y1). */
    public static void twoFingers(View view, int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = x0;
        at[0].y = y0;
        at[1].x = x1;
        at[1].y = y1;
        MotionEvent event = MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** What the view draws, without its parent's transformations. */
    public static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
