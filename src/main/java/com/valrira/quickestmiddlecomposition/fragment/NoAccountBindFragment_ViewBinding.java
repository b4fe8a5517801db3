/*
 * Connects the nine view fields of NoAccountBindFragment to the views of its inflated layout and
 * later releases them. Each lookup uses the layout id and fails on a missing view. Every field
 * except iconCheck is also cast to EditText or TextView. iconCheck stays a plain View, which is
 * enough because the fragment only sets its background and click listener.
 */
package com.valrira.quickestmiddlecomposition.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.quickestmiddlecomposition.R;
import butterknife.internal.Utils;

public class NoAccountBindFragment_ViewBinding implements Unbinder {
    private NoAccountBindFragment target;

    public NoAccountBindFragment_ViewBinding(NoAccountBindFragment target, View source) {
        this.target = target;

        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
        target.tvSendCaptcha = Utils.findRequiredViewAsType(source, R.id.tv_send_captcha, "field 'tvSendCaptcha'", TextView.class);
        target.etSetPassword = Utils.findRequiredViewAsType(source, R.id.et_set_password, "field 'etSetPassword'", EditText.class);
        target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
        target.iconCheck = Utils.findRequiredView(source, R.id.icon_check, "field 'iconCheck'");
        target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
        target.tvCjktagreement = Utils.findRequiredViewAsType(source, R.id.tv_cjktagreement, "field 'tvCjktagreement'", TextView.class);
        target.tvRegisterBind = Utils.findRequiredViewAsType(source, R.id.tv_register_bind, "field 'tvRegisterBind'", TextView.class);
    }

    @Override
    public void unbind() {
        NoAccountBindFragment target = this.target;
        // The target is cleared before the fields are nulled, so a repeated unbind throws instead
        // of touching the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be collected while the fragment object lives on; the
        // fragment must not use them afterward.
        target.etPhone = null;
        target.etCaptcha = null;
        target.tvSendCaptcha = null;
        target.etSetPassword = null;
        target.etInviteCode = null;
        target.iconCheck = null;
        target.tvAgree = null;
        target.tvCjktagreement = null;
        target.tvRegisterBind = null;
    }
}
