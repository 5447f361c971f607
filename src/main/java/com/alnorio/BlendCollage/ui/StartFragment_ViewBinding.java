/*
 * Connects a StartFragment to its inflated layout. The constructor looks up each required view by
 * id, casts it to the field's type and assigns it to the fragment. For the eight clickable views
 * it also installs a listener that forwards to onClickView. Those eight views are kept in this
 * object's own fields so unbind can detach their listeners later. unbind leaves the fragment's
 * view fields null, and a second call throws.
 */
package com.alnorio.BlendCollage.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnorio.BlendCollage.R;

public class StartFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private StartFragment target;

  /**
   * These view references exist only so unbind can remove the click listeners; the fragment's
   * fields point at the same views.
   */
  private View clickblendView;
  private View clicksplashView;
  private View clickblurView;
  private View clickgrayView;
  private View mBackroundView;
  private View mForegroundView;
  private View mBothView;
  private View mDoneView;

  @UiThread
  public StartFragment_ViewBinding(final StartFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing from the layout or the view is of another
    // type, and the quoted text names the field in the error message.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // The same view both fills a field and takes a listener, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.clickblend, "field 'clickblend' and method 'onClickView'");
    target.clickblend = Utils.castView(view, R.id.clickblend, "field 'clickblend'", ImageView.class);
    clickblendView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap calls onClickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clicksplash, "field 'clicksplash' and method 'onClickView'");
    target.clicksplash = Utils.castView(view, R.id.clicksplash, "field 'clicksplash'", ImageView.class);
    clicksplashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clickblur, "field 'clickblur' and method 'onClickView'");
    target.clickblur = Utils.castView(view, R.id.clickblur, "field 'clickblur'", ImageView.class);
    clickblurView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clickgray, "field 'clickgray' and method 'onClickView'");
    target.clickgray = Utils.castView(view, R.id.clickgray, "field 'clickgray'", ImageView.class);
    clickgrayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBackround, "field 'mBackround' and method 'onClickView'");
    target.mBackround = Utils.castView(view, R.id.mBackround, "field 'mBackround'", RelativeLayout.class);
    mBackroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mForeground, "field 'mForeground' and method 'onClickView'");
    target.mForeground = Utils.castView(view, R.id.mForeground, "field 'mForeground'", RelativeLayout.class);
    mForegroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBoth, "field 'mBoth' and method 'onClickView'");
    target.mBoth = Utils.castView(view, R.id.mBoth, "field 'mBoth'", RelativeLayout.class);
    mBothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDone, "field 'mDone' and method 'onClickView'");
    target.mDone = Utils.castView(view, R.id.mDone, "field 'mDone'", CardView.class);
    mDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    // These four views get no listeners: mDialogView is only shown and hidden by the fragment, and
    // the text views are only bound.
    target.mDialogView = Utils.findRequiredViewAsType(source, R.id.mDialogView, "field 'mDialogView'", RelativeLayout.class);
    target.tv_background = Utils.findRequiredViewAsType(source, R.id.tv_background, "field 'tv_background'", TextView.class);
    target.tv_foreground = Utils.findRequiredViewAsType(source, R.id.tv_foreground, "field 'tv_foreground'", TextView.class);
    target.tv_both = Utils.findRequiredViewAsType(source, R.id.tv_both, "field 'tv_both'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartFragment target = this.target;
    // Stops a second unbind, which would otherwise call methods on listener-view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields means the fragment no longer holds the destroyed view tree.
    target.image = null;
    target.clickblend = null;
    target.clicksplash = null;
    target.clickblur = null;
    target.clickgray = null;
    target.mBackround = null;
    target.mForeground = null;
    target.mBoth = null;
    target.mDone = null;
    target.mDialogView = null;
    target.tv_background = null;
    target.tv_foreground = null;
    target.tv_both = null;

    // Each listener is removed before its reference is dropped, so the view can no longer call
    // back into the fragment.
    clickblendView.setOnClickListener(null);
    clickblendView = null;
    clicksplashView.setOnClickListener(null);
    clicksplashView = null;
    clickblurView.setOnClickListener(null);
    clickblurView = null;
    clickgrayView.setOnClickListener(null);
    clickgrayView = null;
    mBackroundView.setOnClickListener(null);
    mBackroundView = null;
    mForegroundView.setOnClickListener(null);
    mForegroundView = null;
    mBothView.setOnClickListener(null);
    mBothView = null;
    mDoneView.setOnClickListener(null);
    mDoneView = null;
  }
}
