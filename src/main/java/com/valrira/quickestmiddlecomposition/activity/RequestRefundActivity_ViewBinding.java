/*
 * Binds the reason field and the commit button of RequestRefundActivity and nulls both in unbind,
 * which throws IllegalStateException on a second call.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import com.valrira.quickestmiddlecomposition.R;
import butterknife.internal.Utils;

public class RequestRefundActivity_ViewBinding implements Unbinder {
  private RequestRefundActivity target;

  public RequestRefundActivity_ViewBinding(RequestRefundActivity target, View source) {
    this.target = target;

    target.editReason = Utils.findRequiredViewAsType(source, R.id.edit_reason, "field 'editReason'", EditText.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
  }

  @Override
  public void unbind() {
    RequestRefundActivity target = this.target;
    // Clearing target before the fields makes any repeated unbind hit the guard above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editReason = null;
    target.btnCommit = null;
  }
}
