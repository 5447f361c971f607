/*
 * RecyclerView adapter that loads drawable resources from filter with Glide. It highlights the
 * item at selected_position and shows a pro badge on paid items when the application reports no
 * pro access. Every cell shares one click listener, which can read the position and the paid flag
 * from the cell's tags. A change to selected_position shows only once the affected items are
 * rebound.
 */
package com.alnorio.BlendCollage.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alnorio.BlendCollage.MyApplication;
import com.alnorio.BlendCollage.R;

import java.util.ArrayList;

public class RecycleViewEditor extends RecyclerView.Adapter<RecycleViewEditor.ViewHolder> {
    Context context;
    /**
     * The empty default is replaced in the constructor. A null argument would make the
     * constructor's getItemCount call throw.
     */
    public Integer[] filter = {};

    private View.OnClickListener onItemClickFilter;

    private boolean[] mIsItemClicked;
    public int selected_position = 0;

    ArrayList<String> mStyle = new ArrayList<>();

    public RecycleViewEditor(Context context, Integer[] filter, View.OnClickListener onItemClickFilter) {
        this.context = context;
        this.filter = filter;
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


        Glide.with(context).load(filter[position])
                .into(holder.img);
        // Resource 0 removes the background, which matters when an item that was selected is
        // rebound after the selection moves.
        if (selected_position == position) {
            holder.selectedView.setBackgroundResource(R.mipmap.select);
        } else {
            holder.selectedView.setBackgroundResource(0);
        }

        // items after the first six are paid
        boolean isPaid = false;
        // Same rule as the blend grid: indices 0–5 are free and index 6 onward is paid.
        if (position > 5) {
            isPaid = true;
        }
        if (isPaid && !allowPro()) {
            holder.ivPro.setVisibility(View.VISIBLE);
        } else {
            holder.ivPro.setVisibility(View.GONE);
        }
        // The keyed tag holds the paid flag and the plain tag holds the position, both for the
        // shared click listener.
        holder.contView.setTag(R.string.isPaid, isPaid);
        holder.contView.setTag(position);
        holder.contView.setOnClickListener(onItemClickFilter);

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_view_filter_adpter, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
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
        RelativeLayout selectedView;
        RelativeLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            contView = itemView;
            img = (ImageView) itemView.findViewById(R.id.iv_sticker);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            layout = (RelativeLayout) itemView.findViewById(R.id.ll_sticker);
            selectedView = (RelativeLayout) itemView.findViewById(R.id.iv_ok);
        }
    }

    /**
     * The cast requires the application class to be MyApplication; the result is read fresh from
     * preferences on each bind.
     */
    private boolean allowPro() {
        return ((MyApplication) context.getApplicationContext()).allowPro();
    }
}
