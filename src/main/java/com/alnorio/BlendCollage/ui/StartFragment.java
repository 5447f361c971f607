/*
 * Shows the start screen: a looping fade slideshow, a banner ad and a set of tappable options,
 * each of which moves the user to another fragment through the host activity's replaceFragment.
 * The image URLs arrive in the fragment arguments. Before each navigation they go into one shared
 * bundle, along with a "blend_type" or "value" key. Views are bound in onCreateView and released
 * in onDestroyView, so clicks, the slideshow and onBackpress only work between those two calls.
 * The host activity must be a MainActivity, because the action bar and menu setup casts to it.
 */
package com.alnorio.BlendCollage.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alnorio.BlendCollage.MyApplication;
import com.alnorio.BlendCollage.R;
import com.alnorio.BlendCollage.baseclass.BaseActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class StartFragment extends Fragment {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.clickblend)
    ImageView clickblend;
    @BindView(R.id.clicksplash)
    ImageView clicksplash;
    @BindView(R.id.clickblur)
    ImageView clickblur;
    @BindView(R.id.clickgray)
    ImageView clickgray;
    @BindView(R.id.mBackround)
    RelativeLayout mBackround;
    @BindView(R.id.mForeground)
    RelativeLayout mForeground;
    @BindView(R.id.mBoth)
    RelativeLayout mBoth;
    @BindView(R.id.mDone)
    CardView mDone;
    @BindView(R.id.mDialogView)
    RelativeLayout mDialogView;
    @BindView(R.id.tv_background)
    TextView tv_background;
    @BindView(R.id.tv_foreground)
    TextView tv_foreground;
    @BindView(R.id.tv_both)
    TextView tv_both;
    private Bundle bundle;
    /**
     * Resource ids the slideshow shows in order; animate starts at index 0 and wraps back to it
     * after the last one.
     */
    int[] imagesToShow = {R.mipmap.blend_screen, R.mipmap.home, R.mipmap.slide1};
    /**
     * Image URLs read from the arguments; either is null if its key is absent, and actionNext
     * passes them on unchanged.
     */
    String url1, url2;
    /**
     * Blend mode remembered across clicks: 0 goes with PhotoFragment, and 1 and 2 go with
     * SinglePhotoFragment. It starts at 0, so tapping mDone before any blend row opens
     * PhotoFragment.
     */
    private int mBlendType = 0;
    AdView adView;
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // getArguments() must be non-null here; a fragment created without arguments fails on this
        // line.
        url1 = getArguments().getString("url1");
        url2 = getArguments().getString("url2");


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, which sets every bound view field to null, so nothing
        // may touch those fields once the view is gone.
        unbinder.unbind();
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the slideshow at the first image with forever set, so it keeps cycling while the
        // view exists.
        animate(image, imagesToShow, 0, true);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_start_update, container, false);
        // Views must be bound before anything below uses them. After binding, the host's action
        // bar is hidden, only the next-menu entry is enabled and the host's ad is hidden, because
        // this layout carries its own AdView.
        unbinder = ButterKnife.bind(this, view);
        ((MainActivity)getActivity()).getSupportActionBar().hide();
        ((MainActivity)getActivity()).showHideNextMenu(true);
        ((MainActivity)getActivity()).showHideSaveMenu(false);
        ((MainActivity)getActivity()).showHideLayerMenu(false);
        ((MainActivity)getActivity()).showHideUndoMenu(false);
        ((MainActivity)getActivity()).showAdView(false);


        adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()

                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .addTestDevice("INSERT_YOUR_TEST_DEVICE_ID_HERE")
                .build();
        adView.loadAd(adRequest);

        // Loading does not decide visibility; showAdView can still hide the ad right after the
        // request is sent.
        showAdView(true);

        // One bundle serves every navigation from this fragment, and keys put by earlier clicks
        // stay in it. For example, tapping a tool after actionNext has stored "url1" and "value"
        // carries those keys to PhotoFragment as well.
        bundle = new Bundle();


        return view;
    }

    public void showAdView(boolean visibility) {

        // The ad-free state overrides the flag: the ad is hidden even when visibility is true.
        // Otherwise the ad shows only when visibility is true and connectioncheck passes; true
        // with no connection gives GONE.
        if (((MyApplication) getActivity().getApplicationContext()).isAdfree()) {

            adView.setVisibility(View.GONE);

        } else if (visibility && ((BaseActivity) getActivity()).connectioncheck() )
            adView.setVisibility(View.VISIBLE);
        else
            adView.setVisibility(View.GONE);
    }





    @OnClick({R.id.mBackround, R.id.mForeground, R.id.mBoth, R.id.mDone, R.id.clickblur, R.id.clickblend, R.id.clicksplash, R.id.clickgray})
    protected void onClickView(View v) {

        // The three blend rows store their type and navigate immediately. mDone repeats the
        // navigation for the type last stored. The four tool images go through actionNext with
        // codes 0 to 3.
        switch (v.getId()) {

            case R.id.mBackround:

                mBlendType = 1;
                bundle.putInt("blend_type", mBlendType);

                ((BaseActivity) getActivity()).replaceFragment(SinglePhotoFragment.class.getName(), StartFragment.class.getName(), bundle);
                break;

            case R.id.mForeground:

                mBlendType = 2;
                bundle.putInt("blend_type", mBlendType);

                ((BaseActivity) getActivity()).replaceFragment(SinglePhotoFragment.class.getName(), StartFragment.class.getName(), bundle);
                break;

            case R.id.mBoth:
                mBlendType = 0;
                bundle.putInt("blend_type", mBlendType);

                ((BaseActivity) getActivity()).replaceFragment(PhotoFragment.class.getName(), StartFragment.class.getName(), bundle);
                break;

            case R.id.mDone:

                bundle.putInt("blend_type", mBlendType);

                // Any other mBlendType would do nothing, but this class only ever assigns 0, 1 and
                // 2.
                if (mBlendType == 0) {

                    ((BaseActivity) getActivity()).replaceFragment(PhotoFragment.class.getName(), StartFragment.class.getName(), bundle);
                }else if (mBlendType == 1 || mBlendType == 2) {

                    ((BaseActivity) getActivity()).replaceFragment(SinglePhotoFragment.class.getName(), StartFragment.class.getName(), bundle);
                }
                break;


            case R.id.clickblend:
                actionNext(0);
                break;


            case R.id.clicksplash:
                actionNext(1);
                break;


            case R.id.clickblur:
                actionNext(2);
                break;


            case R.id.clickgray:
                actionNext(3);
                break;

        }

    }

    public void actionNext(int value) {

        bundle.putString("url1", url1);
        bundle.putString("url2", url2);
        bundle.putInt("value", value);

        // crosscheck is a static field on BaseActivity, so this choice stays visible to every
        // class that reads it until the next call.
        BaseActivity.crosscheck = value;

        // Code 0 does not navigate; it reveals mDialogView so the user can pick a blend type with
        // mBackround, mForeground, mBoth or mDone. Codes 1 to 3 all open FrameFragment, which
        // tells them apart by the "value" key.
        if (BaseActivity.crosscheck == 0) {
            mDialogView.setVisibility(View.VISIBLE);
        } else if (BaseActivity.crosscheck == 1) {
            ((BaseActivity) getActivity()).replaceFragment(FrameFragment.class.getName(), StartFragment.class.getName(), bundle);

        } else if (BaseActivity.crosscheck == 2) {
            ((BaseActivity) getActivity()).replaceFragment(FrameFragment.class.getName(), StartFragment.class.getName(), bundle);

        } else if (BaseActivity.crosscheck == 3) {
            ((BaseActivity) getActivity()).replaceFragment(FrameFragment.class.getName(), StartFragment.class.getName(), bundle);

        }


    }


    //slider1 animation to fade in and fade out
    private void animate(final ImageView imageView, final int images[], final int imageIndex, final boolean forever) {
        // Each pass hides the view, swaps in the image at imageIndex and lets the attached
        // animation fade it in over 500 ms. The image then holds until the fade-out begins at the
        // 2500 ms offset and runs for 500 ms.
        imageView.setVisibility(View.INVISIBLE);
        imageView.setImageResource(images[imageIndex]);
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(500);
        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(2500);
        fadeOut.setDuration(500);
        // Passing false lets each child animation keep its own interpolator instead of sharing the
        // set's.
        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeIn);
        animation.addAnimation(fadeOut);
        animation.setRepeatCount(1);
        imageView.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The next pass starts from the end callback rather than from a nested call, so
                // the chain does not grow the stack. With three images the indexes run 0, 1, 2 and
                // then back to 0 when forever is true; with forever false they stop after 2.
                if (images.length - 1 > imageIndex) {
                    animate(imageView, images, imageIndex + 1, forever);
                } else {
                    if (forever) {
                        animate(imageView, images, 0, forever);
                    }
                }
            }
        });
    }

    public void onBackpress() {
        // Back first closes the blend dialog if it is on screen; only when it is hidden does back
        // pop the fragment back stack.
        if (mDialogView.isShown()) {
            mDialogView.setVisibility(View.GONE);
        } else
            getActivity().getSupportFragmentManager().popBackStack();

    }
}
