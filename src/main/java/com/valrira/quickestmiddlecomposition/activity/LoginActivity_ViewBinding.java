/*
 * Connects each of the ten annotated fields of LoginActivity to its view in the layout and clears
 * them again on unbind. The constructor looks up each field by its resource id in the source view.
 * findRequiredViewAsType requires the view to exist and to have the declared type, and the label
 * string names the field in any error. unbind drops the target first, so a second call throws
 * instead of clearing twice.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.view.IconTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses that to detect a repeated call.
   */
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup checks that the view exists and has the stated type; IconTextView is used for
    // the three platform icons.
    target.tvUrlChange = Utils.findRequiredViewAsType(source, R.id.tv_url_change, "field 'tvUrlChange'", TextView.class);
    target.etUrlChange = Utils.findRequiredViewAsType(source, R.id.et_url_change, "field 'etUrlChange'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.tvForgetPassword = Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    target.itvWeibo = Utils.findRequiredViewAsType(source, R.id.itv_weibo, "field 'itvWeibo'", IconTextView.class);
    target.itvQq = Utils.findRequiredViewAsType(source, R.id.itv_qq, "field 'itvQq'", IconTextView.class);
    target.itvWechat = Utils.findRequiredViewAsType(source, R.id.itv_wechat, "field 'itvWechat'", IconTextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUrlChange = null;
    target.etUrlChange = null;
    target.etPhone = null;
    target.etPassword = null;
    target.tvLogin = null;
    target.tvRegister = null;
    target.tvForgetPassword = null;
    target.itvWeibo = null;
    target.itvQq = null;
    target.itvWechat = null;
  }
}
