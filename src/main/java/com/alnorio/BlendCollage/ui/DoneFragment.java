/*
 * Final screen after an image is saved. onCreateView turns the host's toolbar items off, shows the
 * banner, and loads the bitmap for the path passed as "url". onClick maps each of the five share
 * buttons to a call on AppUtilityMethods, and a direct share that returns false shows a snackbar
 * naming that app.
 */
package com.alnorio.BlendCollage.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alnorio.BlendCollage.R;
import com.alnorio.BlendCollage.utility.AppUtilityMethods;
import com.alnorio.BlendCollage.utility.ImageUtility;

/**
 * Shows the saved image (argument "url") and shares it, through the system chooser or straight to
 * one app.
 */
public class DoneFragment extends Fragment implements View.OnClickListener {

    /**
     * Assigned in onCreateView and read in onClick, which can only run once the buttons exist.
     */
    private String url;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be MainActivity or these casts throw. Every menu flag goes false, and
        // share follows the save flag, so next, save, share, layer and undo all disappear.
        View view = inflater.inflate(R.layout.frag_done, container, false);
        ((MainActivity) getActivity()).getSupportActionBar().show();
        ((MainActivity) getActivity()).showHideNextMenu(false);
        ((MainActivity) getActivity()).showHideSaveMenu(false);
        ((MainActivity) getActivity()).showHideLayerMenu(false);
        ((MainActivity) getActivity()).showHideUndoMenu(false);
        ((MainActivity) getActivity()).showAdView(true);

        // The fragment must be created with an arguments bundle; without one getArguments() is
        // null.
        url = getArguments().getString("url");
        ImageView image = (ImageView) view.findViewById(R.id.done_image);
        image.setImageBitmap(ImageUtility.getInstance().checkExifAndManageRotation(url, 800, 800));
        view.findViewById(R.id.share_chooser).setOnClickListener(this);
        view.findViewById(R.id.share_instagram).setOnClickListener(this);
        view.findViewById(R.id.share_facebook).setOnClickListener(this);
        view.findViewById(R.id.share_whatsapp).setOnClickListener(this);
        view.findViewById(R.id.share_twitter).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        AppUtilityMethods utility = AppUtilityMethods.getInstance();
        // Starts true, so the chooser and any unmatched id never reach the snackbar.
        boolean shared = true;
        // Stays 0 only on paths where shared is true, so getString is never asked for resource 0.
        int app = 0;
        switch (v.getId()) {
            case R.id.share_chooser:
                utility.shareImage(getActivity(), url, null);
                break;
            case R.id.share_instagram:
                shared = utility.shareImageOnInstagram(getActivity(), url);
                app = R.string.instagram;
                break;
            case R.id.share_facebook:
                shared = utility.shareImageOnFacebook(getActivity(), url);
                app = R.string.facebook;
                break;
            case R.id.share_whatsapp:
                shared = utility.shareImageOnWhatsApp(getActivity(), url);
                app = R.string.whatsapp;
                break;
            case R.id.share_twitter:
                shared = utility.shareImageOnTwitter(getActivity(), url);
                app = R.string.twitter;
                break;
        }
        if (!shared) {
            // Example: if shareImageOnTwitter returns false, app is R.string.twitter, and its text
            // fills the format argument of app_not_installed.
            utility.showSnakeBar(v, getString(R.string.app_not_installed, getString(app)));
        }
    }
}
