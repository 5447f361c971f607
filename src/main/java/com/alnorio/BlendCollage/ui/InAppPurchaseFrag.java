/*
 * Purchase screen with a pager of slides over HomePagerAdapter and three buy buttons. A click
 * picks a product SKU and hands it to MyApplication.dialogForInApp. Its callback either closes the
 * host activity with a result or shows a failure snackbar on this fragment's root view.
 */
package com.alnorio.BlendCollage.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnorio.BlendCollage.MyApplication;
import com.alnorio.BlendCollage.R;
import com.alnorio.BlendCollage.adapter.HomePagerAdapter;
import com.alnorio.BlendCollage.utility.AppUtilityMethods;
import com.alnorio.BlendCollage.utility.ICallBack;

/**
 * The purchase screen, shown in SubActivity: the slides of what pro gives and one button per
 * product. A completed purchase returns RESULT_OK to the screen that opened it.
 */
public class InAppPurchaseFrag extends Fragment implements View.OnClickListener {

    /**
     * Kept as a field so the purchase callback, which runs later, has a view to anchor the
     * snackbar to.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_in_app, container, false);
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        pager.setAdapter(new HomePagerAdapter(getActivity(), null));
        view.findViewById(R.id.buy_monthly).setOnClickListener(this);
        view.findViewById(R.id.buy_adfree).setOnClickListener(this);
        view.findViewById(R.id.buy_all).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // buy_monthly and buy_adfree are matched by id; every other click, which here means
        // buy_all, falls through to SKU_BUYALL.
        String sku = v.getId() == R.id.buy_monthly ? MyApplication.SKU_MONTHLY_SUBSCRIPTION
                : v.getId() == R.id.buy_adfree ? MyApplication.SKU_ADFREE : MyApplication.SKU_BUYALL;
        ((MyApplication) getActivity().getApplication()).dialogForInApp(getActivity(), sku, new ICallBack() {
            @Override
            public void onComplete(Object object) {
                // The callback must pass a non-null Boolean; the cast and unboxing fail on
                // anything else.
                if ((Boolean) object) {
                    // The result is set before finish() so that it is the one delivered to the
                    // opener.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    AppUtilityMethods.getInstance().showSnakeBar(view, getString(R.string.purchase_failed));
                }
            }
        });
    }
}
