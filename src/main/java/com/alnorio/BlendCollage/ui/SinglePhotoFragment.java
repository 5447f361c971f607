/*
 * Runs a two-layer blend editor. A photo loaded from the location in the arguments sits under a
 * blend image decoded from the app's resources, and both are stretched to a square as wide as the
 * screen. The static selectedLayer (0 first, 1 second, 2 both) decides which panel each filter,
 * brightness or contrast change, blend pick and undo reaches. bitmap1 and bitmap2 keep the
 * unfiltered sources: filters always restart from them, and adjustments restart from the stored
 * filtered copies, so neither kind of effect stacks. Bottom tabs slide their option panels in and
 * out and pass a mode to both panels, while save and share capture the container's drawing cache.
 */
package com.alnorio.BlendCollage.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.alnorio.BlendCollage.adapter.AdapterBlendImage;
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

@SuppressWarnings({"ALL", "deprecation"})
public class SinglePhotoFragment extends Fragment {
    @BindView(R.id.cont_img)
    public CustomLayout contImages;
    @BindView(R.id.img1)
    public DrawingPanel img1;
    @BindView(R.id.img2)
    public DrawingPanel img2;
    // Static, so it is shared by every instance of this fragment. 0 is img1, 1 is img2 and 2 is
    // both; it is assigned only in actionImageSelect.
    public static int selectedLayer;
    // Index set by setTabSelection: 1 zoom, 2 erase, 3 adjust, 4 frame and 6 filters.
    // setStrokeForScaleImage acts only while it is 2.
    public int whichTabSelected;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.cont_erase)
    LinearLayout contErase;
    @BindView(R.id.mZoom)
    LinearLayout mZoom;
    @BindView(R.id.btn_zoom)
    ImageView btnZoom;
    @BindView(R.id.zoom)
    TextView Zoom;
    @BindView(R.id.mErase)
    LinearLayout mErase;
    @BindView(R.id.btn_erase)
    ImageView btnErase;
    @BindView(R.id.erase)
    TextView Erase;
    @BindView(R.id.mAdjust)
    LinearLayout mAdjust;
    @BindView(R.id.cont_adjust)
    LinearLayout contAdjust;
    @BindView(R.id.sb_erase)
    SeekBar sbErase;
    @BindView(R.id.sb_blender)
    SeekBar sbBlender;
    @BindView(R.id.sb_brightness)
    SeekBar sbBrightness;
    @BindView(R.id.sb_contrast)
    SeekBar sbContrast;
    @BindView(R.id.btn_adjust)
    ImageView btnAdjust;
    @BindView(R.id.adjust)
    TextView Adjust;
    @BindView(R.id.mFrame)
    LinearLayout mFrame;
    @BindView(R.id.cont_frame)
    HorizontalScrollView contFrame;
    @BindView(R.id.btn_frame)
    ImageView btnFrame;
    @BindView(R.id.frame)
    TextView Frame;
    @BindView(R.id.mFilters)
    LinearLayout mFilters;
    @BindView(R.id.cont_filter)
    HorizontalScrollView contFilter;
    @BindView(R.id.btn_filter)
    ImageView btnFilters;
    @BindView(R.id.filters)
    TextView Filters;
    @BindView(R.id.img_frame_holder)
    ImageView imgFrameHolder;
    @BindView(R.id.filter_remove)
    TextView filterRemove;
    @BindView(R.id.cont_filter_update)
    RelativeLayout cont_filter_update;
    @BindView(R.id.mRecyclerViewFilter)
    RecyclerView mRecyclerViewFilter;
    @BindView(R.id.mRecyclerViewBlend)
    RecyclerView mRecyclerViewBlend;
    @BindView(R.id.mBlendImageView)
    RelativeLayout mBlendImageView;
    // bitmap1 and bitmap2 are the unfiltered square sources. The FilterApplied pair hold what each
    // panel shows before brightness and contrast, and each is recycled on replacement unless it is
    // the source object itself.
    private Bitmap bitmap1FilterApplied, bitmap2FilterApplied, bitmap1, bitmap2;
    private String url1;
    private DisplayMetrics metrics;
    private ImageUtility imageUtility;
    // mFilter is the last chosen filter position. mBlendType (1 or 2) picks which argument key
    // fills url1. blend_image indexes Constants.blend_image and starts at the first entry.
    private int mFilter = 0, mBlendType = 0, blend_image = 0;
    // Each item carries a Boolean under R.string.isPaid and its list position as the plain tag; a
    // missing tag would fail on unboxing. A paid item without pro opens the purchase screen with
    // request code 2001 and changes nothing. Otherwise the adapter highlight moves and the filter
    // is rendered from the unfiltered sources, so a second filter replaces the first instead of
    // stacking on it.
    private View.OnClickListener onItemFilterClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if ((boolean) view.getTag(R.string.isPaid)) {
                if (!allowPro()) {
                    ((BaseActivity) getActivity()).launchSubActivityForResult(InAppPurchaseFrag.class.getName(), null, 2001);
                } else {
                    int val = (int) view.getTag();
                    RecycleViewEditor mAdapter = (RecycleViewEditor) mRecyclerViewFilter.getAdapter();
                    mAdapter.selected_position = val;
                    mAdapter.notifyDataSetChanged();
                    mFilter = val;
                    applyFilterUpdate(bitmap1, bitmap2, mFilter);
                }
            } else {
                int val = (int) view.getTag();
                RecycleViewEditor mAdapter = (RecycleViewEditor) mRecyclerViewFilter.getAdapter();
                mAdapter.selected_position = val;
                mAdapter.notifyDataSetChanged();
                mFilter = val;
                applyFilterUpdate(bitmap1, bitmap2, mFilter);
            }
        }
    };
    // Uses the same paid gate as the filter list. A pick replaces bitmap2 with the chosen resource
    // stretched to the screen-width square, hides the picker and shows the save and layer menus.
    // applyFilter then puts the raw sources only on the selected layers, dropping any filter
    // there; with only layer 0 selected the new blend image is decoded but not put on img2.
    private View.OnClickListener onBlendClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if ((boolean) v.getTag(R.string.isPaid)) {
                if (!allowPro()) {
                    ((BaseActivity) getActivity()).launchSubActivityForResult(InAppPurchaseFrag.class.getName(), null, 2001);
                } else {
                    int val = (int) v.getTag();
                    AdapterBlendImage mAdapter = (AdapterBlendImage) mRecyclerViewBlend.getAdapter();
                    mAdapter.selected_position = val;
                    mAdapter.notifyDataSetChanged();
                    ((MainActivity) getActivity()).showHideSaveMenu(true);
                    ((MainActivity) getActivity()).showHideLayerMenu(true);
                    blend_image = mAdapter.selected_position;
                    mBlendImageView.setVisibility(View.GONE);
                    bitmap2 = BitmapFactory.decodeResource(getActivity().getResources(), Constants.blend_image[val]);
                    bitmap2 = Bitmap.createScaledBitmap(bitmap2, metrics.widthPixels, metrics.widthPixels, false);
                    applyFilter(bitmap1, bitmap2);
                }
            } else {
                int val = (int) v.getTag();
                AdapterBlendImage mAdapter = (AdapterBlendImage) mRecyclerViewBlend.getAdapter();
                mAdapter.selected_position = val;
                mAdapter.notifyDataSetChanged();
                ((MainActivity) getActivity()).showHideSaveMenu(true);
                ((MainActivity) getActivity()).showHideLayerMenu(true);
                blend_image = mAdapter.selected_position;
                mBlendImageView.setVisibility(View.GONE);
                bitmap2 = BitmapFactory.decodeResource(getActivity().getResources(), Constants.blend_image[val]);
                bitmap2 = Bitmap.createScaledBitmap(bitmap2, metrics.widthPixels, metrics.widthPixels, false);
                applyFilter(bitmap1, bitmap2);
            }
        }
    };

    // The cast requires the application object to be a MyApplication.
    private boolean allowPro() {
        return ((MyApplication) getActivity().getApplicationContext()).allowPro();
    }

    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(final SeekBar seekBar, int progress, boolean b) {
            // The blend slider sets the top layer's opacity, so progress 50 gives alpha 0.5.
            if (seekBar == sbBlender) {
                img2.setAlpha((float) progress / 100);
            } else if (seekBar == sbBrightness || seekBar == sbContrast) {
                //Adjusting brightness and Contrast
                if (selectedLayer == 0) {
                    // Both sliders are read whichever one moved. Contrast is progress/100 (100
                    // gives 1.0) and brightness is progress minus 127 (127 gives 0, 200 gives 73).
                    // The input is always the stored filtered bitmap, so repeated moves don't
                    // compound.
                    Bitmap bitmap = img1.changeBitmapContrastBrightness(bitmap1FilterApplied, (float) sbContrast.getProgress() / 100, sbBrightness.getProgress() - 127);
                    img1.setImageBitmap(bitmap);
                } else if (selectedLayer == 1) {
                    Bitmap bitmap = img2.changeBitmapContrastBrightness(bitmap2FilterApplied, (float) sbContrast.getProgress() / 100, sbBrightness.getProgress() - 127);
                    img2.setImageBitmap(bitmap);
                } else if (selectedLayer == 2) {
                    // With both layers selected, each panel gets the same factors applied to its
                    // own filtered bitmap.
                    Bitmap bitmap1 = img1.changeBitmapContrastBrightness(bitmap1FilterApplied, (float) sbContrast.getProgress() / 100, sbBrightness.getProgress() - 127);
                    Bitmap bitmap2 = img2.changeBitmapContrastBrightness(bitmap2FilterApplied, (float) sbContrast.getProgress() / 100, sbBrightness.getProgress() - 127);

                    img1.setImageBitmap(bitmap1);
                    img2.setImageBitmap(bitmap2);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The erase width is applied only when the thumb is released, never per progress step,
            // so the setProgress in initializeViews leaves the panels' widths untouched.
            if (seekBar == sbErase) {
                int strokeWidthA = seekBar.getProgress();
                // Equal zoom, or a single selected layer, gives both panels the raw slider value.
                // Both layers at different zoom go through setStrokeForScaleImage, which changes
                // nothing unless the erase tab is active.
                if (img1.mScaleFactor == img2.mScaleFactor || selectedLayer != 2) {
                    img1.strokewidth = strokeWidthA;
                    img2.strokewidth = strokeWidthA;
                } else {
                    setStrokeForScaleImage();
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // blend_type 1 reads url1 and 2 reads url2, both into the same field; any other value
        // leaves url1 null.
        mBlendType = getArguments().getInt("blend_type");
        if (mBlendType == 1) {
            url1 = getArguments().getString("url1");
        } else if (mBlendType == 2) {
            url1 = getArguments().getString("url2");
        }
        imageUtility = ImageUtility.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The save and layer menus stay hidden here until a blend image is picked in
        // onBlendClickListner.
        View view = inflater.inflate(R.layout.frag_single_photo, container, false);
        //Binding dependencies
        ButterKnife.bind(this, view);
        ((MainActivity) getActivity()).getSupportActionBar().show();
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((MainActivity) getActivity()).showHideNextMenu(false);
        ((MainActivity) getActivity()).showHideSaveMenu(false);
        ((MainActivity) getActivity()).showHideLayerMenu(false);
        ((MainActivity) getActivity()).showHideUndoMenu(false);
        ((MainActivity) getActivity()).showAdView(true);

        //Setting up RecyclerViews
        mRecyclerViewFilter.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Filter items report clicks to onItemFilterClick, which reads the position back from the
        // item's tag.
        mRecyclerViewFilter.setAdapter(new RecycleViewEditor(getActivity(), Constants.filter, onItemFilterClick));

        mRecyclerViewBlend.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Blend thumbnails are laid out in a two-column staggered grid, with clicks going to
        // onBlendClickListner.
        mRecyclerViewBlend.setAdapter(new AdapterBlendImage(getActivity(), Constants.blend_image, 1, onBlendClickListner));

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Initialize resources
        metrics = AppUtilityMethods.getInstance().getDisplayMatrics(getActivity());
        // The photo is loaded with its EXIF rotation handled, passing 800 by 800. Both layers are
        // then stretched to a square of screen width, so a non-square photo is distorted rather
        // than cropped.
        bitmap1 = imageUtility.checkExifAndManageRotation(url1, 800, 800);
        // The blend layer starts with the first resource, because blend_image stays 0 until a
        // blend item is clicked.
        bitmap2 = BitmapFactory.decodeResource(getActivity().getResources(), Constants.blend_image[blend_image]);


        bitmap1 = Bitmap.createScaledBitmap(bitmap1, metrics.widthPixels, metrics.widthPixels, false);
        bitmap2 = Bitmap.createScaledBitmap(bitmap2, metrics.widthPixels, metrics.widthPixels, false);


        // Must run after both bitmaps and metrics exist, since initializeViews stores and sizes
        // against them.
        initializeViews();
    }

    private void initializeViews() {
        //Select both layers so the initial bitmaps are applied to each
        actionImageSelect(2);
        applyFilter(bitmap1, bitmap2);
        //Set layer dimensions
        android.view.ViewGroup.LayoutParams mParam = contImages.getLayoutParams();
        // The container and frame overlay are sized to the same screen-width square as the
        // bitmaps.
        mParam.height = metrics.widthPixels;
        mParam.width = metrics.widthPixels;
        contImages.setLayoutParams(mParam);
        android.view.ViewGroup.LayoutParams mParam1 = imgFrameHolder.getLayoutParams();
        mParam1.height = metrics.widthPixels;
        mParam1.width = metrics.widthPixels;
        imgFrameHolder.setLayoutParams(mParam1);
        // The drawing cache is what actionSave and actionShare capture as the composed picture.
        contImages.setDrawingCacheEnabled(true);
        // The adjust tab starts highlighted without resetTabs or showView, so the panels' starting
        // positions come from the layout.
        setTabSelection(Adjust, btnAdjust, 3);
        // Listeners are attached before the starting progress is set. Any value change these calls
        // make therefore reaches onProgressChanged while both layers are still selected: opacity
        // 0.5, brightness offset 0 and contrast 1.0.
        sbErase.setOnSeekBarChangeListener(seekBarChangeListener);
        sbBlender.setOnSeekBarChangeListener(seekBarChangeListener);
        sbBrightness.setOnSeekBarChangeListener(seekBarChangeListener);
        sbContrast.setOnSeekBarChangeListener(seekBarChangeListener);
        sbErase.setProgress(img1.strokewidth);
        sbBlender.setProgress(50);
        sbBrightness.setProgress(127);
        sbContrast.setProgress(100);
        // Setup ends with the blend layer selected, which also sets the layer menu title.
        actionImageSelect(1);
    }

    @OnClick({R.id.mAdjust,
            R.id.mFrame,
            R.id.mZoom,
            R.id.mErase,
            R.id.mFilters,
            R.id.frame0,
            R.id.frame1,
            R.id.frame2,
            R.id.frame3,
            R.id.frame4,
            R.id.frame5,
            R.id.frame6,
            R.id.frame7,
            R.id.frame8,
            R.id.frame9,
            R.id.frame10,
            R.id.frame11,
            R.id.frame12,
            R.id.frame13,
            R.id.frame14,
            R.id.frame15,
            R.id.frame16,
            R.id.frame17,
            R.id.frame18,
            R.id.frame19,
            R.id.frame20,
            R.id.frame21,
            R.id.frame22,
            R.id.frame23,
            R.id.frame24,
            R.id.frame25,
            R.id.filter_remove
    })
    protected void onClick(View v) {
        // A tab click slides every option panel down, whitens all tab labels and icons, then
        // highlights one tab and passes its index to both panels. Zoom has no option panel to
        // show.
        switch (v.getId()) {
            case R.id.mFilters:
                resetTabs();
                resetTabSelection();
                setTabSelection(Filters, btnFilters, 6);
                showView(cont_filter_update);
                break;
            case R.id.filter_remove:
                // Builds bitmaps from the unfiltered sources with the one-argument
                // changeBitmapContrastBrightness and stores them through applyFilter, so only the
                // selected layers change. mFilter and the list highlight keep their old values.
                applyFilter(img1.changeBitmapContrastBrightness(bitmap1), img2.changeBitmapContrastBrightness(bitmap2));
                break;
            case R.id.mZoom:
                resetTabs();
                resetTabSelection();
                setTabSelection(Zoom, btnZoom, 1);
                break;
            case R.id.mErase:
                resetTabs();
                resetTabSelection();
                setTabSelection(Erase, btnErase, 2);
                showView(contErase);
                // Stroke widths are recomputed here because setStrokeForScaleImage only acts once
                // whichTabSelected is 2.
                setStrokeForScaleImage();
                break;
            case R.id.mAdjust:
                resetTabs();
                resetTabSelection();
                setTabSelection(Adjust, btnAdjust, 3);
                showView(contAdjust);
                break;
            case R.id.mFrame:
                resetTabs();
                resetTabSelection();
                setTabSelection(Frame, btnFrame, 4);
                showView(contFrame);
                break;
            case R.id.frame0:
                // frame0 hides the overlay; frames 1 to 25 put the matching mipmap into
                // imgFrameHolder.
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


        }
    }

    private void setImgFrameHolder(int imageId) {
        // Unhides the holder in case frame0 set it to GONE.
        if (imgFrameHolder.getVisibility() == View.GONE) {
            imgFrameHolder.setVisibility(View.VISIBLE);
        }
        imgFrameHolder.setImageResource(imageId);
    }

    private void setTabSelection(final TextView tv, final ImageView img, int tabIndex) {
        // Records the tab for setStrokeForScaleImage and forwards the index as both panels' mode.
        // It does not clear other tabs, so callers run resetTabSelection first.
        whichTabSelected = tabIndex;
        tv.setTextColor(getResources().getColor(R.color.colorAccent));
        img.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent));
        img1.setBottomTabMode(tabIndex);
        img2.setBottomTabMode(tabIndex);
    }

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

    private void resetTabs() {
        // Panels are only moved out of view, never set to GONE, so showView's GONE check matters
        // only for panels that start hidden in the layout.
        hideView(contErase);
        hideView(contAdjust);
        hideView(contFrame);
        hideView(cont_filter_update);
    }

    private void showView(View view) {
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
        // Slides the panel back to its resting position.
        view.animate().translationY(0);
    }

    private void hideView(View view) {
        // Moves the panel down by its own height; before layout the height is 0 and the panel
        // stays in place.
        view.animate().translationY(view.getHeight());
    }


    public void actionSave() {
        // Destroying the cache first makes getDrawingCache render the current layers rather than
        // return an earlier capture.
        contImages.destroyDrawingCache();
        Bitmap bitmap = contImages.getDrawingCache();
        if (bitmap != null) {
            bitmap = imageUtility.trim(bitmap);
            String filepath = imageUtility.saveBitmap(bitmap, "Images");
            // The trimmed bitmap is recycled once it is written, so it must not be used after
            // this.
            bitmap.recycle();
            // A null path means the write did not succeed, which gets the same message as a
            // missing capture.
            if (filepath != null) {
                imageUtility.updateGallery(getActivity(), filepath);
                AppUtilityMethods.getInstance().showSnakeBar(img1, getContext().getString(R.string.image_saved));

                Bundle bundle = new Bundle();
                bundle.putString("url", filepath);
                // The back stack is popped before DoneFragment takes over, and the saved path
                // travels under the key url.
                getFragmentManager().popBackStack();
                ((BaseActivity) getActivity()).replaceFragment(DoneFragment.class.getName(), SelectPhotoFragment.class.getName(), bundle);
                ((BaseActivity) getActivity()).showInterstitialAd();
            } else {
                AppUtilityMethods.getInstance().showSnakeBar(img1, getContext().getString(R.string.image_could_not_be_saved));
            }
        } else {
            AppUtilityMethods.getInstance().showSnakeBar(img1, getContext().getString(R.string.image_could_not_be_saved));
        }

    }

    public void actionShare() {
        // Uses the same fresh capture as actionSave, but the image is not trimmed and the bitmap
        // is not recycled; it is written as share in Temp.
        contImages.destroyDrawingCache();
        Bitmap bitmap = contImages.getDrawingCache();
        if (bitmap != null) {
            String filepath = imageUtility.saveBitmapWithName(bitmap, "share", "Temp");

            if (filepath != null) {
                AppUtilityMethods.getInstance().shareImage(getActivity(), filepath);
            } else {
                AppUtilityMethods.getInstance().showSnakeBar(img1, getContext().getString(R.string.image_could_not_be_saved));
            }
        } else {
            AppUtilityMethods.getInstance().showSnakeBar(img1, getContext().getString(R.string.image_could_not_be_saved));
        }
    }

    // Enables only the target: one panel for a single layer, or the container with both panels
    // disabled for both. Any other value changes no view and no title, yet still becomes
    // selectedLayer, which then matches no branch in the filter, adjustment and undo methods.
    public void actionImageSelect(int selection) {
        if (selection == 0) {
            ((MainActivity) getActivity()).setLayerMenuTitle(R.string.layer1);
            img1.setEnabled(true);
            img2.setEnabled(false);
            contImages.setEnabled(false);

        } else if (selection == 1) {
            ((MainActivity) getActivity()).setLayerMenuTitle(R.string.layer2);
            img1.setEnabled(false);
            img2.setEnabled(true);
            contImages.setEnabled(false);

        } else if (selection == 2) {
            img1.setEnabled(false);
            img2.setEnabled(false);
            contImages.setEnabled(true);
            ((MainActivity) getActivity()).setLayerMenuTitle(R.string.both);
        }
        selectedLayer = selection;
        // Widths are rechecked because the zoom-scaled case only applies with both layers
        // selected.
        setStrokeForScaleImage();
    }

    public void setStrokeForScaleImage() {
        // Acts only in the erase tab with both layers selected, giving each panel the other
        // panel's scale factor times the slider. For example, img1 at 2.0, img2 at 1.0 and
        // progress 20 give img2 40 and img1 20. Equal factors leave the widths unchanged.
        if (whichTabSelected == 2 && selectedLayer == 2) {
            int strokeWidthA = 1, strokeWidthB = 0;
            Log.v("StrokeWidth", "img2.mScaleFactor:" + img2.mScaleFactor + " img1.mScaleFactor:" + img1.mScaleFactor);
            if (img1.mScaleFactor > img2.mScaleFactor) {
                strokeWidthB = (int) (img2.mScaleFactor * sbErase.getProgress());
                strokeWidthA = (int) (img1.mScaleFactor * sbErase.getProgress());

                img2.strokewidth = strokeWidthA;
                img1.strokewidth = strokeWidthB;
                Log.v("StrokeWidth", "editphoto width img2.strokewidth:" + img2.strokewidth + " img1:" + img1.strokewidth);
            } else if (img1.mScaleFactor < img2.mScaleFactor) {
                strokeWidthA = (int) (img1.mScaleFactor * sbErase.getProgress());
                strokeWidthB = (int) (img2.mScaleFactor * sbErase.getProgress());

                img1.strokewidth = strokeWidthB;
                img2.strokewidth = strokeWidthA;
                Log.v("StrokeWidth", "editphoto width img1.strokewidth:" + img1.strokewidth + " img2:" + img2.strokewidth);
            }
        }
    }

    public void undo() {
        // Undo targets the selected layer, or both panels when both are selected.
        removePath(selectedLayer);
    }

    // Values outside 0 to 2 remove nothing.
    private void removePath(int selection) {
        if (selection == 0) {
            removePath(img1);
        } else if (selection == 1) {
            removePath(img2);
        } else if (selection == 2) {
            removePath(img1);
            removePath(img2);
        }
    }

    private void removePath(DrawingPanel drawPanel) {
        // Removes the second-to-last path and keeps the last entry; for example, with 3 paths
        // index 1 goes. With one or zero paths nothing happens.
        if (drawPanel.paths.size() > 1) {
            drawPanel.paths.remove(drawPanel.paths.size() - 2);
            drawPanel.invalidate();
        }
    }

    // Stores the given bitmaps as the filtered bitmaps of the selected layers and shows them; an
    // unselected layer's argument is ignored. Brightness and contrast are not reapplied, so the
    // sliders can disagree with what is shown until one is moved. The source check matters because
    // initial setup and blend picks store bitmap1 and bitmap2 themselves.
    private void applyFilter(Bitmap filteredBitmap1, Bitmap filteredBitmap2) {
        //Image layer 1
        if (selectedLayer == 0) {
            // Delete old bitmap so that new bitmap could be loaded in memory-efficient way
            if (bitmap1FilterApplied != null && bitmap1FilterApplied != bitmap1) {
                bitmap1FilterApplied.recycle();
            }
            bitmap1FilterApplied = filteredBitmap1;
            img1.setImageBitmap(bitmap1FilterApplied);

        } else if (selectedLayer == 1) {
            // Delete old bitmap so that new bitmap could be loaded in memory-efficient way
            if (bitmap2FilterApplied != null && bitmap2FilterApplied != bitmap2) {
                bitmap2FilterApplied.recycle();
            }
            bitmap2FilterApplied = filteredBitmap2;
            img2.setImageBitmap(bitmap2FilterApplied);
        } else if (selectedLayer == 2) {
            // Delete old bitmap so that new bitmap could be loaded in memory-efficient way
            if (bitmap1FilterApplied != null && bitmap1FilterApplied != bitmap1) {
                bitmap1FilterApplied.recycle();
            }
            if (bitmap2FilterApplied != null && bitmap2FilterApplied != bitmap2) {
                bitmap2FilterApplied.recycle();
            }
            bitmap1FilterApplied = filteredBitmap1;
            bitmap2FilterApplied = filteredBitmap2;
            img1.setImageBitmap(bitmap1FilterApplied);
            img2.setImageBitmap(bitmap2FilterApplied);

        }
    }

    // Works like applyFilter, but routes the sources through gpuImage. That call already puts its
    // result on the panel, so no setImageBitmap follows here.
    private void applyFilterUpdate(Bitmap filteredBitmap1, Bitmap filteredBitmap2, int filter_position) {
        //Image layer 1
        if (selectedLayer == 0) {
            // Delete old bitmap so that new bitmap could be loaded in memory-efficient way
            if (bitmap1FilterApplied != null && bitmap1FilterApplied != bitmap1) {
                bitmap1FilterApplied.recycle();
            }
            // The stored layer bitmap is the filtered output that gpuImage puts on the view, so
            // brightness and contrast start from it.
            bitmap1FilterApplied = gpuImage(filter_position, filteredBitmap1, img1);
        } else if (selectedLayer == 1) {
            // Delete old bitmap so that new bitmap could be loaded in memory-efficient way
            if (bitmap2FilterApplied != null && bitmap2FilterApplied != bitmap2) {
                bitmap2FilterApplied.recycle();
            }
            // Whatever gpuImage returns, the filtered output or the unchanged source, becomes the
            // base for later brightness and contrast.
            bitmap2FilterApplied = gpuImage(filter_position, filteredBitmap2, img2);
        } else if (selectedLayer == 2) {
            // Delete old bitmap so that new bitmap could be loaded in memory-efficient way
            if (bitmap1FilterApplied != null && bitmap1FilterApplied != bitmap1) {
                bitmap1FilterApplied.recycle();
            }
            if (bitmap2FilterApplied != null && bitmap2FilterApplied != bitmap2) {
                bitmap2FilterApplied.recycle();
            }
            bitmap1FilterApplied = gpuImage(filter_position, filteredBitmap1, img1);
            bitmap2FilterApplied = gpuImage(filter_position, filteredBitmap2, img2);
        }
    }

    // Builds the filter for a list position, renders it into mImageView and returns it. After a
    // null filter or any exception the view shows the input and returns it, since its previous
    // image may have been recycled.
    public Bitmap gpuImage(int position, Bitmap bitmap, ImageView mImageView) {
        try {
            InstaFilter instaFilter = FilterHelper.getFilter(getActivity(), position);
            if (instaFilter != null) {
                GPUImage gpuImage = new GPUImage(getActivity());
                gpuImage.setFilter(instaFilter);
                gpuImage.setImage(bitmap);
                Bitmap imgBitmap = gpuImage.getBitmapWithFilterApplied();
                imgBitmap = Bitmap.createScaledBitmap(imgBitmap, imgBitmap.getWidth(), imgBitmap.getHeight(), false);
                // The image is released from GPUImage only after the rendered result has been read
                // out.
                gpuImage.deleteImage();
                mImageView.setImageBitmap(imgBitmap);
                return imgBitmap;
            }
        } catch (Exception e) {

        }
        mImageView.setImageBitmap(bitmap);
        return bitmap;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bitmap1 != null) {
            bitmap1.recycle();
        }
        if (bitmap2 != null) {
            bitmap2.recycle();
        }
        if (bitmap1FilterApplied != null) {
            bitmap1FilterApplied.recycle();
        }
        if (bitmap2FilterApplied != null) {
            bitmap2FilterApplied.recycle();
        }
    }
}
