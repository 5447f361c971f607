/*
 * Single activity behind the app's screens: one fragment at a time lives in R.id.container, and
 * flags that the fragments set drive the toolbar menu. Menu clicks are routed by checking the type
 * of the current fragment and calling its action methods. Activity results are routed the same
 * way: they either refresh pro content after the purchase screen or turn a gallery or camera pick
 * into a cached file path for SelectPhotoFragment.
 */
package com.alnorio.BlendCollage.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.alnorio.BlendCollage.R;
import com.alnorio.BlendCollage.baseclass.BaseActivity;
import com.alnorio.BlendCollage.utility.AppUtilityMethods;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's screen: a toolbar whose menu acts on the fragment in R.id.container, the fragment
 * itself, and a banner. It opens on the photo choice.
 */
public class MainActivity extends BaseActivity {

    /**
     * All start false, so every item they control stays hidden until a fragment switches it on.
     */
    private boolean showNext, showSave, showLayer, showUndo;
    private int layerTitle = R.string.layer2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // adView is an inherited field that onActivityResult reads later, so it is assigned here
        // first.
        adView = (AdView) findViewById(R.id.adView);
        // The request names the device from the testDeviceId string as a test device.
        adView.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.testDeviceId)).build());
        showAdView(true);
        // After recreation the fragment manager restores the fragment that was open, so the photo
        // choice is set up only on a first start.
        if (savedInstanceState == null) {
            replaceFragment(SelectPhotoFragment.class.getName(), null, null);
        }
    }

    // The menu may not exist yet when a fragment sets these, so they are kept and applied in
    // onPrepareOptionsMenu.
    public void showHideNextMenu(boolean show) {
        showNext = show;
        invalidateOptionsMenu();
    }

    public void showHideSaveMenu(boolean show) {
        showSave = show;
        invalidateOptionsMenu();
    }

    public void showHideLayerMenu(boolean show) {
        showLayer = show;
        invalidateOptionsMenu();
    }

    public void showHideUndoMenu(boolean show) {
        showUndo = show;
        invalidateOptionsMenu();
    }

    /**
     * Takes a string resource id; onPrepareOptionsMenu puts it on action_layer.
     */
    public void setLayerMenuTitle(int title) {
        layerTitle = title;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Each id must exist in menu_main, or findItem returns null and this throws.
        menu.findItem(R.id.action_next).setVisible(showNext);
        menu.findItem(R.id.action_save).setVisible(showSave);
        menu.findItem(R.id.action_share).setVisible(showSave);
        menu.findItem(R.id.action_layer).setVisible(showLayer).setTitle(layerTitle);
        menu.findItem(R.id.action_undo).setVisible(showUndo);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        int id = item.getItemId();
        if (id == R.id.action_next && fragment instanceof SelectPhotoFragment) {
            ((SelectPhotoFragment) fragment).actionNext();
        } else if (fragment instanceof PhotoFragment) {
            PhotoFragment editor = (PhotoFragment) fragment;
            if (id == R.id.action_save) editor.actionSave();
            else if (id == R.id.action_share) editor.actionShare();
            else if (id == R.id.action_layer1) editor.actionImageSelect(0);
            else if (id == R.id.action_layer2) editor.actionImageSelect(1);
            else if (id == R.id.action_both) editor.actionImageSelect(2);
            else if (id == R.id.action_undo) editor.undo();
        } else if (fragment instanceof SinglePhotoFragment) {
            SinglePhotoFragment editor = (SinglePhotoFragment) fragment;
            if (id == R.id.action_save) editor.actionSave();
            else if (id == R.id.action_share) editor.actionShare();
            else if (id == R.id.action_layer1) editor.actionImageSelect(0);
            else if (id == R.id.action_layer2) editor.actionImageSelect(1);
            else if (id == R.id.action_both) editor.actionImageSelect(2);
            else if (id == R.id.action_undo) editor.undo();
        }
        // Runs for every item, handled or not.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // Checked before resultCode, so the screen is refreshed even when the purchase screen
        // closes without RESULT_OK.
        if (requestCode == 2001) {
            // Back from the purchase screen: the open screen shows what is now unlocked.
            if (fragment instanceof FrameFragment) {
                ((FrameFragment) fragment).setupProForSplash();
                ((FrameFragment) fragment).hideAdIfPurchaseValid();
            } else if (fragment instanceof PhotoFragment) {
                ((PhotoFragment) fragment).mRecyclerViewFilter.getAdapter().notifyDataSetChanged();
            } else if (fragment instanceof SinglePhotoFragment) {
                ((SinglePhotoFragment) fragment).mRecyclerViewFilter.getAdapter().notifyDataSetChanged();
                ((SinglePhotoFragment) fragment).mRecyclerViewBlend.getAdapter().notifyDataSetChanged();
            }
            showAdView(adView.getVisibility() == View.VISIBLE);
        } else if (resultCode == RESULT_OK && fragment instanceof SelectPhotoFragment) {
            SelectPhotoFragment selectPhoto = (SelectPhotoFragment) fragment;
            Uri uri = null;
            // The gallery returns its Uri in data, while the camera case uses cameraUri from the
            // fragment and ignores data. Any other request code leaves uri null, so copyToFile
            // returns null and setPhoto is skipped.
            if (requestCode == AppUtilityMethods.RESULT_LOAD_IMAGE && data != null) {
                uri = data.getData();
            } else if (requestCode == AppUtilityMethods.LOAD_IMG_CAMERA) {
                uri = selectPhoto.cameraUri;
            }
            String path = copyToFile(uri);
            if (path != null) {
                selectPhoto.setPhoto(path);
            }
        }
    }

    /**
     * Copies the picked or captured photo into the app's cache, so that it can be decoded by path
     * whatever app holds it. Returns null when it can't be read.
     */
    private String copyToFile(Uri uri) {
        if (uri == null) {
            return null;
        }
        // The timestamp gives each pick its own file name, so a second pick does not overwrite the
        // first.
        File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read() returns -1 at the end of the stream, which ends the loop; each chunk is
            // written with its exact length.
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // Any open, read or write failure ends as null rather than a partial path.
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // StartFragment handles back itself, and super is skipped so the activity does not also
        // act on the press.
        if (fragment instanceof StartFragment) {
            ((StartFragment) fragment).onBackpress();
        } else {
            super.onBackPressed();
        }
    }
}
