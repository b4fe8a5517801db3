/*
 * Shows NoAccountBindFragment in the shared fragment container layout, and passes it this screen's
 * intent extras unchanged as its arguments; initData and initListener do nothing.
 */
package com.valrira.quickestmiddlecomposition.activity;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.baseclass.BaseActivity;
import com.valrira.quickestmiddlecomposition.fragment.NoAccountBindFragment;
import com.valrira.quickestmiddlecomposition.view.TopBar;

/**
 * Binds a third-party login to a new account: hosts NoAccountBindFragment, whose arguments are this
 * screen's extras (openid, access_token, type).
 */
public class BindAccountActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    public void initView() {
        ((TopBar) findViewById(R.id.topbar)).setTitle("绑定账号");
        // After a recreation the fragment manager restores the fragment already in fl_container;
        // adding only when the container is empty keeps a second copy off the screen.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            NoAccountBindFragment fragment = new NoAccountBindFragment();
            // When the intent has no extras this is null, and the fragment gets no arguments.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }
}
