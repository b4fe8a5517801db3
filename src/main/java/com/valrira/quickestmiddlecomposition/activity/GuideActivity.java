/*
 * Shows the first-run introduction: three fragment pages in a pager with login and register
 * buttons. Opening it stores today's day of year under "lastTime" and 3 under "intervalTime" in
 * preferences. Leaving, by either button or by dragging on past the last page, sets
 * IS_NOT_FIRST_RUN to true, opens the login or register screen and finishes this one. The
 * isSettled flag, driven by pager scroll states, separates a drag that turned a page from one that
 * hit the end.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.adapter.FragmentListAdapter;
import com.valrira.quickestmiddlecomposition.baseclass.BaseActivity;
import com.valrira.quickestmiddlecomposition.fragment.Page1Fragment;
import com.valrira.quickestmiddlecomposition.fragment.Page2Fragment;
import com.valrira.quickestmiddlecomposition.fragment.Page4Fragment;
import com.valrira.quickestmiddlecomposition.view.AutoHeightViewpager;
import com.umeng.analytics.MobclickAgent;

import prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 引导页面
 */
public class GuideActivity extends BaseActivity {
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.viewPager_guide)
    AutoHeightViewpager viewPagerGuide;
    @BindView(R.id.ll_button)
    RelativeLayout llButton;

    /**
     * False while dragging, true once the pager settles or goes idle; a drag that reaches idle
     * without a settling phase leaves it false.
     */
    private boolean isSettled;
    private ArrayList<Fragment> fragments;
    private FragmentListAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
        Calendar cal = Calendar.getInstance();
        Log.d("CALENDAR", "" + cal);
        // Saved as a day-of-year number from 1 to 366.
        PrefsHelper.put(this, "lastTime", cal.get(Calendar.DAY_OF_YEAR));
        PrefsHelper.put(this, "intervalTime", 3);

        Page1Fragment fragmentFirst = new Page1Fragment();
        Page2Fragment fragmentSecond = new Page2Fragment();
        Page4Fragment fragmentThird = new Page4Fragment();

        fragments = new ArrayList<>();
        fragments.add(fragmentFirst);
        fragments.add(fragmentSecond);
        // Page order fixes the indices: the third fragment is index 2, the last page tested in
        // initListener.
        fragments.add(fragmentThird);

        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(),
                fragments, null);
        viewPagerGuide.setAdapter(pagerAdapter);

        setResumeBlocked(true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        viewPagerGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Trace on the last page: DRAGGING sets isSettled false; if the pager goes
                // straight to IDLE with no SETTLING, the check below is true and the login screen
                // opens. A drag that passes through SETTLING sets it true first, so no jump
                // happens.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // 在最后一页继续拖动且未发生翻页时进入登录页
                        if (!isSettled && viewPagerGuide.getCurrentItem() == 2) {
                            PrefsHelper.put(activity, "IS_NOT_FIRST_RUN", true);
                            Intent intent = new Intent();
                            intent.setClass(activity, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        // Reset so a later idle with no new drag does not trigger the jump.
                        isSettled = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        isSettled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        isSettled = true;
                        break;
                }
            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each exit sets the first-run flag before starting the next screen and finishing
                // this one.
                PrefsHelper.put(activity, "IS_NOT_FIRST_RUN", true);
                Intent intent = new Intent();
                intent.setClass(activity, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsHelper.put(activity, "IS_NOT_FIRST_RUN", true);
                // Same as login, but leads to RegisterActivity.
                Intent intent = new Intent(activity, RegisterActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        // Page timing under "GuideScreen", closed in onPause.
        MobclickAgent.onPageStart("GuideScreen");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("GuideScreen");
        super.onPause();
    }
}
