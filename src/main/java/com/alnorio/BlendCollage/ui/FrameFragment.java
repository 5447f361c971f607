/*
 * Lets the user place a shaped cutout of one photo over a second photo and save the result.
 * onCreateView loads the two photos from the "url1" and "url2" arguments as screen-width squares.
 * It shows one photo as the background, either plain, blurred or filtered through a 3D lookup
 * table depending on BaseActivity.crosscheck. setmask cuts the other photo, held in photosample,
 * with the selected mask bitmap photo1 and puts the cut piece in image1. Touch events drag
 * imagelayout and re-cut the piece at its new screen position. The effect button swaps the two
 * photos' roles, the eleven splash buttons choose the mask, and asynsaving captures the layout and
 * saves it before moving to DoneFragment.
 */
package com.alnorio.BlendCollage.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsic3DLUT;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.Type;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.alnorio.BlendCollage.MyApplication;
import com.alnorio.BlendCollage.R;
import com.alnorio.BlendCollage.baseclass.BaseActivity;
import com.alnorio.BlendCollage.components.ScaleGestureDetector;
import com.alnorio.BlendCollage.components.Vector2D;
import com.alnorio.BlendCollage.utility.AppUtilityMethods;
import com.alnorio.BlendCollage.utility.ImageUtility;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

@SuppressLint("NewApi")
public class FrameFragment extends Fragment implements View.OnTouchListener{

    /**
     * Scale factor used when blur computes its unused width and height values.
     */
    private static final float BITMAP_SCALE = 0.05f;
    public static int selectedLayer;
    private DisplayMetrics metrics;
    AdView adView;
    float rotation1;
    /**
     * photo holds the first argument's picture and photo3 the second. photo2 and photosample alias
     * these bitmaps, and mOutputBitmap receives the lookup-table result from Background.
     */
    Bitmap photo, photo1, photo2, mOutputBitmap;
    ImageView image, image1;
    RelativeLayout parent;
    RelativeLayout checker;
    Bitmap photosample;
    public int whichTabSelected;
    int wi, hi;
    /**
     * wi and hi record the current mask's size each time a mask is decoded.
     */
    Bitmap photoframe, mLutBitmap;
    /**
     * acheck is true while photo2 is the background and photo3 is cut by the mask; the effect
     * button flips it, and Background and the seek bar read it to pick their source.
     */
    boolean acheck = true, check = true;
    float transx = 0, transy = 0, scalex = 1, scaley = 1;
    RelativeLayout relative;
    ProgressDialog dialog;
    RenderScript mRs;
    ScriptIntrinsic3DLUT mScriptlut;
    Allocation mAllocCube, mAllocIn, mAllocOut;
    Bitmap mBitmap;
    RelativeLayout imagelayout;
    public boolean isRotateEnabled = true;
    public boolean isTranslateEnabled = true;
    public boolean isScaleEnabled = true;
    public float minimumScale = 0.5f;
    public float maximumScale = 10.0f;
    private ScaleGestureDetector mScaleGestureDetector;
    private static final int INVALID_POINTER_ID = -1;
    private float mPrevX;
    private float mPrevY;
    private int mActivePointerId = INVALID_POINTER_ID;
    Bitmap photo3,photo4;
    Button ok;
    /**
     * margin is the vertical offset passed to setmask as k. i is the selected index into both mask
     * and splash.
     */
    int margin = 0, i = 0;

    /**
     * Holds one button per mask shape, in the same order as mask, so splash[n] selects mask[n];
     * setupProForSplash loops over exactly 11 entries.
     */
    RelativeLayout[] splash = new RelativeLayout[11];
    int mask[] = { R.mipmap.s1, R.mipmap.s2, R.mipmap.s3, R.mipmap.s4,
            R.mipmap.s5, R.mipmap.s6,R.mipmap.s7,
            R.mipmap.s8, R.mipmap.s9, R.mipmap.s10, R.mipmap.s11};
    private ImageUtility imageUtility;
    private String url1;
    private String url2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.framefragment, null);
        ((MainActivity) getActivity()).getSupportActionBar().hide();
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((MainActivity) getActivity()).showHideNextMenu(false);
        ((MainActivity) getActivity()).showHideSaveMenu(false);
        ((MainActivity) getActivity()).showHideLayerMenu(false);
        ((MainActivity) getActivity()).showHideUndoMenu(false);
        ((MainActivity) getActivity()).showAdView(false);



        image =  (ImageView)view.findViewById(R.id.image);
        blurseek = (LinearLayout) view.findViewById(R.id.blurseek);
        sb_blur = (SeekBar) view.findViewById(R.id.sb_blur);
        // A maximum of 25 matches ScriptIntrinsicBlur's largest allowed radius, and the bar starts
        // at full blur, which is also BLUR_RADIUS's starting value.
        sb_blur.setMax(25);
        sb_blur.setProgress(25);
        // This context is shared by every run of Background and is created before splashlayout can
        // start one; blur makes its own context instead.
        mRs = RenderScript.create(getActivity());


        adView = (AdView) view.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .addTestDevice(getString(R.string.testDeviceId)).build();
        adView.loadAd(adRequest);

        showAdView(true);



        sb_blur.setOnSeekBarChangeListener(seekBarChangeListener);
        // Only crosscheck 2, the blurred mode, shows the blur slider. The non-short-circuit |
        // gives the same result as || for these two comparisons.
        if (BaseActivity.crosscheck == 1 | BaseActivity.crosscheck == 3) {
            blurseek.setVisibility(View.GONE);
        } else {
            blurseek.setVisibility(View.VISIBLE);
        }

        // The custom detector receives every touch event from onTouch and reports pinch and rotate
        // gestures to ScaleGestureListener.
        mScaleGestureDetector = new ScaleGestureDetector(
                new ScaleGestureListener());
        parent = (RelativeLayout) view.findViewById(R.id.parent);
        checker = (RelativeLayout) view.findViewById(R.id.check);

        image1 = (ImageView) view.findViewById(R.id.image1);
        imagelayout = (RelativeLayout) view.findViewById(R.id.imagelayout);
        relative = (RelativeLayout) view.findViewById(R.id.relative);
        dialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        // Both arguments must be present in the fragment's arguments, because the loaded bitmaps
        // are dereferenced at once below.
        url1 = getArguments().getString("url1");
        url2 = getArguments().getString("url2");

        imageUtility = ImageUtility.getInstance();

        photo = imageUtility.checkExifAndManageRotation(url1, 800, 800);
        photo3 = imageUtility.checkExifAndManageRotation(url2, 800, 800);


        metrics = AppUtilityMethods.getInstance().getDisplayMatrics(getActivity());
        // Both pictures are stretched to a square whose side equals the screen width, so the
        // background and the masked photo share one coordinate space. Aspect ratio is not kept,
        // and filter false means no smoothing is applied.
        photo = Bitmap.createScaledBitmap(photo, metrics.widthPixels, metrics.widthPixels, false);
        photo3 = Bitmap.createScaledBitmap(photo3, metrics.widthPixels, metrics.widthPixels, false);
        // photo2 starts as the first picture, the background, and photosample as the second, the
        // picture cut by the mask; the effect button swaps these roles.
        photo2=photo;
        photosample=photo3;


        // Loads the first mask shape (i is 0 here), which setmask needs before splashlayout runs
        // its first cut.
        photo1 = BitmapFactory.decodeResource(getResources(), mask[i]);
        wi = photo1.getWidth();
        hi = photo1.getHeight();

        // Touches go to imagelayout, so both the drag and the mask re-cut follow that view.
        imagelayout.setOnTouchListener(this);
        Toast.makeText(getContext(), "Touch on image to see magic!",
                Toast.LENGTH_SHORT).show();

        ImageView check = (ImageView) view.findViewById(R.id.effectcheck);
        // Swaps the two photos. The old cut photo becomes the background, rendered for the current
        // crosscheck mode, and the old background becomes photosample. For mode 3, Background sets
        // photosample again from acheck once the filter finishes.
        check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (acheck) {
                    acheck = false;
                    photosample=photo2;
                    if (BaseActivity.crosscheck == 1) {
                        image.setImageBitmap(photo3);
                    } else if (BaseActivity.crosscheck == 2) {
                        image.setImageBitmap(blur(getContext(),photo3));
                    } else if (BaseActivity.crosscheck == 3) {
                        new Background()
                                .execute();
                    }

                } else {
                    acheck = true;
                    photosample = photo3;
                    if (BaseActivity.crosscheck == 1) {
                        image.setImageBitmap(photo2);
                    } else if (BaseActivity.crosscheck == 2) {
                        image.setImageBitmap(blur(getContext(),photo2));
                    } else if (BaseActivity.crosscheck == 3) {
                        new Background()
                                .execute();
                    }
                }
            }
        });

        // The listener removes itself after the first layout, so margin is taken once from
        // checker's laid-out height plus BaseActivity.margin. Any setmask call made before that
        // layout uses a margin of 0.
        checker.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        checker.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        margin = checker.getHeight() + BaseActivity.margin;
                    }
                });

        ImageView okButton = (ImageView) view.findViewById(R.id.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving runs in asynsaving so the trim and the file write happen off the UI
                // thread, with a progress dialog shown meanwhile.
                new asynsaving().execute();

            }
        });
        // Must run after photo, photo3 and photo1 are loaded, since it renders the background and
        // performs the first cut. The layout pass has not happened yet at this point, so margin is
        // still 0.
        splashlayout(view);

        return view;
    }
    /**
     * Shows the banner only when the app is not ad-free, flag is true and BaseActivity reports a
     * connection; every other case hides it.
     */
    public void showAdView(boolean flag){
        MyApplication myApplication = (MyApplication) getActivity().getApplicationContext();
        if(myApplication.isAdfree()){
            adView.setVisibility(View.GONE);
        }else if(flag && ((BaseActivity)getActivity()).connectioncheck()) {
            adView.setVisibility(View.VISIBLE);
        }
        else {
            adView.setVisibility(View.GONE);
        }
    }
    public void actionSave() {
        // The old cache is dropped and the cache enabled, so that getDrawingCache renders the
        // current layout. A null cache or a null path ends in the "could not be saved" message.
        relative.destroyDrawingCache();
        relative.setDrawingCacheEnabled(true);
        Bitmap photo = relative.getDrawingCache();
        String pathname = null;
        if (photo != null) {
            // A non-null pathname means the bitmap was written. The gallery is then updated and
            // the user is sent to DoneFragment with the path under the "url" key.
            pathname = imageUtility.saveBitmap(photo, "Images");
			if(pathname != null){
				imageUtility.updateGallery(getActivity(), pathname);
                AppUtilityMethods.getInstance().showSnakeBar(image,getContext().getString(R.string.image_saved));
				Bundle mBundle = new Bundle();
				mBundle.putString("url", pathname);
                // This fragment is popped first, and DoneFragment is then opened in its place.
                getFragmentManager().popBackStack();
				((BaseActivity) getActivity()).replaceFragment(
						DoneFragment.class.getName(), FrameFragment.class
								.getName(), mBundle);
                ((BaseActivity) getActivity()).showInterstitialAd();
				return;
			}


        }
        AppUtilityMethods.getInstance().showSnakeBar(image,getContext().getString(R.string.image_could_not_be_saved));
    }

    /**
     * Binds the eleven splash buttons, marks the first one as selected and renders the starting
     * background and cutout.
     */
    private void splashlayout(View view1) {
        splash[0] = (RelativeLayout) view1.findViewById(R.id.splash1);
        splash[1] = (RelativeLayout) view1.findViewById(R.id.splash2);
        splash[2] = (RelativeLayout) view1.findViewById(R.id.splash3);
        splash[3] = (RelativeLayout) view1.findViewById(R.id.splash4);
        splash[4] = (RelativeLayout) view1.findViewById(R.id.splash5);
        splash[5] = (RelativeLayout) view1.findViewById(R.id.splash6);
        splash[6] = (RelativeLayout) view1.findViewById(R.id.splash7);
        splash[7] = (RelativeLayout) view1.findViewById(R.id.splash8);
        splash[8] = (RelativeLayout) view1.findViewById(R.id.splash9);
        splash[9] = (RelativeLayout) view1.findViewById(R.id.splash10);
        splash[10] = (RelativeLayout) view1.findViewById(R.id.splash11);

        // Runs while splash is filled and before any listener, so the pro indicators are set
        // before the user can tap a button.
        setupProForSplash();

        splash[0].setBackgroundResource(R.mipmap.select);
        splash[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every button clears all highlights, highlights itself, stores its index in i and
                // re-cuts the photo with the new mask.
                removecolor();
                splash[0].setBackgroundResource(R.mipmap.select);
                i = 0;
                applyframe();
            }
        });

        splash[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removecolor();
                splash[1].setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                i = 1;
                applyframe();

            }
        });

        splash[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removecolor();
                splash[2].setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                i = 2;
                applyframe();
            }
        });

        splash[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removecolor();
                splash[3].setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                i = 3;
                applyframe();

            }
        });

        splash[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shapes 4 to 10 are gated. Without pro access, checkProAndGoToInAppFrag opens the
                // purchase screen and returns false, so the selection and mask stay unchanged.
                if(!checkProAndGoToInAppFrag()){ return; }

                removecolor();
                splash[4].setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                i = 4;
                applyframe();

            }
        });

        splash[5].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!checkProAndGoToInAppFrag()){ return; }

                removecolor();
                splash[5].setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                i = 5;
                applyframe();

            }
        });

        splash[6].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!checkProAndGoToInAppFrag()){ return; }

                removecolor();
                splash[6].setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                i = 6;
                applyframe();

            }
        });

        splash[7].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!checkProAndGoToInAppFrag()){ return; }

                removecolor();
                splash[7].setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                i = 7;
                applyframe();

            }
        });

        splash[8].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!checkProAndGoToInAppFrag()){ return; }

                removecolor();
                splash[8].setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                i = 8;
                applyframe();

            }
        });

        splash[9].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!checkProAndGoToInAppFrag()){ return; }

                removecolor();
                splash[9].setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                i = 9;
                applyframe();
            }
        });

        splash[10].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!checkProAndGoToInAppFrag()){ return; }

                removecolor();
                splash[10].setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                i = 10;
                applyframe();
            }
        });

        // Renders the starting background from photo, the same bitmap as photo2, to match acheck
        // being true. Mode 3 fills the image later from Background.
        if (BaseActivity.crosscheck == 1) {
            image.setImageBitmap(photo);
        } else if (BaseActivity.crosscheck == 2) {
            image.setImageBitmap(blur(getContext(),photo));
        } else if (BaseActivity.crosscheck == 3) {
            new Background().execute();
        }

        // Places the first cut right of centre and a little above it. For a 1080-pixel-wide screen
        // and a 300×300 mask, left = 540 + 300 = 840 and top = 540 − 100 = 440.
        setmask(margin, (photosample.getWidth()/2)+photo1.getWidth(),(photosample.getHeight()/2)-(photo1.getHeight()/3), 1, 0,photosample);
        setmask(margin, (photosample.getWidth()/2)+photo1.getWidth(),(photosample.getHeight()/2)-(photo1.getHeight()/3), 1, 0,photosample);
    }

    /**
     * Decodes the chosen mask, which sets the output size of the next cut, and re-cuts at
     * imagelayout's current screen position so the shape changes in place.
     */
    private void applyframe() {

        photo1 = BitmapFactory.decodeResource(getResources(), mask[i]);
        wi = photo1.getWidth();
        hi = photo1.getHeight();
        int[] gpsOne = new int[] { 0, 0 };
        imagelayout.getLocationOnScreen(gpsOne);
        setmask(margin, gpsOne[0], gpsOne[1], 1, 0,photosample);
    }

    /**
     * Clears the background of all eleven buttons, which removes both the select image from
     * splash[0] and the colour highlight from the others.
     */
    private void removecolor() {
        splash[0].setBackgroundColor(Color.TRANSPARENT);
        splash[1].setBackgroundColor(Color.TRANSPARENT);
        splash[2].setBackgroundColor(Color.TRANSPARENT);
        splash[3].setBackgroundColor(Color.TRANSPARENT);
        splash[4].setBackgroundColor(Color.TRANSPARENT);
        splash[5].setBackgroundColor(Color.TRANSPARENT);
        splash[6].setBackgroundColor(Color.TRANSPARENT);
        splash[7].setBackgroundColor(Color.TRANSPARENT);
        splash[8].setBackgroundColor(Color.TRANSPARENT);
        splash[9].setBackgroundColor(Color.TRANSPARENT);
        splash[10].setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Last touch position. On DOWN it holds imagelayout's screen position; on MOVE it holds the
     * raw event coordinates.
     */
    int x1, y1;

    /**
     * Returns true for every event, so this view keeps receiving the rest of each gesture. When
     * translation is disabled, only the scale detector sees the events.
     */
    @SuppressLint({"NewApi", "ClickableViewAccessibility"})
    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        // let the ScaleGestureDetector inspect all events.
        mScaleGestureDetector.onTouchEvent(view, ev);

        if (!isTranslateEnabled) {
            return true;
        }
        final int action = ev.getAction();
        // Masking with ACTION_MASK strips the pointer index bits, so multi-pointer actions such as
        // POINTER_UP match their base constant.
        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN: {
                mPrevX = ev.getX();
                mPrevY = ev.getY();
                // getLocationOnScreen overwrites both entries, so gps ends up holding
                // imagelayout's screen position. The event coordinates set here are not used.
                final int[] gps = new int[] { (int) ev.getX(), (int) ev.getY() };
                imagelayout.getLocationOnScreen(gps);
                x1 = gps[0];
                y1 = gps[1];
                setmask(margin, gps[0], gps[1], 1, 0,photosample);

                // Save the ID of this pointer.
                mActivePointerId = ev.getPointerId(0);
                // The start position and pointer id recorded here are the reference that MOVE
                // measures its offset from.
                break;
            }

            // Hover moves fall through to the move handling. They come without a recorded active
            // pointer unless a DOWN preceded them.
            case MotionEvent.ACTION_HOVER_MOVE:

            case MotionEvent.ACTION_MOVE: {
                final int[] gps = new int[] { (int) ev.getX(), (int) ev.getY() };
                x1 = gps[0];
                y1 = gps[1];
                // x1 and y1 were taken from the event before this call replaces gps with the
                // layout's screen position.
                imagelayout.getLocationOnScreen(gps);
                // Find the index of the active pointer and fetch its position.
                final int pointerIndex = ev.findPointerIndex(mActivePointerId);
                // findPointerIndex returns -1 when the active id is INVALID_POINTER_ID or no
                // longer in the event. In that case neither the translation nor the re-cut
                // happens.
                if (pointerIndex != -1) {
                    final float x = ev.getX(pointerIndex);
                    final float y = ev.getY(pointerIndex);

                    // Only move if the ScaleGestureDetector isn't already
                    // processing a gesture.
                    if (!mScaleGestureDetector.isInProgress()) {
                        // mPrevX and mPrevY change only on DOWN and on POINTER_UP, so dx and dy
                        // measure from those points and not from the previous MOVE.
                        final float dx = x - mPrevX;
                        final float dy = y - mPrevY;
                        adjustTranslation(view, dx, dy);
                    }
                    // The cut is redone with the layout's screen position even during a pinch, so
                    // the shown piece of photosample follows the view.
                    setmask(margin, gps[0], gps[1], 1, 0,photosample);
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                mActivePointerId = INVALID_POINTER_ID;
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // The pointer index sits in bits 8 to 15 of the action. For example, action 0x0106
                // is POINTER_UP for index 1.
                final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == mActivePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    // A POINTER_UP event still carries at least two pointers, so index 0 or 1 is
                    // valid. Taking the remaining pointer's position avoids a jump on the next
                    // MOVE.
                    mPrevX = ev.getX(newPointerIndex);
                    mPrevY = ev.getY(newPointerIndex);
                    mActivePointerId = ev.getPointerId(newPointerIndex);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                mActivePointerId = INVALID_POINTER_ID;
                break;
            }
        }


        return true;
    }

    /**
     * Turns detector callbacks into a TransformInfo for move. Scale, angle and offset are each
     * zeroed to the identity when the matching enable flag is off.
     */
    private class ScaleGestureListener extends
            ScaleGestureDetector.SimpleOnScaleGestureListener {

        /**
         * The focus point and the span vector from the start of the gesture; the angle and the
         * focus offset are measured against these.
         */
        private float mPivotX;
        private float mPivotY;
        private Vector2D mPrevSpanVector = new Vector2D();

        @Override
        public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
            mPivotX = detector.getFocusX();
            mPivotY = detector.getFocusY();
            mPrevSpanVector.set(detector.getCurrentSpanVector());
            return true;
        }

        @Override
        public boolean onScale(View view, ScaleGestureDetector detector) {
            // The angle is measured between the starting span vector and the current one, and the
            // translation is the focus point's offset from the starting focus.
            TransformInfo info = new TransformInfo();
            info.deltaScale = isScaleEnabled ? detector.getScaleFactor() : 1.0f;
            info.deltaAngle = isRotateEnabled ? Vector2D.getAngle(
                    mPrevSpanVector, detector.getCurrentSpanVector()) : 0.0f;
            info.deltaX = isTranslateEnabled ? detector.getFocusX() - mPivotX
                    : 0.0f;
            info.deltaY = isTranslateEnabled ? detector.getFocusY() - mPivotY
                    : 0.0f;
            info.pivotX = mPivotX;
            info.pivotY = mPivotY;
            info.minimumScale = minimumScale;
            info.maximumScale = maximumScale;

            move(view, info);
            // Returning false leaves the detector's own notion of accumulated scale to its
            // implementation; move applies the delta to the view's current scaleX.
            return false;
        }
    }

    @SuppressLint("NewApi")
    private void move(View view,
                      TransformInfo info) {
        // The pivot moves to the gesture focus before translating, so the later scale and rotation
        // values are relative to the fingers.
        computeRenderOffset(view, info.pivotX, info.pivotY);
        adjustTranslation(view, info.deltaX, info.deltaY);

        // Assume that scaling still maintains aspect ratio.
        float scale = view.getScaleX() * info.deltaScale;
        // Clamps into [minimumScale, maximumScale]. For example, scaleX 9 with deltaScale 1.2
        // gives 10.8, which is clamped to 10.
        scale = Math.max(info.minimumScale,
                Math.min(info.maximumScale, scale));

        // The wrapped angle and clamped scale are only stored in rotation1 and scalex; only the
        // translation above is applied to the view here.
        rotation1 = adjustAngle(view.getRotation() + info.deltaAngle);
        scalex = scale;
    }

    private void adjustTranslation(View view, float deltaX,
                                   float deltaY) {
        float[] deltaVector = { deltaX, deltaY };
        // mapVectors applies the view's scale and rotation but not its translation, so a drag
        // moves the view along its own transformed axes.
        view.getMatrix().mapVectors(deltaVector);
        view.setTranslationX(view.getTranslationX() + deltaVector[0]);
        view.setTranslationY(view.getTranslationY() + deltaVector[1]);
        transx = view.getTranslationX() + deltaVector[0];
        transy = view.getTranslationY() + deltaVector[1];
    }

    /**
     * Compares where the view's origin maps before and after the pivot change; pivots that already
     * match return early, leaving the matrix untouched.
     */
    private void computeRenderOffset(View view, float pivotX, float pivotY) {
        if (view.getPivotX() == pivotX && view.getPivotY() == pivotY) {
            return;
        }

        float[] prevPoint = { 0.0f, 0.0f };
        view.getMatrix().mapPoints(prevPoint);

        view.setPivotX(pivotX);
        view.setPivotY(pivotY);

        float[] currPoint = { 0.0f, 0.0f };
        view.getMatrix().mapPoints(currPoint);

        float dx = currPoint[0] - prevPoint[0];
        float dy = currPoint[1] - prevPoint[1];

    }

    private class TransformInfo {
        public float deltaX;
        public float deltaY;
        public float deltaScale;
        public float deltaAngle;
        public float pivotX;
        public float pivotY;
        public float minimumScale;
        public float maximumScale;
    }

    /**
     * Applies a single 360-degree correction, so one overshoot wraps back into [-180, 180]; for
     * example 190 becomes -170 and -200 becomes 160.
     */
    private static float adjustAngle(float degrees) {
        if (degrees > 180.0f) {
            degrees -= 360.0f;
        } else if (degrees < -180.0f) {
            degrees += 360.0f;
        }

        return degrees;
    }

    /**
     * The output always has the mask's size; scale and ang are not read. The background is drawn
     * so that its pixel (left, top − k) lands at the output's origin. For example, left 100, top
     * 300 and k 120 start the cut at background pixel (100, 180).
     */
    private void setmask(int k, int left, int top, float scale, float ang,
                         Bitmap background) {
        Bitmap output = Bitmap.createBitmap(photo1.getWidth(),
                photo1.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the already drawn background only where the mask has alpha, scaled by that
        // alpha, so the piece takes the mask's shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // Draw the background shifted, then keep only the part covered by the mask shape.
        canvas.drawBitmap(background, -left, -(top - k), null);
        // Order matters: the background must be on the canvas before the mask is drawn, because
        // DST_IN multiplies what is already there.
        canvas.drawBitmap(photo1, 0, 0, paint);
        paint.setXfermode(null);
        // The piece replaces image1's content, and the parent is invalidated so it redraws.
        image1.setImageBitmap(output);
        parent.invalidate();
    }

    /**
     * Finds the bounding box of pixels with alpha above zero and copies just that region. For
     * example, visible pixels only in columns 3–7 and rows 2–4 give a 5×3 bitmap taken from (3,
     * 2). It returns null when every pixel is fully transparent, because the max values then stay
     * below the min values.
     */
    public Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;

        for (int y = 0; y < sourceBitmap.getHeight(); y++) {

            for (int x = 0; x < sourceBitmap.getWidth(); x++) {

                // Shifting the ARGB int right by 24 and masking with 255 isolates the alpha byte.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;

                if (alpha > 0)  // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;

                    if (x > maxX)
                        maxX = x;

                    if (y < minY)
                        minY = y;

                    if (y > maxY)
                        maxY = y;
                }
            }

        }

        if ((maxX < minX) || (maxY < minY)) {
            return null; // Bitmap is entirely transparent

        }

        // crop bitmap to non-transparent area and return:

        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    SeekBar sb_blur;
    /**
     * Radius handed to ScriptIntrinsicBlur. The seek bar rewrites it before every blur it
     * triggers, keeping it in 1..25.
     */
    float BLUR_RADIUS = 25;
    LinearLayout blurseek;

    /**
     * Blurs a copy of the input at its full size and returns a new bitmap, taking the radius from
     * BLUR_RADIUS. The scaled input bitmap is recycled once the blur is done.
     */
    public Bitmap blur(Context context, Bitmap image) {
        int width = Math.round(image.getWidth() * BITMAP_SCALE);
        int height = Math.round(image.getHeight() * BITMAP_SCALE);
        // Resizes the input to photo's size, so the blurred result always matches the first
        // picture's dimensions.
        image=Bitmap.createScaledBitmap(image,photo.getWidth(),photo.getHeight(),false);
        // A second bitmap of the same size and config becomes the output allocation, so the result
        // is written into it and not into the input.
        Bitmap inputBitmap = Bitmap.createBitmap(image);

        // Each call creates its own RenderScript context, not mRs, and destroys it with its script
        // and allocations once the result is copied out.
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, image);
        Allocation tmpOut = Allocation.createFromBitmap(rs, inputBitmap);
        // ScriptIntrinsicBlur accepts radii above 0 and up to 25, which is why the seek bar maps 0
        // to 1 and stops at 25.
        theIntrinsic.setRadius(BLUR_RADIUS);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(inputBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();
        if (image != null) {
            image.recycle();
        }



        return inputBitmap;

    }

    /**
     * Each change runs a full blur on the UI thread for the photo currently used as background:
     * photo2 when acheck is set, otherwise photo3.
     */
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // A progress of 0 becomes radius 1, because the blur intrinsic rejects a zero radius.
            if (progress == 0) {
                if (acheck) {
                    BLUR_RADIUS = 1;
                    image.setImageBitmap(blur(getContext(),photo2));
                } else {
                    BLUR_RADIUS = 1;
                    image.setImageBitmap(blur(getContext(),photo3));
                }
            } else {
                if (acheck) {
                    BLUR_RADIUS = progress;
                    image.setImageBitmap(blur(getContext(),photo2));
                } else {
                    BLUR_RADIUS = progress;
                    image.setImageBitmap(blur(getContext(),photo3));
                }
            }
        }
    };


    /**
     * Crops to the first and last columns and rows containing any pixel not equal to
     * Color.TRANSPARENT, the int 0. Unlike CropBitmapTransparency, it compares the whole ARGB
     * value, so a zero-alpha pixel with colour bits set still counts as content. It expects at
     * least one such pixel; otherwise all bounds stay -1 and createBitmap receives a negative
     * origin.
     */
    public static Bitmap TrimBitmap(Bitmap bmp) {
        int imgHeight = bmp.getHeight();
        int imgWidth = bmp.getWidth();

        //TRIM WIDTH - LEFT
        int startWidth = -1;
        // The outer loop keeps stepping until the inner scan finds a column with content, then
        // breaks; the three scans below use the same pattern for the other edges.
        for (int x = 0; x < imgWidth; x++) {
            if (startWidth == -1) {
                for (int y = 0; y < imgHeight; y++) {
                    if (bmp.getPixel(x, y) != Color.TRANSPARENT) {
                        startWidth = x;
                        break;
                    }
                }
            } else break;
        }

        //TRIM WIDTH - RIGHT
        int endWidth = -1;
        for (int x = imgWidth - 1; x >= 0; x--) {
            if (endWidth == -1) {
                for (int y = 0; y < imgHeight; y++) {
                    if (bmp.getPixel(x, y) != Color.TRANSPARENT) {
                        endWidth = x;
                        break;
                    }
                }
            } else break;
        }

        //TRIM HEIGHT - TOP
        int startHeight = -1;
        for (int y = 0; y < imgHeight; y++) {
            if (startHeight == -1) {
                for (int x = 0; x < imgWidth; x++) {
                    if (bmp.getPixel(x, y) != Color.TRANSPARENT) {
                        startHeight = y;
                        break;
                    }
                }
            } else break;
        }

        //TRIM HEIGHT - BOTTOM
        int endHeight = -1;
        for (int y = imgHeight - 1; y >= 0; y--) {
            if (endHeight == -1) {
                for (int x = 0; x < imgWidth; x++) {
                    if (bmp.getPixel(x, y) != Color.TRANSPARENT) {
                        endHeight = y;
                        break;
                    }
                }
            } else break;
        }

        // Bounds are inclusive, hence the +1. Content in columns 10..20 gives a width of 11.
        return Bitmap.createBitmap(
                bmp,
                startWidth,
                startHeight,
                endWidth - startWidth + 1,
                endHeight - startHeight + 1
        );

    }

    /**
     * Applies the lookup table from R.mipmap.lut_bw_contrast to the current background photo using
     * the shared mRs. The result goes into mOutputBitmap, and onPostExecute then shows it and
     * re-cuts the mask.
     */
    class Background extends AsyncTask<Void, Void, Void> {

        @SuppressLint("NewApi")
        @Override
        protected Void doInBackground(Void... params) {

            // The 3D LUT script is created once and reused by later runs on the same context.
            if (mScriptlut == null)
                mScriptlut = ScriptIntrinsic3DLUT.create(mRs, Element.U8_4(mRs));

            if (acheck)
                mBitmap = photo2;
            else
                mBitmap = photo3;

            // The output has the source's size and config, so it matches the input allocation.
            mOutputBitmap = Bitmap.createBitmap(mBitmap.getWidth(),
                    mBitmap.getHeight(), mBitmap.getConfig());

            mAllocIn = Allocation.createFromBitmap(mRs, mBitmap);
            mAllocOut = Allocation.createFromBitmap(mRs, mOutputBitmap);

            mLutBitmap = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.lut_bw_contrast);

            // The table is read as a horizontal strip whose height is the cube side. For a 256×16
            // strip, dimensionCube is 256 / 16 = 16 and the array holds 4096 = 16³ entries.
            int dimension = mLutBitmap.getWidth();

            int dimensionCube = dimension / mLutBitmap.getHeight();

            int[] flatCube = new int[dimension * mLutBitmap.getHeight()];
            int[] flatArrayLUT = new int[dimension * mLutBitmap.getHeight()];
            int index = 0;

            // Reads the whole strip row by row, with the stride equal to its width.
            mLutBitmap.getPixels(flatCube, 0, dimension, 0, 0, dimension,
                    mLutBitmap.getHeight());

            // Rearrange the 2D LUT strip into a flat 3D cube.
            for (int z = 0; z < dimensionCube; z++) {
                // x runs fastest, matching the cube allocation's layout. x picks a tile of height
                // pixels, z the column inside that tile and y the row. In the 256×16 example,
                // entry (x=2, y=3, z=5) reads index 3·256 + 5 + 2·16 = 805, which is row 3, column
                // 37.
                for (int y = 0; y < dimensionCube; y++) {
                    for (int x = 0; x < dimensionCube; x++) {
                        int index1 = (y * dimension + z)
                                + (x * mLutBitmap.getHeight());
                        flatArrayLUT[index++] = flatCube[index1];
                    }
                }
            }

            // The cube is typed as a U8_4 element, matching the ARGB ints in flatArrayLUT, with
            // equal sides in X, Y and Z.
            Type.Builder tb = new Type.Builder(mRs, Element.U8_4(mRs));
            tb.setX(dimensionCube).setY(dimensionCube).setZ(dimensionCube);

            Type cubeTypet = tb.create();

            mAllocCube = Allocation.createTyped(mRs, cubeTypet);
            // The unchecked copy moves the int array into the U8_4 cube without type checking; the
            // array length equals the cube's cell count.
            mAllocCube.copyFromUnchecked(flatArrayLUT);

            mScriptlut.setLUT(mAllocCube);
            // Each pixel of the input is looked up in the cube and written to the output
            // allocation, which is then copied back into mOutputBitmap.
            mScriptlut.forEach(mAllocIn, mAllocOut);
            mAllocOut.copyTo(mOutputBitmap);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The photo not used as background becomes photosample, photo3 when acheck is set, so
            // the cut always shows the other picture.
            if (acheck) {
                photosample=photo3;
                image.setImageBitmap(mOutputBitmap);
            } else {
                photosample=photo2;
                image.setImageBitmap(mOutputBitmap);
            }
            // Resets the cut to the same starting position as splashlayout, ignoring where the
            // user last dragged it.
            setmask(
                    margin,
                    (photosample.getWidth()/2)+photo1.getWidth(),
                    (photosample.getHeight()/2)-(photo1.getHeight()/3),
                    1, 0,photosample);
        }

    }
    /**
     * Returns true when pro features are allowed. Otherwise it launches InAppPurchaseFrag for a
     * result with request code 2001 and returns false.
     */
    private boolean checkProAndGoToInAppFrag(){
        if(!allowPro()){
            ((BaseActivity)getActivity()).launchSubActivityForResult(InAppPurchaseFrag.class.getName(),
                    null,
                    2001);
            return false;
        }else{
            return true;
        }
    }
    private boolean allowPro(){
        MyApplication myApplication = (MyApplication) getActivity().getApplicationContext();

        return myApplication.allowPro();

    }
    /**
     * Marks the gated shapes. Any splash button with a second child shows that child when pro is
     * not allowed and hides it when it is.
     */
    public void setupProForSplash(){
        if(getActivity() == null){
            return;
        }
        try{
            for (int i = 0; i < 11; i++) {
                // Only buttons with more than one child carry the indicator, so getChildAt(1) is
                // reached only when it exists.
                if (splash[i].getChildCount() > 1) {
                    if (!allowPro()) {
                        splash[i].getChildAt(1).setVisibility(View.VISIBLE);
                    } else {
                        splash[i].getChildAt(1).setVisibility(View.GONE);
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Hides the banner once the app reports an ad-free state; it has no effect without an activity
     * or when ads are still allowed.
     */
    public void hideAdIfPurchaseValid(){
        if(getActivity() == null){
            return;
        }
        MyApplication myApplication = (MyApplication) getActivity().getApplicationContext();
        if(myApplication.isAdfree()){
            try{
                adView.setVisibility(View.GONE);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Runs in three steps: capture relative on the UI thread, trim and write the file in the
     * background, then update the gallery and move to DoneFragment on the UI thread.
     */
    public class asynsaving extends AsyncTask<Void, Void, Void> {
        /**
         * This field shadows the fragment's mask bitmap photo1, so inside the task photo1 means
         * the captured screenshot.
         */
        Bitmap photo1;
        String path;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Saving...");
            dialog.show();
            dialog.setCancelable(false);
            // The cache must be enabled before getDrawingCache can render the layout into a
            // bitmap.
            relative.setDrawingCacheEnabled(true);
            // A copy is taken because disabling the cache on the next line destroys the cached
            // bitmap.
            photo1 = Bitmap.createBitmap(relative.getDrawingCache());
            relative.setDrawingCacheEnabled(false);
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Removes fully transparent margins before saving, so the file covers only the drawn
            // content.
            photo1=TrimBitmap(photo1);
            path = imageUtility.saveBitmap(photo1, "Images");

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if(dialog.isShowing()){
                dialog.dismiss();
            }
            // A null path means the write failed. In that case only the dialog is dismissed and no
            // message is shown.
            if(path!=null){
                imageUtility.updateGallery(getActivity(), path);
                AppUtilityMethods.getInstance().showSnakeBar(image,getContext().getString(R.string.image_saved));
                Bundle mBundle = new Bundle();
                mBundle.putString("url", path);
                // Same navigation as actionSave: pop this fragment, open DoneFragment with the
                // saved path, then request an interstitial ad.
                getFragmentManager().popBackStack();
                ((BaseActivity) getActivity()).replaceFragment(
                        DoneFragment.class.getName(), FrameFragment.class
                                .getName(), mBundle);
                ((BaseActivity) getActivity()).showInterstitialAd();
            }
        }
    }


}
