package com.valrira.quickestmiddlecomposition.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.quickestmiddlecomposition.R;
import binding.ViewFinder;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.etPhone = ViewFinder.findViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCaptcha = ViewFinder.findViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
    target.etSetPassword = ViewFinder.findViewAsType(source, R.id.et_set_password, "field 'etSetPassword'", EditText.class);
    target.tvSendCaptcha = ViewFinder.findViewAsType(source, R.id.tv_send_captcha, "field 'tvSendCaptcha'", TextView.class);
    target.etInviteCode = ViewFinder.findViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
    // iconCheck is a plain View, so findView is used and no cast is checked.
    target.iconCheck = ViewFinder.findView(source, R.id.icon_check, "field 'iconCheck'");
    target.tvAgree = ViewFinder.findViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.tvCjktagreement = ViewFinder.findViewAsType(source, R.id.tv_cjktagreement, "field 'tvCjktagreement'", TextView.class);
    target.tvRegisterNow = ViewFinder.findViewAsType(source, R.id.tv_register_now, "field 'tvRegisterNow'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Keep this list in step with the constructor's assignments.
    target.etPhone = null;
    target.etCaptcha = null;
    target.etSetPassword = null;
    target.tvSendCaptcha = null;
    target.etInviteCode = null;
    target.iconCheck = null;
    target.tvAgree = null;
    target.tvCjktagreement = null;
    target.tvRegisterNow = null;
  }
}
