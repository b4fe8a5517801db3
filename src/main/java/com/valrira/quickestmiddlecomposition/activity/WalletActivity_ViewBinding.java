/*
 * Binds the seven view fields of WalletActivity from the layout by id and sets all seven back to
 * null in unbind. Each lookup passes the field name, so a missing view, or one of the wrong type,
 * fails with a message naming that field. target is read into a local and cleared before the
 * fields are nulled, so a second unbind throws instead of running again. The activity must not
 * touch these fields after unbind.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.view.TopBar;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvBalanceValue = Utils.findRequiredViewAsType(source, R.id.tv_balance_value, "field 'tvBalanceValue'", TextView.class);
    target.layoutTopbar = Utils.findRequiredViewAsType(source, R.id.layout_topbar, "field 'layoutTopbar'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvPhonenum = Utils.findRequiredViewAsType(source, R.id.tv_phonenum, "field 'tvPhonenum'", TextView.class);
    target.llRechargeHelp = Utils.findRequiredViewAsType(source, R.id.ll_recharge_help, "field 'llRechargeHelp'", LinearLayout.class);
    target.ivOnlineRecharge = Utils.findRequiredViewAsType(source, R.id.iv_online_recharge, "field 'ivOnlineRecharge'", ImageView.class);
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any later call.
    this.target = null;

    target.topbar = null;
    target.tvBalanceValue = null;
    target.layoutTopbar = null;
    target.ivAvatar = null;
    target.tvPhonenum = null;
    target.llRechargeHelp = null;
    target.ivOnlineRecharge = null;
  }
}
