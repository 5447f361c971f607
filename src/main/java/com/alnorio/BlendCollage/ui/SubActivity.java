/*
 * Hosts a single fragment chosen by the launching intent: the intent action holds the fragment's
 * class name, and the extras become its arguments. The activity also sets up the banner ad and the
 * hidden toolbar. Results for SKU_REQUEST go to the helper held by MyApplication.
 */
package com.alnorio.BlendCollage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.alnorio.BlendCollage.MyApplication;
import com.alnorio.BlendCollage.R;
import com.alnorio.BlendCollage.baseclass.BaseActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SubActivity extends BaseActivity {

    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // adView is inherited from BaseActivity, so the showAdView call below acts on this view.
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()

                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .addTestDevice(getString(R.string.testDeviceId))
                .build();
        adView.loadAd(adRequest);

        showAdView(true);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().hide();

        // The intent must carry an action; with a null action the equals check below fails.
        tag = getIntent().getAction();
        Bundle bundle = getIntent().getExtras();

        // The purchase screen appears without a transition animation; every other fragment uses
        // replaceFragment.
        if (tag.equals(InAppPurchaseFrag.class.getName())) {
            replaceFragmentWithoutAnim(tag, null, bundle);
        } else {
            replaceFragment(tag, null, bundle);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only SKU_REQUEST results are handled here, and they reach super only when the helper
        // reports it did not consume them. Results with other request codes are not forwarded
        // anywhere.
        if (requestCode == MyApplication.SKU_REQUEST) {
            if (!((MyApplication) getApplication()).getHelper().handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);

            }
        }
    }
}
