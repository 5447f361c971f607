/*
 * Builds a two-layer photo blend editor. onCreate reads two image paths from the arguments,
 * onViewCreated loads them and stretches both to a square as wide as the screen, and
 * initializeViews puts them on the two DrawingPanel views inside a square container; the blender
 * bar sets the second panel's alpha. The bottom menu switches among zoom, erase, adjust, frame and
 * filter modes, and each switch pushes its mode number into both panels and slides its options
 * panel into view. The static selectedLayer, set by actionImageSelect, decides which panels
 * filters, brightness and contrast, erase width and undo affect. Filter results live in the
 * FilterApplied fields, so brightness and contrast start from the filtered image while bitmap1 and
 * bitmap2 keep the unfiltered originals. actionSave and actionShare capture the container's
 * drawing cache and write it to storage.
 */
package com.alnorio.BlendCollage.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnorio.BlendCollage.MyApplication;
import com.alnorio.BlendCollage.R;
import com.alnorio.BlendCollage.adapter.RecycleViewEditor;
import com.alnorio.BlendCollage.baseclass.BaseActivity;
import com.alnorio.BlendCollage.components.CustomLayout;
import com.alnorio.BlendCollage.components.DrawingPanel;
import com.alnorio.BlendCollage.utility.AppUtilityMethods;
import com.alnorio.BlendCollage.utility.Constants;
import com.alnorio.BlendCollage.utility.FilterHelper;
import com.alnorio.BlendCollage.utility.ImageUtility;
import com.gpuimage.GPUImage;
import com.libraryfilter.InstaFilter;

public class PhotoFragment extends Fragment {

    //For the Blender
    @BindView(R.id.img1)
    public DrawingPanel img1;
    @BindView(R.id.img2)
    public DrawingPanel img2;
    /**
     * Square container for both panels; actionSave and actionShare read its drawing cache, which
     * initializeViews turns on.
     */
    @BindView(R.id.cont_img)
    public CustomLayout contImages;
    @BindView(R.id.cont_frame)
    HorizontalScrollView contFrame;
    /**
     * Frame overlay, sized in initializeViews to the same screen-wide square as the container;
     * frame0 hides it and setImgFrameHolder shows it again for any other frame.
     */
    @BindView(R.id.img_frame_holder)
    ImageView imgFrameHolder;

    //For the bottom menu
    @BindView(R.id.btn_erase)
    ImageView btnErase;
    @BindView(R.id.btn_zoom)
    ImageView btnZoom;
    @BindView(R.id.btn_filter)
    ImageView btnFilters;
    @BindView(R.id.btn_adjust)
    ImageView btnAdjust;
    @BindView(R.id.btn_frame)
    ImageView btnFrame;


    @BindView(R.id.erase)
    TextView Erase;
    @BindView(R.id.zoom)
    TextView Zoom;
    @BindView(R.id.filters)
    TextView Filters;
    @BindView(R.id.adjust)
    TextView Adjust;
    @BindView(R.id.frame)
    TextView Frame;

    /**
     * Option panels for the bottom tabs; showView and hideView slide them up and down, and only
     * showView changes their visibility.
     */
    @BindView(R.id.cont_erase)
    LinearLayout contErase;
    @BindView(R.id.cont_adjust)
    LinearLayout contAdjust;


    //For Bottom Menu Options and its view
    @BindView(R.id.mZoom)
    LinearLayout mZoom;
    @BindView(R.id.mErase)
    LinearLayout mErase;
    @BindView(R.id.mFilters)
    LinearLayout mFilters;
    @BindView(R.id.mAdjust)
    LinearLayout mAdjust;
    @BindView(R.id.mFrame)
    LinearLayout mFrame;



    //For Erase option
    @BindView(R.id.sb_erase)
    SeekBar sbErase;

    /**
     * Which mode is Selected Now
     * 1 - Zoom, 2 - Erase, 3 - Adjust, 4 - Frame, 6 - Filter
     */
    public int whichTabSelected;

    /**
     * On which layer the changes are made
     * 0 - Top Layer
     * 1 - Bottom Layer
     * 2 - Both the layer
     */
    public static int selectedLayer;

    //For the Adjust option
    @BindView(R.id.sb_brightness)
    SeekBar sbBrightness;
    @BindView(R.id.sb_contrast)
    SeekBar sbContrast;
    /**
     * Its progress divided by 100 is the second panel's alpha, so the starting value 50 gives 0.5.
     */
    @BindView(R.id.sb_blender)
    SeekBar sbBlender;



    @BindView(R.id.cont_filter)
    HorizontalScrollView contFilter;
    /**
     * Paths read from the fragment arguments under the keys url1 and url2; onViewCreated loads
     * them.
     */
    private String url1, url2;
    /**
     * Read once in onViewCreated; its widthPixels is the side of every square the fragment builds,
     * both the bitmaps and the views that hold them.
     */
    private DisplayMetrics metrics;

    private ImageUtility imageUtility;
    /**
     * Unfiltered originals at screen-width size; each filter starts from these, and the recycle
     * checks in applyFilter and applyFilterUpdate skip them when the filtered copies are replaced.
     */
    private Bitmap bitmap1;
    private Bitmap bitmap2;

    /**
     * Filtered copies now shown on each panel, or the originals themselves when nothing replaced
     * them; brightness and contrast are computed from these rather than from the panel's current
     * image, so repeated slider moves don't stack.
     */
    private Bitmap bitmap1FilterApplied;
    private Bitmap bitmap2FilterApplied;

    @BindView(R.id.mRecyclerViewFilter)
    RecyclerView mRecyclerViewFilter;

    @BindView(R.id.cont_filter_update)
    RelativeLayout cont_filter_update;

    /**
     * Position of the last filter picked from the list, handed to applyFilterUpdate.
     */
    private int mFilter = 0;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;


    @BindView(R.id.filter_remove)
    TextView filterRemove;
    /**
     * One switch handles the bottom tabs, the frame thumbnails and the filter-remove button; each
     * tab case first hides every option panel and whitens every tab, then marks its own.
     */
    @OnClick({ R.id.mFrame, R.id.mZoom, R.id.mAdjust, R.id.mErase, R.id.mFilters, R.id.frame1, R.id.frame2, R.id.frame3, R.id.frame4, R.id.frame5, R.id.frame6, R.id.frame7, R.id.frame8, R.id.frame9,
            R.id.frame10, R.id.frame11, R.id.frame12, R.id.frame13, R.id.frame14, R.id.frame15, R.id.frame16, R.id.frame17, R.id.frame18, R.id.frame19, R.id.frame20, R.id.frame21, R.id.frame22, R.id.frame23,
            R.id.frame24, R.id.frame25, R.id.filter_remove, R.id.frame0})
    protected void onClick(View v) {
        int id = v.getId();
        // Only the filter_remove case assigns this.
        Bitmap imgBlended = null;
        switch (id) {
            // frame0 removes the overlay, and frame1 to frame25 each load the mipmap with the same
            // number.
            case R.id.frame0:
               imgFrameHolder.setVisibility(View.GONE);
               break;
            case R.id.frame1:
                setImgFrameHolder(R.mipmap.frame1);
                break;
            case R.id.frame2:
                setImgFrameHolder(R.mipmap.frame2);
                break;
            case R.id.frame3:
                setImgFrameHolder(R.mipmap.frame3);
                break;
            case R.id.frame4:
                setImgFrameHolder(R.mipmap.frame4);
                break;
            case R.id.frame5:
                setImgFrameHolder(R.mipmap.frame5);
                break;
            case R.id.frame6:
                setImgFrameHolder(R.mipmap.frame6);
                break;
            case R.id.frame7:
                setImgFrameHolder(R.mipmap.frame7);
                break;
            case R.id.frame8:
                setImgFrameHolder(R.mipmap.frame8);
                break;
            case R.id.frame9:
                setImgFrameHolder(R.mipmap.frame9);
                break;
            case R.id.frame10:
                setImgFrameHolder(R.mipmap.frame10);
                break;
            case R.id.frame11:
                setImgFrameHolder(R.mipmap.frame11);
                break;
            case R.id.frame12:
                setImgFrameHolder(R.mipmap.frame12);
                break;
            case R.id.frame13:
                setImgFrameHolder(R.mipmap.frame13);
                break;
            case R.id.frame14:
                setImgFrameHolder(R.mipmap.frame14);
                break;
            case R.id.frame15:
                setImgFrameHolder(R.mipmap.frame15);
                break;
            case R.id.frame16:
                setImgFrameHolder(R.mipmap.frame16);
                break;
            case R.id.frame17:
                setImgFrameHolder(R.mipmap.frame17);
                break;
            case R.id.frame18:
                setImgFrameHolder(R.mipmap.frame18);
                break;
            case R.id.frame19:
                setImgFrameHolder(R.mipmap.frame19);
                break;
            case R.id.frame20:
                setImgFrameHolder(R.mipmap.frame20);
                break;
            case R.id.frame21:
                setImgFrameHolder(R.mipmap.frame21);
                break;
            case R.id.frame22:
                setImgFrameHolder(R.mipmap.frame22);
                break;
            case R.id.frame23:
                setImgFrameHolder(R.mipmap.frame23);
                break;
            case R.id.frame24:
                setImgFrameHolder(R.mipmap.frame24);
                break;
            case R.id.frame25:
                setImgFrameHolder(R.mipmap.frame25);
                break;
            // After setting mode 2 the stroke widths are recomputed, because
            // setStrokeForScaleImage does nothing outside mode 2.
            case R.id.mErase:
                resetTabs();
                resetTabSelection();
                setTabSelection(Erase, btnErase, 2);

                showView(contErase);
                setStrokeForScaleImage();
                break;
            case R.id.mAdjust:
                resetTabs();
                resetTabSelection();
                setTabSelection(Adjust, btnAdjust, 3);

                showView(contAdjust);
                break;
            // Zoom has no options panel, so after resetTabs every panel stays hidden.
            case R.id.mZoom :
                resetTabs();
                resetTabSelection();
                setTabSelection(Zoom, btnZoom, 1);
                break;
            case R.id.mFilters :
                resetTabs();
                resetTabSelection();
                setTabSelection(Filters, btnFilters, 6);
                showView(cont_filter_update);
                break;
            case R.id.mFrame :
                resetTabs();
                resetTabSelection();
                setTabSelection(Frame, btnFrame, 4);

                showView(contFrame);
                break;
            // Runs each unfiltered original through the panel's one-argument
            // changeBitmapContrastBrightness and passes both results to applyFilter, which keeps
            // only those of the layers selectedLayer names.
            case R.id.filter_remove:
                imgBlended = img1.changeBitmapContrastBrightness(bitmap1);
                Bitmap second = img2.changeBitmapContrastBrightness(bitmap2);

                applyFilter(imgBlended,second);
                break;


        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments have to be set before the fragment is created, since getArguments returns
        // null without them.
        url1 = getArguments().getString("url1");
        url2 = getArguments().getString("url2");

        imageUtility = ImageUtility.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.frag_photo, container, false);
        // Binding has to come before initializeRecyclerViews, which uses the bound RecyclerView.
        ButterKnife.bind(this, rootView);

        ((MainActivity)getActivity()).getSupportActionBar().show();
        ((MainActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((MainActivity)getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((MainActivity)getActivity()).showHideNextMenu(false);
        ((MainActivity)getActivity()).showHideSaveMenu(true);
        ((MainActivity)getActivity()).showHideLayerMenu(true);
        ((MainActivity)getActivity()).showHideUndoMenu(false);
        ((MainActivity)getActivity()).showAdView(true);

        initializeRecyclerViews();
        return rootView;
    }

    private void initializeRecyclerViews() {
        mRecyclerViewFilter.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter gets the filter list from Constants and the click listener
        // onItemFilterClick, which reads each item's tags for its position and paid flag.
        mRecyclerViewFilter.setAdapter(new RecycleViewEditor(getActivity(), Constants.filter, onItemFilterClick));
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loads each path through ImageUtility, passing 800 and 800 as the bounds.
        bitmap1 = imageUtility.checkExifAndManageRotation(url1, 800, 800);
        bitmap2 = imageUtility.checkExifAndManageRotation(url2, 800, 800);

        metrics = AppUtilityMethods.getInstance().getDisplayMatrics(getActivity());

        // Stretches each bitmap to a square with the screen width on both sides, so a
        // 1080-pixel-wide screen gives 1080 by 1080 whatever the photo's aspect; the flag false
        // turns off bilinear filtering while scaling.
        bitmap1 = Bitmap.createScaledBitmap(bitmap1, metrics.widthPixels, metrics.widthPixels,
                false);
        bitmap2 = Bitmap.createScaledBitmap(bitmap2, metrics.widthPixels, metrics.widthPixels,
                false);

        // Runs only once both bitmaps and the metrics exist, because initializeViews shows the
        // bitmaps and sizes the views from the metrics.
        initializeViews();
    }

    private void initializeViews() {

        // Selecting both layers first makes applyFilter store and show both bitmaps; the method
        // switches to layer 1 at its end.
        actionImageSelect(2);
        applyFilter(bitmap1, bitmap2);

        // Container and frame overlay both become squares of screen width, matching the bitmap
        // size.
        ViewGroup.LayoutParams layoutParams = contImages.getLayoutParams();
        layoutParams.height = metrics.widthPixels;
        layoutParams.width = metrics.widthPixels;
        contImages.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParamsFrame = imgFrameHolder.getLayoutParams();
        layoutParamsFrame.height = metrics.widthPixels;
        layoutParamsFrame.width = metrics.widthPixels;
        imgFrameHolder.setLayoutParams(layoutParamsFrame);

        contImages.setDrawingCacheEnabled(true);

        // Adjust, mode 3, is the starting tab and is pushed into both panels without resetTabs or
        // showView.
        setTabSelection(Adjust, btnAdjust, 3);

        // The listeners are attached before the starting values are set, so any setProgress below
        // that changes a bar's value already runs onProgressChanged; with selectedLayer still 2,
        // brightness 127 and contrast 100 rebuild both panels with factor 1.0 and offset 0.
        sbErase.setOnSeekBarChangeListener(seekBarChangeListener);
        sbBlender.setOnSeekBarChangeListener(seekBarChangeListener);
        sbBrightness.setOnSeekBarChangeListener(seekBarChangeListener);
        sbContrast.setOnSeekBarChangeListener(seekBarChangeListener);

        // The erase bar starts at the first panel's current stroke width.
        sbErase.setProgress(img1.strokewidth);
        sbBlender.setProgress(50);
        sbBrightness.setProgress(127);
        sbContrast.setProgress(100);

        // Ends on layer 1, so at first only the second panel takes touch input.
        actionImageSelect(1);
    }

    private void setImgFrameHolder(int imgId) {

        // Shows the overlay again if frame0 hid it, before the new image is set.
        if(imgFrameHolder.getVisibility() == View.GONE) {
            imgFrameHolder.setVisibility(View.VISIBLE);
        }

        imgFrameHolder.setImageResource(imgId);
    }

    /**
     * Stores the mode and pushes it into both panels; the tab cases whiten the other tabs with
     * resetTabSelection before calling this.
     */
    private void setTabSelection(TextView txt, ImageView btn, int mode) {

        whichTabSelected = mode;
        txt.setTextColor(getResources().getColor(R.color.colorAccent));
        btn.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent));

        img1.setBottomTabMode(mode);
        img2.setBottomTabMode(mode);


    }
    /**
     * Sets every tab label and icon to white, so that setTabSelection can then give the chosen one
     * the accent colour.
     */
    private void resetTabSelection() {
        Zoom.setTextColor(getResources().getColor(R.color.white));
        btnZoom.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));

        Erase.setTextColor(getResources().getColor(R.color.white));
        btnErase.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));

        Adjust.setTextColor(getResources().getColor(R.color.white));
        btnAdjust.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));

        Frame.setTextColor(getResources().getColor(R.color.white));
        btnFrame.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));

        Filters.setTextColor(getResources().getColor(R.color.white));
        btnFilters.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));

    }

    /**
     * Slides all four option panels away; each tab case calls this before showView on its own
     * panel.
     */
    private void resetTabs() {
        hideView(contErase);
        hideView(contAdjust);
        hideView(contFrame);
        hideView(cont_filter_update);
    }

    /**
     * A GONE view is made visible before the slide back to translation 0, because a gone view
     * would not show the animation.
     */
    private void showView(View view) {
        if(view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
        view.animate().translationY(0);
    }

    /**
     * Moves the view down by its own height without changing its visibility; a view that has not
     * been laid out yet has height 0 and does not move.
     */
    private void hideView(View view) {
        view.animate().translationY(view.getHeight());
    }


    /**
     * Saves the composite and, on success, replaces this screen with DoneFragment, passing the
     * saved path under the key url; a null cache or a null path ends in the could-not-be-saved
     * snackbar.
     */
    public void actionSave() {

        // Destroying the cache first makes getDrawingCache render the current state instead of
        // handing back an older capture.
        contImages.destroyDrawingCache();
        Bitmap combineImageBitmap = contImages.getDrawingCache();

        if(combineImageBitmap != null){

            // The trimmed bitmap is recycled right after saving, so it must not be used past that
            // point.
            combineImageBitmap = imageUtility.trim(combineImageBitmap);
            String savedImageFilePath = imageUtility.saveBitmap(combineImageBitmap, "Images");
            combineImageBitmap.recycle();
            if(savedImageFilePath != null){

                imageUtility.updateGallery(getActivity(), savedImageFilePath);

                AppUtilityMethods.getInstance().showSnakeBar(img1, getContext().getString(R.string.image_saved));
                Bundle bundle = new Bundle();
                bundle.putString("url", savedImageFilePath);
                // Pops the back stack before the replace, then shows an interstitial ad through
                // BaseActivity.
                getFragmentManager().popBackStack();
                ((BaseActivity) getActivity()).replaceFragment(DoneFragment.class.getName(),
                        SelectPhotoFragment.class.getName(), bundle);

                ((BaseActivity) getActivity()).showInterstitialAd();

                return;
            }
        }
        AppUtilityMethods.getInstance().showSnakeBar(img1, getContext().getString(R.string.image_could_not_be_saved));
    }

    /**
     * Same capture as actionSave, but not trimmed; it is saved under the fixed name share in Temp
     * and then passed to the share helper.
     */
    public void actionShare() {

        contImages.destroyDrawingCache();
        Bitmap combineImageBitmap = contImages.getDrawingCache();

        if(combineImageBitmap != null){

            String savedImageFilePath = imageUtility.saveBitmapWithName(combineImageBitmap,  "share",
                    "Temp");

            if(savedImageFilePath != null) {

                AppUtilityMethods.getInstance().shareImage(getActivity(), savedImageFilePath);
                return;
            }

        }
        AppUtilityMethods.getInstance().showSnakeBar(img1, getContext().getString(R.string.image_could_not_be_saved));

    }

    /**
     * One listener serves all four bars: blender, brightness and contrast act while the bar is
     * dragged, and the erase bar acts only on release.
     */
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            if (seekBar == sbBlender) {
                img2.setAlpha(progress /100f);
            } else if (seekBar == sbBrightness || seekBar == sbContrast) {

                // Contrast progress over 100 is the factor and brightness progress minus 127 the
                // offset, so contrast 150 and brightness 200 give 1.5 and 73; the source is always
                // the filtered copy, so each move replaces the last result.
                if (selectedLayer == 0) {
                    Bitmap processed = img1.changeBitmapContrastBrightness(
                            bitmap1FilterApplied, sbContrast.getProgress() / 100f,
                            sbBrightness.getProgress() - 127);

                    img1.setImageBitmap(processed);
                } else if (selectedLayer == 1) {

                    Bitmap processed = img2.changeBitmapContrastBrightness(
                            bitmap2FilterApplied, sbContrast.getProgress() / 100f,
                            sbBrightness.getProgress() - 127);

                    img2.setImageBitmap(processed);
                } else if(selectedLayer == 2) {
                    // Both layers take the same slider values.
                    Bitmap processed = img1.changeBitmapContrastBrightness(
                            bitmap1FilterApplied, sbContrast.getProgress() / 100f,
                            sbBrightness.getProgress() - 127);

                    Bitmap processed2 = img2.changeBitmapContrastBrightness(
                            bitmap2FilterApplied, sbContrast.getProgress() / 100f,
                            sbBrightness.getProgress() - 127);

                    img1.setImageBitmap(processed);
                    img2.setImageBitmap(processed2);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }



        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            // The new width applies when the touch ends; when the scale factors differ and both
            // layers are selected, setStrokeForScaleImage works out each panel's width, and in
            // every other case both panels get the raw progress.
            if (seekBar == sbErase) {
                int width = seekBar.getProgress();
                if(img1.mScaleFactor != img2.mScaleFactor ) {
                    if(selectedLayer == 2) {
                        setStrokeForScaleImage();
                    } else {
                        img1.strokewidth = width;
                        img2.strokewidth = width;
                    }
                } else {
                    img1.strokewidth = width;
                    img2.strokewidth = width;
                }

            }
        }
    };

    /**
     * Picks which view takes input: 0 enables only the first panel, 1 only the second and 2 only
     * the container, each with its own layer menu title; any other value changes no view but is
     * still stored.
     */
    public void actionImageSelect(int selected) {

        if(selected == 0 ) {
            ((MainActivity)getActivity()).setLayerMenuTitle(R.string.layer1);

            img1.setEnabled(true);
            img2.setEnabled(false);
            contImages.setEnabled(false);
        } else if(selected == 1) {
            ((MainActivity)getActivity()).setLayerMenuTitle(R.string.layer2);

            img1.setEnabled(false);
            img2.setEnabled(true);
            contImages.setEnabled(false);
        } else if(selected == 2) {

            img1.setEnabled(false);
            img2.setEnabled(false);
            contImages.setEnabled(true);
            ((MainActivity)getActivity()).setLayerMenuTitle(R.string.both);


        }

        // Static, so every instance of this fragment shares the selection.
        selectedLayer = selected;
        // Called again because switching to layer 2 while in erase mode needs the scaled widths.
        setStrokeForScaleImage();

    }

    public void setStrokeForScaleImage() {

        // Only in erase mode with both layers selected
        if(whichTabSelected == 2 && selectedLayer == 2) {
            Log.v("StrokeWidth","img2.mScaleFactor:" + img2.mScaleFactor + " img1.mScaleFactor:" + img1.mScaleFactor);

            // Each panel gets the other panel's scale factor times the bar value, cut down to an
            // int; bar 20 with factors 2.0 and 1.0 gives the first panel 20 and the second 40, and
            // equal factors leave the widths unchanged.
            if(img1.mScaleFactor > img2.mScaleFactor) {
                int temptwidth = (int)(img2.mScaleFactor * sbErase.getProgress());
                img2.strokewidth = (int) (img1.mScaleFactor * sbErase.getProgress());
                img1.strokewidth = temptwidth;

                Log.v("StrokeWidth","editphoto width img2.strokewidth:" + img2.strokewidth
                        + " img1:" + img1.strokewidth);

            } else if(img1.mScaleFactor < img2.mScaleFactor) {
                int temptwidth = (int) (img1.mScaleFactor * sbErase.getProgress());
                img1.strokewidth = (int) (img2.mScaleFactor * sbErase.getProgress());
                img2.strokewidth = temptwidth;

                Log.v("StrokeWidth","editphoto width img1.strokewidth:" + img1.strokewidth
                        + " img2:" + img2.strokewidth);
            }



        }

    }

    public void undo() {

        // Undo pops from the selected layer, or from both panels when both are selected.
        removePath(selectedLayer);
    }

    /**
     * Layer 2 undoes on both panels; any other value does nothing.
     */
    private void removePath(int Layer) {
         if(Layer == 0) {
            removePath(img1);

        } else if(Layer == 1) {
             removePath(img2);

         } else if(Layer == 2){
             removePath(img1);
             removePath(img2);

         }
    }

    private void removePath(DrawingPanel drawingPanel) {

        // Needs at least two paths and removes the second-to-last one, so the final entry is never
        // removed; with one or no paths nothing happens.
        if(drawingPanel.paths.size() > 1) {

            drawingPanel.paths.remove(drawingPanel.paths.size() -2);
            // Redraws so the removed path disappears from the panel.
            drawingPanel.invalidate();
        }
    }

    private View.OnClickListener onItemFilterClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // A paid item opens the purchase screen with request code 2001 unless allowPro is
            // true; the tag under R.string.isPaid has to be a Boolean, or the cast throws.
            boolean isPaid = (boolean) view.getTag(R.string.isPaid);
            if(isPaid && !allowPro()) {
                ((BaseActivity)getActivity()).launchSubActivityForResult(InAppPurchaseFrag.class.getName(), null,
                        2001);
                return;
            }

            // The plain tag holds the filter position, which also becomes the adapter's
            // highlighted item before the list redraws.
            int filter = (int) view.getTag();

            RecycleViewEditor recycleViewEditor = (RecycleViewEditor)  mRecyclerViewFilter.getAdapter();
            recycleViewEditor.selected_position = filter;
            recycleViewEditor.notifyDataSetChanged();

            mFilter = filter;

            // Always filters the unfiltered originals, so a new filter replaces the old one
            // instead of adding to it.
            applyFilterUpdate(bitmap1, bitmap2, mFilter);
        }
    };

    /**
     * Stores the given bitmaps as the filtered copies of the selected layers and shows them; an
     * old copy is recycled only when it is not the matching original, so the originals stay
     * usable.
     */
    private void applyFilter(Bitmap bitmap1, Bitmap bitmap2) {
        if(selectedLayer == 0 ) {

            if(bitmap1FilterApplied !=null  && bitmap1FilterApplied != this.bitmap1) {
                bitmap1FilterApplied.recycle();
            }
            bitmap1FilterApplied = bitmap1;
            img1.setImageBitmap(bitmap1FilterApplied);

        } else if(selectedLayer == 1 ) {
            if(bitmap2FilterApplied != null && bitmap2FilterApplied != this.bitmap2) {
                bitmap2FilterApplied.recycle();
            }
            bitmap2FilterApplied = bitmap2;

            img2.setImageBitmap(bitmap2FilterApplied);
        } else if(selectedLayer == 2) {

            if(bitmap1FilterApplied != null && bitmap1FilterApplied != this.bitmap1) {
                bitmap1FilterApplied.recycle();
            }

            if(bitmap2FilterApplied != null && bitmap2FilterApplied != this.bitmap2) {
                bitmap2FilterApplied.recycle();
            }

            bitmap1FilterApplied = bitmap1;
            bitmap2FilterApplied = bitmap2;

            img1.setImageBitmap(bitmap1FilterApplied);
            img2.setImageBitmap(bitmap2FilterApplied);
        }

    }

    /**
     * Filters the unfiltered original and keeps the result shown on the panel as the
     * FilterApplied bitmap, so brightness and contrast start from the filtered image.
     */
    private void applyFilterUpdate(Bitmap bitmap1, Bitmap bitmap2, final int position) {
        if(selectedLayer == 0 ) {

            if(bitmap1FilterApplied != null && bitmap1FilterApplied != this.bitmap1) {
                bitmap1FilterApplied.recycle();
            }

            bitmap1FilterApplied = gpuImage(position, bitmap1, img1);
        } else if(selectedLayer == 1 ) {

            if(bitmap2FilterApplied != null && bitmap2FilterApplied != this.bitmap2) {
                bitmap2FilterApplied.recycle();
            }

            bitmap2FilterApplied = gpuImage(position, bitmap2, img2);

        } else if(selectedLayer == 2) {

            if(bitmap1FilterApplied != null && bitmap1FilterApplied != this.bitmap1) {
                bitmap1FilterApplied.recycle();
            }

            if(bitmap2FilterApplied != null && bitmap2FilterApplied != this.bitmap2) {
                bitmap2FilterApplied.recycle();
            }

            // Both layers get the same filter position.
            bitmap1FilterApplied = gpuImage(position, bitmap1, img1);
            bitmap2FilterApplied = gpuImage(position, bitmap2, img2);
        }
    }

    /**
     * Returns the filtered bitmap that the panel now shows. After an unknown position or any
     * exception the panel shows the input and returns it, since its previous image may have been
     * recycled.
     */
    public Bitmap gpuImage(final int position,Bitmap bitmap, final ImageView imageView) {
        try {

            // FilterHelper maps the list position to an InstaFilter.
            InstaFilter filter = FilterHelper.getFilter(getActivity(), position);
            // An unknown position yields no filter and leaves the panel on the input.
            if(filter != null) {

                GPUImage gpuImage = new GPUImage(getActivity());
                gpuImage.setFilter(filter);
                gpuImage.setImage(bitmap);
                // GPUImage renders the filtered bitmap, which is then passed through
                // createScaledBitmap at its own width and height before deleteImage releases
                // GPUImage's image.
                Bitmap blendedbitmap = gpuImage.getBitmapWithFilterApplied();

                Bitmap scaleBitmap = Bitmap.createScaledBitmap(blendedbitmap,
                        blendedbitmap.getWidth(), blendedbitmap.getHeight(),
                        false);

                gpuImage.deleteImage();
                imageView.setImageBitmap(scaleBitmap);
                return scaleBitmap;
            }
        } catch (Exception e) {

            //skip this
        }
        imageView.setImageBitmap(bitmap);
        return bitmap;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the originals and the filtered copies when the view goes away, so none of these
        // bitmaps may be used after onDestroyView.
        if(bitmap1 != null) {
            bitmap1.recycle();
        }

        if(bitmap2 != null) {
            bitmap2.recycle();
        }

        if(bitmap1FilterApplied != null) {
            bitmap1FilterApplied.recycle();
        }

        if(bitmap2FilterApplied != null) {
            bitmap2FilterApplied.recycle();
        }
    }

    /**
     * Reads the pro flag from the application object, which has to be a MyApplication for the cast
     * to succeed.
     */
    private boolean allowPro() {

        return  ((MyApplication)
                                        (getActivity().getApplicationContext())).allowPro();
    }
}
