/*
 * RecyclerView adapter that shows drawable resources from filter, each cell sized to half the
 * screen and loaded with Glide. Positions from 6 onward count as paid and show the pro badge
 * unless the application reports pro access. Every cell shares one click listener, which can read
 * the position and the paid flag from the cell's tags.
 */
package com.alnorio.BlendCollage.adapter;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alnorio.BlendCollage.MyApplication;
import com.alnorio.BlendCollage.R;
import com.alnorio.BlendCollage.utility.AppUtilityMethods;

import java.util.ArrayList;

public class AdapterBlendImage extends RecyclerView.Adapter<AdapterBlendImage.ViewHolder> {
    Activity context;
    /**
     * Resource ids to show; the array length is the item count, and each entry is handed to Glide.
     */
    public Integer[] filter;


    private View.OnClickListener onItemClickFilter;

    private boolean[] mIsItemClicked;
    private int pos;
    public int selected_position = 0;

    ArrayList<String> mStyle = new ArrayList<>();

    public AdapterBlendImage(Activity context, Integer[] filter, int value, View.OnClickListener onItemClickFilter) {
        this.context = context;


        this.filter = filter;
        selected_position = value;

        mIsItemClicked = new boolean[getItemCount()];
        this.onItemClickFilter = onItemClickFilter;
    }


    @Override
    public int getItemCount() {
        return filter.length;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // Half the screen in each dimension; for example, a 1080×1920 screen gives 540×960 cells.
        // The layout params are changed in place before layout.
        int width = AppUtilityMethods.getInstance().getScreenWidth(context) / 2;
        int height = AppUtilityMethods.getInstance().getScreenHeight(context) / 2;
        holder.layout.getLayoutParams().width = width;
        holder.layout.getLayoutParams().height = height;
        Glide.with(context).load(filter[position])
                .into(holder.img);
        // items after the first six are paid
        boolean isPaid = false;
        // Indices 0–5 are free and index 6 onward is paid. For example, the seventh item (index 6)
        // is paid.
        if (position > 5) {
            isPaid = true;
        }
        // Entitlement is read from preferences on every bind, so items rebound after a purchase
        // drop the badge.
        if (isPaid && !allowPro()) {
            holder.ivPro.setVisibility(View.VISIBLE);
        } else {
            holder.ivPro.setVisibility(View.GONE);
        }
        // The keyed tag holds the paid flag and the plain tag holds the position. setTag with a
        // key requires an app resource id as the key, hence R.string.isPaid.
        holder.contView.setTag(R.string.isPaid, isPaid);
        holder.contView.setTag(position);
        holder.contView.setOnClickListener(onItemClickFilter);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_frame_cat, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The view id is set to the view type, which here equals the position.
        view.setId(i);
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return viewHolder;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        View contView;

        @BindView(R.id.ivPro)
        View ivPro;

        ImageView img;
        ImageView icon;
        LinearLayout layout;
        TextView mCat;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            contView = itemView;
            img = (ImageView) itemView.findViewById(R.id.iv_sticker);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            layout = (LinearLayout) itemView.findViewById(R.id.ll_sticker);
            mCat = (TextView) itemView.findViewById(R.id.mCat);
        }
    }

    /**
     * The cast requires the application class to be MyApplication.
     */
    private boolean allowPro() {
        return ((MyApplication) context.getApplicationContext()).allowPro();
    }


}
