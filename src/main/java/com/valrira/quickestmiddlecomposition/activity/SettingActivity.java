/*
 * Shows one switch bound to the boolean preference CARD_NET_SWITCH. initView sets the switch from
 * the stored value through PrefsHelper, and each change of the switch is written back at once.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.widget.CompoundButton;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.baseclass.BaseActivity;

import prefs.PrefsHelper;

/**
 * Settings: whether videos may play over mobile data (CARD_NET_SWITCH).
 */
public class SettingActivity extends BaseActivity {
    private CompoundButton switchCardNet;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        switchCardNet = (CompoundButton) findViewById(R.id.switch_card_net);
        switchCardNet.setChecked(PrefsHelper.getBoolean(this, "CARD_NET_SWITCH"));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        switchCardNet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Written on every toggle; there is no save step, so the value holds even if the
                // screen is left by back.
                PrefsHelper.put(activity, "CARD_NET_SWITCH", isChecked);
            }
        });
    }
}
