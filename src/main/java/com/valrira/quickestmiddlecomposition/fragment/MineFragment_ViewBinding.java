/*
 * Stores the ten views that MineFragment uses on its matching fields and sets each of them back to
 * null in unbind. The constructor must get the root of the fragment's inflated layout. unbind
 * works once; after that target is null and a repeat call throws.
 */
package com.valrira.quickestmiddlecomposition.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.view.IconTextView;
import com.valrira.quickestmiddlecomposition.view.PersonalItemView;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    /**
     * Each required lookup throws IllegalStateException with the quoted field name if the id is
     * absent or the view is not of the requested class, so once bound MineFragment can use these
     * fields without null checks.
     */
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        target.itvSetting = Utils.findRequiredViewAsType(source, R.id.itv_setting, "field 'itvSetting'", IconTextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvUserNick = Utils.findRequiredViewAsType(source, R.id.tv_user_nick, "field 'tvUserNick'", TextView.class);
        target.pivMyWallet = Utils.findRequiredViewAsType(source, R.id.piv_my_wallet, "field 'pivMyWallet'", PersonalItemView.class);
        target.pivMyOrder = Utils.findRequiredViewAsType(source, R.id.piv_my_order, "field 'pivMyOrder'", PersonalItemView.class);
        target.pivQuestionBank = Utils.findRequiredViewAsType(source, R.id.piv_question_bank, "field 'pivQuestionBank'", PersonalItemView.class);
        target.pivShoppingCart = Utils.findRequiredViewAsType(source, R.id.piv_shopping_cart, "field 'pivShoppingCart'", PersonalItemView.class);
        target.pivInvite = Utils.findRequiredViewAsType(source, R.id.piv_invite, "field 'pivInvite'", PersonalItemView.class);
        target.pivCustomerService = Utils.findRequiredViewAsType(source, R.id.piv_customer_service, "field 'pivCustomerService'", PersonalItemView.class);
    }

    @Override
    public void unbind() {
        // target is read and cleared before the fields are nulled, and the null check makes a
        // second unbind fail immediately.
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Mirrors the constructor field for field; when a view is added or removed, keep both
        // lists in step.
        target.llContainer = null;
        target.itvSetting = null;
        target.ivAvatar = null;
        target.tvUserNick = null;
        target.pivMyWallet = null;
        target.pivMyOrder = null;
        target.pivQuestionBank = null;
        target.pivShoppingCart = null;
        target.pivInvite = null;
        target.pivCustomerService = null;
    }
}
