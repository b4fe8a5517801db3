/*
 * Shows the activity_use_agreement layout through BaseActivity; it binds no views, loads no data
 * and sets no listeners, so all it shows comes from the layout.
 */
package com.valrira.quickestmiddlecomposition.activity;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.baseclass.BaseActivity;

/**
 * Shows the user agreement.
 */
public class UseAgreementActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_use_agreement;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }
}
