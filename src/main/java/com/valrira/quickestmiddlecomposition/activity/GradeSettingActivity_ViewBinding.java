/*
 * Assigns GradeSettingActivity's top bar and list view from the given root view by id, throwing
 * with the field name if either is missing or of the wrong type. unbind nulls both fields and the
 * target; a second call throws IllegalStateException.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.view.TopBar;

public class GradeSettingActivity_ViewBinding implements Unbinder {
  private GradeSettingActivity target;

  public GradeSettingActivity_ViewBinding(GradeSettingActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", TopBar.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    GradeSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.listview = null;
  }
}
