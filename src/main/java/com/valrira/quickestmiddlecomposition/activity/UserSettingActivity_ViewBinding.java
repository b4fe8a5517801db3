/*
 * Binds UserSettingActivity's fields to views found in the source view, and routes clicks on the
 * ids in CLICK_IDS to target.onViewClicked through one shared DebouncingOnClickListener. The
 * constructor fills every field and then attaches the listener. unbind undoes both steps: it
 * clears the fields, detaches the listener from each id and drops target and source. A binding can
 * be cleared only once; a second unbind throws.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.view.IconTextView;
import com.valrira.quickestmiddlecomposition.view.PersonalItemView;

/**
 * Binds UserSettingActivity's views and sends the clicks of its @OnClick ids to onViewClicked.
 */
public class UserSettingActivity_ViewBinding implements Unbinder {
  /**
   * The fifteen clickable ids. The constructor and unbind both loop over this one array, so
   * attaching and detaching always cover the same views; the icon and text views are bound as
   * fields but are not clickable here.
   */
  private static final int[] CLICK_IDS = {R.id.layout_avatar, R.id.piv_nick, R.id.piv_name, R.id.piv_sex,
      R.id.piv_birthday, R.id.piv_grades, R.id.piv_place, R.id.piv_email, R.id.btn_bind_qq, R.id.layout_qq,
      R.id.layout_weibo, R.id.btn_bind_weibo, R.id.layout_wechat, R.id.btn_bind_wechat, R.id.piv_school};

  /**
   * Set to null by unbind; a null here marks the binding as cleared.
   */
  private UserSettingActivity target;
  /**
   * Kept so unbind can find the clickable views again to detach the listener.
   */
  private View source;

  public UserSettingActivity_ViewBinding(final UserSettingActivity target, View source) {
    this.target = target;
    this.source = source;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // exception message names the field given here.
    target.iconAvatarSet = Utils.findRequiredViewAsType(source, R.id.icon_avatar_set, "field 'iconAvatarSet'", IconTextView.class);
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imageAvatar'", ImageView.class);
    target.layoutAvatar = Utils.findRequiredViewAsType(source, R.id.layout_avatar, "field 'layoutAvatar'", RelativeLayout.class);
    target.pivNick = Utils.findRequiredViewAsType(source, R.id.piv_nick, "field 'pivNick'", PersonalItemView.class);
    target.pivName = Utils.findRequiredViewAsType(source, R.id.piv_name, "field 'pivName'", PersonalItemView.class);
    target.pivSex = Utils.findRequiredViewAsType(source, R.id.piv_sex, "field 'pivSex'", PersonalItemView.class);
    target.pivBirthday = Utils.findRequiredViewAsType(source, R.id.piv_birthday, "field 'pivBirthday'", PersonalItemView.class);
    target.pivGrades = Utils.findRequiredViewAsType(source, R.id.piv_grades, "field 'pivGrades'", PersonalItemView.class);
    target.pivPlace = Utils.findRequiredViewAsType(source, R.id.piv_place, "field 'pivPlace'", PersonalItemView.class);
    target.pivSchool = Utils.findRequiredViewAsType(source, R.id.piv_school, "field 'pivSchool'", PersonalItemView.class);
    target.pivEmail = Utils.findRequiredViewAsType(source, R.id.piv_email, "field 'pivEmail'", PersonalItemView.class);
    target.iconQq = Utils.findRequiredViewAsType(source, R.id.icon_qq, "field 'iconQq'", IconTextView.class);
    target.layoutQq = Utils.findRequiredViewAsType(source, R.id.layout_qq, "field 'layoutQq'", RelativeLayout.class);
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    target.btnBindQq = Utils.findRequiredViewAsType(source, R.id.btn_bind_qq, "field 'btnBindQq'", Button.class);
    target.iconWeibo = Utils.findRequiredViewAsType(source, R.id.icon_weibo, "field 'iconWeibo'", IconTextView.class);
    target.layoutWeibo = Utils.findRequiredViewAsType(source, R.id.layout_weibo, "field 'layoutWeibo'", RelativeLayout.class);
    target.tvWeibo = Utils.findRequiredViewAsType(source, R.id.tv_weibo, "field 'tvWeibo'", TextView.class);
    target.btnBindWeibo = Utils.findRequiredViewAsType(source, R.id.btn_bind_weibo, "field 'btnBindWeibo'", Button.class);
    target.iconWechat = Utils.findRequiredViewAsType(source, R.id.icon_wechat, "field 'iconWechat'", IconTextView.class);
    target.layoutWechat = Utils.findRequiredViewAsType(source, R.id.layout_wechat, "field 'layoutWechat'", RelativeLayout.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    target.btnBindWechat = Utils.findRequiredViewAsType(source, R.id.btn_bind_wechat, "field 'btnBindWechat'", Button.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.layoutAll = Utils.findRequiredViewAsType(source, R.id.layout_all, "field 'layoutAll'", LinearLayout.class);

    // One listener serves every id. ButterKnife's debouncing drops a click that comes before the
    // previous one's reset has run on the main thread, so a fast double tap counts once, even
    // across two different views.
    DebouncingOnClickListener clickListener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked receives the clicked view and tells the rows apart by its id.
        target.onViewClicked(p0);
      }
    };
    for (int id : CLICK_IDS) {
      // Fails the same way if any listed id is missing from the layout.
      Utils.findRequiredView(source, id, "method 'onViewClicked'").setOnClickListener(clickListener);
    }
  }

  @Override
  public void unbind() {
    UserSettingActivity target = this.target;
    // Guards against a second call; the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so a repeated call stops at the check above.
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.iconAvatarSet = null;
    target.imageAvatar = null;
    target.layoutAvatar = null;
    target.pivNick = null;
    target.pivName = null;
    target.pivSex = null;
    target.pivBirthday = null;
    target.pivGrades = null;
    target.pivPlace = null;
    target.pivSchool = null;
    target.pivEmail = null;
    target.iconQq = null;
    target.layoutQq = null;
    target.tvQq = null;
    target.btnBindQq = null;
    target.iconWeibo = null;
    target.layoutWeibo = null;
    target.tvWeibo = null;
    target.btnBindWeibo = null;
    target.iconWechat = null;
    target.layoutWechat = null;
    target.tvWechat = null;
    target.btnBindWechat = null;
    target.scrollview = null;
    target.layoutAll = null;

    // Uses plain findViewById, so source must still contain every listed view at this point.
    for (int id : CLICK_IDS) {
      source.findViewById(id).setOnClickListener(null);
    }
    // Dropped last, after the loop above has used it.
    source = null;
  }
}
