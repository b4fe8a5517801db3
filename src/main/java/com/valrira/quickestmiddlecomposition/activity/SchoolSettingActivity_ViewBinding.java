/*
 * Finds the ListView of SchoolSettingActivity by id, stores it in the listview field, and clears
 * it on unbind.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.valrira.quickestmiddlecomposition.R;

import butterknife.internal.Utils;

public class SchoolSettingActivity_ViewBinding implements Unbinder {
  private SchoolSettingActivity target;

  public SchoolSettingActivity_ViewBinding(SchoolSettingActivity target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    SchoolSettingActivity target = this.target;
    // The target is set to null before the field, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
