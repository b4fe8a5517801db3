/*
 * Binds MainActivity's four tab views and its unread dot to the views found by id under a root
 * view. unbind clears them and throws if called a second time.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.valrira.quickestmiddlecomposition.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.llHost = Utils.findRequiredViewAsType(source, R.id.ll_host, "field 'llHost'", LinearLayout.class);
    target.llMyCourse = Utils.findRequiredViewAsType(source, R.id.ll_my_course, "field 'llMyCourse'", LinearLayout.class);
    target.llOrbit = Utils.findRequiredViewAsType(source, R.id.ll_orbit, "field 'llOrbit'", LinearLayout.class);
    target.llMine = Utils.findRequiredViewAsType(source, R.id.ll_mine, "field 'llMine'", LinearLayout.class);
    // The dot is looked up as a plain View, so a view of any type with this id fits.
    target.viewRead = Utils.findRequiredView(source, R.id.view_read, "field 'viewRead'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHost = null;
    target.llMyCourse = null;
    target.llOrbit = null;
    target.llMine = null;
    target.viewRead = null;
  }
}
