/*
 * Binds and unbinds the ivPro field of RecycleViewEditor.ViewHolder with ButterKnife. The
 * constructor fails if the item view has no R.id.ivPro. unbind clears the field once and throws if
 * it is called again.
 */
package com.alnorio.BlendCollage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnorio.BlendCollage.R;

public class RecycleViewEditor$ViewHolder_ViewBinding implements Unbinder {
  private RecycleViewEditor.ViewHolder target;

  @UiThread
  public RecycleViewEditor$ViewHolder_ViewBinding(RecycleViewEditor.ViewHolder target,
      View source) {
    this.target = target;

    target.ivPro = Utils.findRequiredView(source, R.id.ivPro, "field 'ivPro'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RecycleViewEditor.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPro = null;
  }
}
