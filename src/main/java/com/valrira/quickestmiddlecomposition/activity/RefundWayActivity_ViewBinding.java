/*
 * Binds each view field of RefundWayActivity to its layout id and clears the fields again. The
 * constructor looks up every id under source and stores the view in the matching package-visible
 * field of target. It keeps target so that unbind can null the same fields later. unbind works
 * once per instance: target is cleared first, so a second call throws IllegalStateException
 * instead of touching an already released activity. After unbind, any code in the activity that
 * still reads these fields gets null.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.view.TopBar;
import butterknife.internal.Utils;

public class RefundWayActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null here marks the bindings as already
   * released.
   */
  private RefundWayActivity target;

  /**
   * The field name strings are only used in the lookup messages. A missing or mistyped
   * view is expected to fail here, at bind time, not later on first use.
   */
  public RefundWayActivity_ViewBinding(RefundWayActivity target, View source) {
    this.target = target;

    // Each lookup searches the view tree under source, so source must already hold the inflated
    // activity_refundway layout when this constructor runs. A missing id fails immediately rather
    // than leaving a null field.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvNum1 = Utils.findRequiredViewAsType(source, R.id.tv_num1, "field 'tvNum1'", TextView.class);
    target.imageT1 = Utils.findRequiredViewAsType(source, R.id.image_t1, "field 'imageT1'", ImageView.class);
    target.tvStatus1 = Utils.findRequiredViewAsType(source, R.id.tv_status1, "field 'tvStatus1'", TextView.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_desc1, "field 'tvDesc1'", TextView.class);
    target.layoutTalk1 = Utils.findRequiredViewAsType(source, R.id.layout_talk1, "field 'layoutTalk1'", RelativeLayout.class);
    // Fields follow the four step rows: number, connector line, icon, status, time, description
    // and row. Step 3 has no description view, so no tvDesc3 field is bound.
    target.tvNum2 = Utils.findRequiredViewAsType(source, R.id.tv_num2, "field 'tvNum2'", TextView.class);
    // The line views are declared as plain View, so they need no type check and use findRequiredView
    // instead of findRequiredViewAsType.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.imageT2 = Utils.findRequiredViewAsType(source, R.id.image_t2, "field 'imageT2'", ImageView.class);
    target.tvStatus2 = Utils.findRequiredViewAsType(source, R.id.tv_status2, "field 'tvStatus2'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_desc2, "field 'tvDesc2'", TextView.class);
    target.layoutTalk2 = Utils.findRequiredViewAsType(source, R.id.layout_talk2, "field 'layoutTalk2'", RelativeLayout.class);
    target.tvNum3 = Utils.findRequiredViewAsType(source, R.id.tv_num3, "field 'tvNum3'", TextView.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.imageT3 = Utils.findRequiredViewAsType(source, R.id.image_t3, "field 'imageT3'", ImageView.class);
    target.tvStatus3 = Utils.findRequiredViewAsType(source, R.id.tv_status3, "field 'tvStatus3'", TextView.class);
    target.tvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'tvTime3'", TextView.class);
    target.layoutTalk3 = Utils.findRequiredViewAsType(source, R.id.layout_talk3, "field 'layoutTalk3'", RelativeLayout.class);
    target.tvNum4 = Utils.findRequiredViewAsType(source, R.id.tv_num4, "field 'tvNum4'", TextView.class);
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.imageT4 = Utils.findRequiredViewAsType(source, R.id.image_t4, "field 'imageT4'", ImageView.class);
    target.tvStatus4 = Utils.findRequiredViewAsType(source, R.id.tv_status4, "field 'tvStatus4'", TextView.class);
    target.tvTime4 = Utils.findRequiredViewAsType(source, R.id.tv_time4, "field 'tvTime4'", TextView.class);
    target.tvDesc4 = Utils.findRequiredViewAsType(source, R.id.tv_desc4, "field 'tvDesc4'", TextView.class);
    target.layoutTalk4 = Utils.findRequiredViewAsType(source, R.id.layout_talk4, "field 'layoutTalk4'", RelativeLayout.class);
    // initListener dereferences btnCancel, so this binding has to have run before the click
    // handler is attached.
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
  }

  @Override
  public void unbind() {
    RefundWayActivity target = this.target;
    // Guards against a second unbind. The local copy keeps the activity reachable while its fields
    // are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views, so the view tree is no
    // longer held through the activity object.
    target.topbar = null;
    target.tvNum1 = null;
    target.imageT1 = null;
    target.tvStatus1 = null;
    target.tvTime1 = null;
    target.tvDesc1 = null;
    target.layoutTalk1 = null;
    target.tvNum2 = null;
    target.line1 = null;
    target.imageT2 = null;
    target.tvStatus2 = null;
    target.tvTime2 = null;
    target.tvDesc2 = null;
    target.layoutTalk2 = null;
    target.tvNum3 = null;
    target.line2 = null;
    target.imageT3 = null;
    target.tvStatus3 = null;
    target.tvTime3 = null;
    target.layoutTalk3 = null;
    target.tvNum4 = null;
    target.line3 = null;
    target.imageT4 = null;
    target.tvStatus4 = null;
    target.tvTime4 = null;
    target.tvDesc4 = null;
    target.layoutTalk4 = null;
    target.btnCancel = null;
  }
}
