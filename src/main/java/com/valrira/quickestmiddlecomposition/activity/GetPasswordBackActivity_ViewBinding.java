/*
 * Connects GetPasswordBackActivity's four view fields to views found by id under a given root
 * view, and clears them on unbind. Each lookup throws, naming the field, if the id is missing or
 * the view has the wrong type.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.quickestmiddlecomposition.R;

public class GetPasswordBackActivity_ViewBinding implements Unbinder {
  private GetPasswordBackActivity target;

  public GetPasswordBackActivity_ViewBinding(GetPasswordBackActivity target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
    target.tvSendCaptcha = Utils.findRequiredViewAsType(source, R.id.tv_send_captcha, "field 'tvSendCaptcha'", TextView.class);
    target.tvNextStep = Utils.findRequiredViewAsType(source, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
  }

  @Override
  public void unbind() {
    GetPasswordBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields makes any second unbind throw at the check above.
    this.target = null;

    target.etPhone = null;
    target.etCaptcha = null;
    target.tvSendCaptcha = null;
    target.tvNextStep = null;
  }
}
