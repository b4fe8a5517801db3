/*
 * Binds the holder's tvModule field to the tv_module TextView found in the given item view, and
 * clears that reference on unbind so the holder no longer keeps the view.
 */
package com.valrira.quickestmiddlecomposition.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.quickestmiddlecomposition.R;

public class RvIndexModuleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RvIndexModuleAdapter.ViewHolder target;

  public RvIndexModuleAdapter$ViewHolder_ViewBinding(RvIndexModuleAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvModule = Utils.findRequiredViewAsType(source, R.id.tv_module, "field 'tvModule'", TextView.class);
  }

  public void unbind() {
    RvIndexModuleAdapter.ViewHolder target = this.target;
    // Since the first unbind nulls target, a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvModule = null;
  }
}
