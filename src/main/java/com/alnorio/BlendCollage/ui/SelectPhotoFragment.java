/*
 * Collects two photo paths, one per image slot, and passes them on once both exist. A tap on a
 * slot records its index in selectedSlot and offers gallery or camera. The path later given to
 * setPhoto goes to that recorded slot, and showPhoto draws it decoded to fit 400 by 400. Paths
 * live in urls on the fragment rather than in the views, so onCreateView redraws any already
 * chosen when the view is rebuilt.
 */
package com.alnorio.BlendCollage.ui;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alnorio.BlendCollage.R;
import com.alnorio.BlendCollage.utility.AppUtilityMethods;
import com.alnorio.BlendCollage.utility.ImageUtility;

/**
 * First screen: two photo slots, each filled from the gallery or the camera. MainActivity hands
 * the chosen photo's path to setPhoto for the slot that asked; Next opens StartFragment with both.
 */
public class SelectPhotoFragment extends Fragment {

    /**
     * Filled in onCreateView, so both entries are null before the view exists; showPhoto checks
     * for that.
     */
    private final ImageView[] slots = new ImageView[2];
    private final String[] urls = new String[2];
    /**
     * Slot that the next setPhoto call writes; it starts at 0, so a path arriving before any tap
     * goes to slot 0.
     */
    private int selectedSlot;
    /**
     * Where the camera writes the photo that the open camera request will return.
     */
    public Uri cameraUri;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_select_photo, container, false);
        ((MainActivity) getActivity()).getSupportActionBar().show();
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((MainActivity) getActivity()).showHideNextMenu(true);
        ((MainActivity) getActivity()).showHideSaveMenu(false);
        ((MainActivity) getActivity()).showHideLayerMenu(false);
        ((MainActivity) getActivity()).showHideUndoMenu(false);
        ((MainActivity) getActivity()).showAdView(true);

        slots[0] = (ImageView) view.findViewById(R.id.photo1);
        slots[1] = (ImageView) view.findViewById(R.id.photo2);
        for (int i = 0; i < slots.length; i++) {
            // A fresh final copy on each pass gives each listener its own slot number; the
            // changing loop variable can't be captured.
            final int slot = i;
            slots[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choosePhoto(slot);
                }
            });
            showPhoto(i);
        }
        return view;
    }

    private void choosePhoto(int slot) {
        // Set before the dialog opens because the photo comes back later through setPhoto, which
        // carries no slot.
        selectedSlot = slot;
        new AlertDialog.Builder(getActivity())
                .setItems(new CharSequence[]{getString(R.string.gallery), getString(R.string.camera)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the tapped item's position in the array above: 0 for
                                // gallery, any other value for camera.
                                if (which == 0) {
                                    AppUtilityMethods.getInstance().openGallery(getActivity());
                                } else {
                                    // Replaced on every camera choice, so only the latest
                                    // request's Uri is kept.
                                    cameraUri = AppUtilityMethods.getInstance().openCamera(getActivity());
                                }
                            }
                        })
                .show();
    }

    public void setPhoto(String path) {
        // Two results after a single tap both land in the same slot, the second replacing the
        // first.
        urls[selectedSlot] = path;
        showPhoto(selectedSlot);
    }

    private void showPhoto(int slot) {
        if (urls[slot] != null && slots[slot] != null) {
            // An undecodable file gives null here, which leaves the slot showing no image.
            slots[slot].setImageBitmap(ImageUtility.getInstance().checkExifAndManageRotation(urls[slot], 400, 400));
        }
    }

    public void actionNext() {
        // For example, with only slot 0 chosen, the snackbar shows and no navigation happens.
        if (urls[0] == null || urls[1] == null) {
            AppUtilityMethods.getInstance().showSnakeBar(getView(), getString(R.string.pick_two_photos));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url1", urls[0]);
        bundle.putString("url2", urls[1]);
        ((MainActivity) getActivity()).replaceFragment(StartFragment.class.getName(),
                SelectPhotoFragment.class.getName(), bundle);
    }
}
