/*
 * Connects a SinglePhotoFragment to the views of its inflated layout and later releases them. The
 * constructor looks up each view by id and stores 33 of them in the fragment's fields. It also
 * attaches a debounced click listener to 32 views, each of which calls the fragment's single
 * onClick with the tapped view. unbind reverses both steps: it nulls each fragment field it set,
 * removes each listener, and can run only once per binding. Any view added to the constructor must
 * also be cleared in unbind, or the fragment keeps a reference to it.
 */
package com.alnorio.BlendCollage.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnorio.BlendCollage.R;
import com.alnorio.BlendCollage.components.CustomLayout;
import com.alnorio.BlendCollage.components.DrawingPanel;

/**
 * Wires SinglePhotoFragment's views and click handlers, and undoes that in unbind().
 */
public class SinglePhotoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as proof it already ran.
   */
  private SinglePhotoFragment target;

  /**
   * Only views that got a click listener are kept here, so unbind can detach those listeners;
   * views bound only to fragment fields need no entry, since clearing the field is enough.
   */
  private View mAdjustView;
  private View mFrameView;
  private View mZoomView;
  private View mEraseView;
  private View mFiltersView;
  /**
   * The 26 frame views get a listener but no fragment field, so these references are the only
   * handle unbind has on them.
   */
  private View frame0View;
  private View frame1View;
  private View frame2View;
  private View frame3View;
  private View frame4View;
  private View frame5View;
  private View frame6View;
  private View frame7View;
  private View frame8View;
  private View frame9View;
  private View frame10View;
  private View frame11View;
  private View frame12View;
  private View frame13View;
  private View frame14View;
  private View frame15View;
  private View frame16View;
  private View frame17View;
  private View frame18View;
  private View frame19View;
  private View frame20View;
  private View frame21View;
  private View frame22View;
  private View frame23View;
  private View frame24View;
  private View frame25View;
  /**
   * Named after the layout id rather than the field filterRemove, but it holds the same view that
   * is stored in that field.
   */
  private View filter_removeView;

  /**
   * Must run on the main thread, like any view lookup or listener change; every id is searched for
   * under source.
   */
  @UiThread
  public SinglePhotoFragment_ViewBinding(final SinglePhotoFragment target, View source) {
    // Stored before any lookup; if a required view is missing below, the constructor throws and no
    // binding object exists to unbind.
    this.target = target;

    // Reused for each view that needs both a field and a listener, or a listener only; after each
    // block its value is copied into the matching saved reference.
    View view;
    // Throws IllegalStateException if the id is missing or the view is not a CustomLayout; the
    // quoted text names the field in that message.
    target.contImages = Utils.findRequiredViewAsType(source, R.id.cont_img, "field 'contImages'", CustomLayout.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", DrawingPanel.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", DrawingPanel.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.contErase = Utils.findRequiredViewAsType(source, R.id.cont_erase, "field 'contErase'", LinearLayout.class);
    // Fetched untyped first because the same view is both cast into a fragment field and given a
    // listener; the description names both uses, so a failure message mentions both.
    view = Utils.findRequiredView(source, R.id.mZoom, "field 'mZoom' and method 'onClick'");
    // Checks that the view is a LinearLayout before storing it; a layout change to another type
    // fails here at bind time rather than later at use.
    target.mZoom = Utils.castView(view, R.id.mZoom, "field 'mZoom'", LinearLayout.class);
    // Saved only so unbind can remove the listener attached next.
    mZoomView = view;
    // The debouncing base class lets one click through and then ignores clicks on every such
    // listener until the main thread runs its re-enable post, so a fast double tap calls onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The fragment receives the clicked view, not a fixed action, so it can tell these buttons
        // apart only by that view.
        target.onClick(clicked);
      }
    });
    // Plain field bindings with no listener; unbind only has to null them.
    target.btnZoom = Utils.findRequiredViewAsType(source, R.id.btn_zoom, "field 'btnZoom'", ImageView.class);
    target.Zoom = Utils.findRequiredViewAsType(source, R.id.zoom, "field 'Zoom'", TextView.class);
    // Each lookup is independent of the others, so the order of these blocks does not matter
    // beyond which missing view is reported first.
    view = Utils.findRequiredView(source, R.id.mErase, "field 'mErase' and method 'onClick'");
    target.mErase = Utils.castView(view, R.id.mErase, "field 'mErase'", LinearLayout.class);
    mEraseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.btnErase = Utils.findRequiredViewAsType(source, R.id.btn_erase, "field 'btnErase'", ImageView.class);
    target.Erase = Utils.findRequiredViewAsType(source, R.id.erase, "field 'Erase'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mAdjust, "field 'mAdjust' and method 'onClick'");
    target.mAdjust = Utils.castView(view, R.id.mAdjust, "field 'mAdjust'", LinearLayout.class);
    mAdjustView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.contAdjust = Utils.findRequiredViewAsType(source, R.id.cont_adjust, "field 'contAdjust'", LinearLayout.class);
    // The seek bars get no change listener here; any handling must be attached by the fragment
    // after binding.
    target.sbErase = Utils.findRequiredViewAsType(source, R.id.sb_erase, "field 'sbErase'", SeekBar.class);
    target.sbBlender = Utils.findRequiredViewAsType(source, R.id.sb_blender, "field 'sbBlender'", SeekBar.class);
    target.sbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'sbBrightness'", SeekBar.class);
    target.sbContrast = Utils.findRequiredViewAsType(source, R.id.sb_contrast, "field 'sbContrast'", SeekBar.class);
    target.btnAdjust = Utils.findRequiredViewAsType(source, R.id.btn_adjust, "field 'btnAdjust'", ImageView.class);
    target.Adjust = Utils.findRequiredViewAsType(source, R.id.adjust, "field 'Adjust'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mFrame, "field 'mFrame' and method 'onClick'");
    target.mFrame = Utils.castView(view, R.id.mFrame, "field 'mFrame'", LinearLayout.class);
    mFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.contFrame = Utils.findRequiredViewAsType(source, R.id.cont_frame, "field 'contFrame'", HorizontalScrollView.class);
    target.btnFrame = Utils.findRequiredViewAsType(source, R.id.btn_frame, "field 'btnFrame'", ImageView.class);
    target.Frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'Frame'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mFilters, "field 'mFilters' and method 'onClick'");
    target.mFilters = Utils.castView(view, R.id.mFilters, "field 'mFilters'", LinearLayout.class);
    mFiltersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.contFilter = Utils.findRequiredViewAsType(source, R.id.cont_filter, "field 'contFilter'", HorizontalScrollView.class);
    target.btnFilters = Utils.findRequiredViewAsType(source, R.id.btn_filter, "field 'btnFilters'", ImageView.class);
    target.Filters = Utils.findRequiredViewAsType(source, R.id.filters, "field 'Filters'", TextView.class);
    target.imgFrameHolder = Utils.findRequiredViewAsType(source, R.id.img_frame_holder, "field 'imgFrameHolder'", ImageView.class);
    // Cast to TextView, unlike the LinearLayout tool buttons, yet routed to the same shared
    // onClick.
    view = Utils.findRequiredView(source, R.id.filter_remove, "field 'filterRemove' and method 'onClick'");
    target.filterRemove = Utils.castView(view, R.id.filter_remove, "field 'filterRemove'", TextView.class);
    filter_removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.cont_filter_update = Utils.findRequiredViewAsType(source, R.id.cont_filter_update, "field 'cont_filter_update'", RelativeLayout.class);
    // Bound as fields only; no adapter, layout manager or listener is set here, so the fragment
    // must supply them.
    target.mRecyclerViewFilter = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewFilter, "field 'mRecyclerViewFilter'", RecyclerView.class);
    target.mRecyclerViewBlend = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewBlend, "field 'mRecyclerViewBlend'", RecyclerView.class);
    target.mBlendImageView = Utils.findRequiredViewAsType(source, R.id.mBlendImageView, "field 'mBlendImageView'", RelativeLayout.class);
    // Frame choices have no field, so the description names only the method; a missing id still
    // throws at bind time.
    view = Utils.findRequiredView(source, R.id.frame0, "method 'onClick'");
    // Only reference to this view kept by the binding; unbind detaches its listener through it.
    frame0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The same pattern repeats for frame1 through frame25, all sharing the one handler.
    view = Utils.findRequiredView(source, R.id.frame1, "method 'onClick'");
    frame1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame2, "method 'onClick'");
    frame2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame3, "method 'onClick'");
    frame3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame4, "method 'onClick'");
    frame4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame5, "method 'onClick'");
    frame5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame6, "method 'onClick'");
    frame6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame7, "method 'onClick'");
    frame7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame8, "method 'onClick'");
    frame8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame9, "method 'onClick'");
    frame9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame10, "method 'onClick'");
    frame10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame11, "method 'onClick'");
    frame11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame12, "method 'onClick'");
    frame12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame13, "method 'onClick'");
    frame13View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame14, "method 'onClick'");
    frame14View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame15, "method 'onClick'");
    frame15View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame16, "method 'onClick'");
    frame16View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame17, "method 'onClick'");
    frame17View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame18, "method 'onClick'");
    frame18View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame19, "method 'onClick'");
    frame19View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame20, "method 'onClick'");
    frame20View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame21, "method 'onClick'");
    frame21View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame22, "method 'onClick'");
    frame22View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame23, "method 'onClick'");
    frame23View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame24, "method 'onClick'");
    frame24View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Last frame binding; another frame needs a saved field, a block like this and a matching pair
    // of lines in unbind.
    view = Utils.findRequiredView(source, R.id.frame25, "method 'onClick'");
    frame25View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the field can be nulled first while the clearing below still reaches
    // the fragment.
    SinglePhotoFragment target = this.target;
    // For example, a second unbind call throws here instead of running into null fields further
    // down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a call that fails partway still counts as unbound.
    this.target = null;

    // Each of the 33 fields set in the constructor is nulled; one left out keeps a view reachable
    // from the fragment.
    target.contImages = null;
    target.img1 = null;
    target.img2 = null;
    target.progressBar = null;
    target.contErase = null;
    target.mZoom = null;
    target.btnZoom = null;
    target.Zoom = null;
    target.mErase = null;
    target.btnErase = null;
    target.Erase = null;
    target.mAdjust = null;
    target.contAdjust = null;
    target.sbErase = null;
    target.sbBlender = null;
    target.sbBrightness = null;
    target.sbContrast = null;
    target.btnAdjust = null;
    target.Adjust = null;
    target.mFrame = null;
    target.contFrame = null;
    target.btnFrame = null;
    target.Frame = null;
    target.mFilters = null;
    target.contFilter = null;
    target.btnFilters = null;
    target.Filters = null;
    target.imgFrameHolder = null;
    target.filterRemove = null;
    target.cont_filter_update = null;
    target.mRecyclerViewFilter = null;
    target.mRecyclerViewBlend = null;
    target.mBlendImageView = null;

    // The anonymous listener captured target, so removing it breaks the link from the view back to
    // the fragment.
    mAdjustView.setOnClickListener(null);
    // Nulled only after use, since the saved view is needed to remove its own listener.
    mAdjustView = null;
    mFrameView.setOnClickListener(null);
    mFrameView = null;
    mZoomView.setOnClickListener(null);
    mZoomView = null;
    mEraseView.setOnClickListener(null);
    mEraseView = null;
    mFiltersView.setOnClickListener(null);
    mFiltersView = null;
    // Each of the 26 frame views must be detached here, or its listener keeps the fragment
    // reachable from that view.
    frame0View.setOnClickListener(null);
    frame0View = null;
    frame1View.setOnClickListener(null);
    frame1View = null;
    frame2View.setOnClickListener(null);
    frame2View = null;
    frame3View.setOnClickListener(null);
    frame3View = null;
    frame4View.setOnClickListener(null);
    frame4View = null;
    frame5View.setOnClickListener(null);
    frame5View = null;
    frame6View.setOnClickListener(null);
    frame6View = null;
    frame7View.setOnClickListener(null);
    frame7View = null;
    frame8View.setOnClickListener(null);
    frame8View = null;
    frame9View.setOnClickListener(null);
    frame9View = null;
    frame10View.setOnClickListener(null);
    frame10View = null;
    frame11View.setOnClickListener(null);
    frame11View = null;
    frame12View.setOnClickListener(null);
    frame12View = null;
    frame13View.setOnClickListener(null);
    frame13View = null;
    frame14View.setOnClickListener(null);
    frame14View = null;
    frame15View.setOnClickListener(null);
    frame15View = null;
    frame16View.setOnClickListener(null);
    frame16View = null;
    frame17View.setOnClickListener(null);
    frame17View = null;
    frame18View.setOnClickListener(null);
    frame18View = null;
    frame19View.setOnClickListener(null);
    frame19View = null;
    frame20View.setOnClickListener(null);
    frame20View = null;
    frame21View.setOnClickListener(null);
    frame21View = null;
    frame22View.setOnClickListener(null);
    frame22View = null;
    frame23View.setOnClickListener(null);
    frame23View = null;
    frame24View.setOnClickListener(null);
    frame24View = null;
    frame25View.setOnClickListener(null);
    frame25View = null;
    // Last listener removed; after this the binding holds no views and cannot be used again.
    filter_removeView.setOnClickListener(null);
    filter_removeView = null;
  }
}
