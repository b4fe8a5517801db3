/*
 * Binds LotteryActivity's view fields to the views found by id under a root view, and clears them
 * again. The constructor fills each field in turn. unbind nulls every field and drops its
 * reference to the activity, so a second unbind throws IllegalStateException.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.view.IconTextView;
import com.valrira.quickestmiddlecomposition.view.MyListView;

public class LotteryActivity_ViewBinding implements Unbinder {
  private LotteryActivity target;

  public LotteryActivity_ViewBinding(LotteryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type, so the layout and the field types must agree.
    target.imageBg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'imageBg'", ImageView.class);
    target.iconClose = Utils.findRequiredViewAsType(source, R.id.icon_close, "field 'iconClose'", IconTextView.class);
    target.imagePan = Utils.findRequiredViewAsType(source, R.id.image_pan, "field 'imagePan'", ImageView.class);
    target.imageStart = Utils.findRequiredViewAsType(source, R.id.image_start, "field 'imageStart'", ImageView.class);
    target.layoutPan = Utils.findRequiredViewAsType(source, R.id.layout_pan, "field 'layoutPan'", RelativeLayout.class);
    target.ListViewLotteryname = Utils.findRequiredViewAsType(source, R.id.ListView_lotteryname, "field 'ListViewLotteryname'", MyListView.class);
    target.layoutNamelist = Utils.findRequiredViewAsType(source, R.id.layout_namelist, "field 'layoutNamelist'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    LotteryActivity target = this.target;
    // A cleared target marks the binder as spent, so unbinding twice is an error rather than a
    // no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBg = null;
    target.iconClose = null;
    target.imagePan = null;
    target.imageStart = null;
    target.layoutPan = null;
    target.ListViewLotteryname = null;
    target.layoutNamelist = null;
    target.scrollView = null;
  }
}
