/*
 * Finds the three views of RestPasswordActivity by id in a source view, stores them in the
 * activity's fields, and sets those fields back to null on unbind.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.quickestmiddlecomposition.R;

import butterknife.internal.Utils;

public class RestPasswordActivity_ViewBinding implements Unbinder {
  private RestPasswordActivity target;

  public RestPasswordActivity_ViewBinding(RestPasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the id is missing or the view is
    // not of the given class.
    target.etSetPassword = Utils.findRequiredViewAsType(source, R.id.et_set_password, "field 'etSetPassword'", EditText.class);
    target.etSetPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_set_password_again, "field 'etSetPasswordAgain'", EditText.class);
    target.tvConfirmChange = Utils.findRequiredViewAsType(source, R.id.tv_confirm_change, "field 'tvConfirmChange'", TextView.class);
  }

  @Override
  public void unbind() {
    RestPasswordActivity target = this.target;
    // The target reference is cleared before the fields, so each binding can be unbound only once
    // and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSetPassword = null;
    target.etSetPasswordAgain = null;
    target.tvConfirmChange = null;
  }
}
