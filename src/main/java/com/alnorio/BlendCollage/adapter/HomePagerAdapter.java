/*
 * Pager adapter for three fixed slide images. Each page is inflated, added to the container and
 * returned as its own key. One click listener is attached to every slide's image, and page titles
 * are empty.
 */
package com.alnorio.BlendCollage.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alnorio.BlendCollage.R;

public class HomePagerAdapter extends PagerAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private View.OnClickListener onClick;


    private int[] photos = {
            R.mipmap.iap_slide1,
            R.mipmap.iap_slide2,
            R.mipmap.iap_slide3
    };

    public HomePagerAdapter(Context context, View.OnClickListener onClick) {
        this.mContext = context;
        this.onClick = onClick;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return photos.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Valid because instantiateItem returns the page view itself as the key.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.row_home_view, container, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
        imageView.setImageResource(photos[position]);

        container.addView(itemView);
        imageView.setOnClickListener(onClick);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page whenever
        // notifyDataSetChanged is called.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
