/*
 * Base activity that manages a reusable interstitial ad, a banner's visibility, fragment swaps
 * into the R.id.container view, and launches of SubActivity with a fragment name as the intent
 * action. The interstitial is created in onCreate and reloaded each time it closes, so
 * showInterstitialAd can show it only once a load has finished. loadInterstitialAd,
 * showInterstitialAd and showAdView first check MyApplication.isAdfree() and do nothing, return
 * false or hide the banner when it is true. connectioncheck feeds showAdView, so the banner
 * appears only when requested and mobile or Wi-Fi is connected.
 */
package com.alnorio.BlendCollage.baseclass;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alnorio.BlendCollage.MyApplication;
import com.alnorio.BlendCollage.R;
import com.alnorio.BlendCollage.ui.SubActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class BaseActivity extends AppCompatActivity {
    public static int margin = 50, crosscheck = 1;
    /**
     * Stays null if the app was ad-free when the activity was created; showInterstitialAd treats
     * null as nothing to show.
     */
    protected InterstitialAd mInterstitialAd;
    protected AdView adView;

    /**
     * The null check creates the ad once per activity instance, so a later call cannot replace an
     * ad that is still loading.
     */
    private void loadInterstitialAd() {
        if (((MyApplication) getApplicationContext()).isAdfree())
            return;
        if (mInterstitialAd == null) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.add_idntra));
            mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.testDeviceId)).build());
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Requests the next ad as soon as one closes, so the same object can be ready
                    // for the following showInterstitialAd call.
                    mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.testDeviceId)).build());
                }
            });
        }

    }

    /**
     * Returns true only when an ad was actually shown, and false when ad-free, never created or
     * still loading, so a caller can carry on at once on false.
     */
    public boolean showInterstitialAd() {
        if (((MyApplication) getApplicationContext()).isAdfree())
            return false;
        if (mInterstitialAd != null)

            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                return true;

            }
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadInterstitialAd();
    }

    /**
     * Removes any fragment already tagged with this class name, then replaces the container's
     * contents with a new instance tagged with that name; a non-null stack name lets Back undo the
     * swap. commitAllowingStateLoss lets the swap run even after state was saved, though the
     * change may then be lost on restore.
     */
    public void replaceFragment(String fragmentName, String fragmentStackName, Bundle bundle) {

        Fragment frag = getSupportFragmentManager().findFragmentByTag(fragmentName);
        if (frag != null) {
            getSupportFragmentManager().beginTransaction().remove(frag).commit();


        }
        // Builds the fragment from its class name by reflection and sets the bundle as its
        // arguments.
        final Fragment mainFragment = Fragment.instantiate(this, fragmentName, bundle);
        if (fragmentStackName != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, mainFragment, fragmentName).addToBackStack(fragmentStackName).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, mainFragment, fragmentName).commitAllowingStateLoss();
        }

    }

    /**
     * Performs the same steps as replaceFragment.
     */
    public void replaceFragmentWithoutAnim(String fragmentName, String fragmentStackName, Bundle bundle) {

        Fragment frag = getSupportFragmentManager().findFragmentByTag(fragmentName);
        if (frag != null) {
            getSupportFragmentManager().beginTransaction().remove(frag).commit();
        }
        final Fragment mainFragment = Fragment.instantiate(this, fragmentName, bundle);
        if (fragmentStackName != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, mainFragment, fragmentName).addToBackStack(fragmentStackName).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, mainFragment, fragmentName).commitAllowingStateLoss();
        }

    }

    public void launchSubActivity(String fragName, Bundle bObj) {

        Intent mainIntent = new Intent(this, SubActivity.class);
        // SubActivity reads the fragment name from the intent action.
        mainIntent.setAction(fragName);
        if (bObj != null) {
            mainIntent.putExtras(bObj);
        }
        // If a SubActivity is already in the task, it is brought to the front and the activities
        // above it are closed instead of stacking another copy.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
    }

    public void launchSubActivityForResult(String fragName, Bundle bObj, int reqCode) {

        Intent mainIntent = new Intent(this, SubActivity.class);
        mainIntent.setAction(fragName);
        if (bObj != null) {
            mainIntent.putExtras(bObj);
        }

        // The result comes back to onActivityResult with reqCode; the following call sets the
        // slide animations for this launch.
        startActivityForResult(mainIntent, reqCode);
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);

    }


    // check for network connection
    public boolean connectioncheck() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // a network type the device lacks (e.g. mobile on Wi-Fi-only devices) has no NetworkInfo
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Only the CONNECTED state counts, so a network that is still connecting returns false.
        if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {

            return true;

        } else
            return false;
    }

    /**
     * When ad-free, the banner is always hidden. Otherwise it is shown only if visibility is true
     * and connectioncheck passes; for example, showAdView(true) with both networks down gives
     * GONE.
     */
    public void showAdView(boolean visibility) {

        if (((MyApplication) getApplicationContext()).isAdfree()) {

            adView.setVisibility(View.GONE);

        } else if (visibility && connectioncheck() )
            adView.setVisibility(View.VISIBLE);
        else
            adView.setVisibility(View.GONE);
    }
}
