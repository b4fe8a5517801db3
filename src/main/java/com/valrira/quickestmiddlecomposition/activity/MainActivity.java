/*
 * Hosts the main screen: four tab views switch among four fragments in one container through
 * FragmentTabManager, opening on the first tab. On start it may show a daily login-streak dialog
 * when the "from" extra names SplashActivity. It also checks the server for a newer app version
 * and reports device details. Later intents can switch to the course tab with arguments, results
 * with code 5016 are passed on to the course fragment, and the back key needs two presses within
 * two seconds to exit.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.application.MyApplication;
import com.valrira.quickestmiddlecomposition.baseclass.BaseActivity;
import com.valrira.quickestmiddlecomposition.baseclass.BaseResponse;
import com.valrira.quickestmiddlecomposition.bean.CheckVersionData;
import com.valrira.quickestmiddlecomposition.callback.HttpCallback;
import com.valrira.quickestmiddlecomposition.fragment.HostFragment;
import com.valrira.quickestmiddlecomposition.fragment.MineFragment;
import com.valrira.quickestmiddlecomposition.fragment.MyCourseFragment;
import com.valrira.quickestmiddlecomposition.fragment.OrbitFragment;
import com.valrira.quickestmiddlecomposition.utils.dialog.DialogHelper;
import com.valrira.quickestmiddlecomposition.utils.DateUtils;
import com.valrira.quickestmiddlecomposition.utils.FragmentTabManager;
import com.valrira.quickestmiddlecomposition.utils.AppInfoUtils;
import prefs.PrefsHelper;

import java.util.Calendar;

import retrofit2.Call;

/**
 * 主界面
 */

public class MainActivity extends BaseActivity {

    @BindView(R.id.ll_host)
    LinearLayout llHost;
    @BindView(R.id.ll_my_course)
    LinearLayout llMyCourse;
    @BindView(R.id.ll_orbit)
    LinearLayout llOrbit;
    @BindView(R.id.ll_mine)
    LinearLayout llMine;
    @BindView(R.id.view_read)
    View viewRead;
    /**
     * Created in initView, and used afterwards by onActivityResult and onNewIntent.
     */
    private FragmentTabManager fragmentTabManager;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 makes
     * the first press always show it.
     */
    private long lastBackPressTime = 0;
    private AlertDialog loginTipDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        //Fragment管理类初始化
        fragmentTabManager = new FragmentTabManager(getSupportFragmentManager(), R.id.flContainer);
        // Tab views and fragment classes are listed in matching order.
        fragmentTabManager.setTabViews(llHost, llMyCourse, llOrbit, llMine);
        fragmentTabManager.setFragments(HostFragment.class, MyCourseFragment.class, OrbitFragment.class, MineFragment.class);
        //默认选中llHost对应的页面
        fragmentTabManager.selectTab(llHost);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();

        // Only a launch whose "from" extra is SplashActivity and whose loginCode is 0 can show the
        // tip. A missing loginCode reads as -1, which does nothing.
        if (bundle != null && bundle.getString("from") != null) {
            String from = bundle.getString("from");
            if (from != null && from.equals("SplashActivity")) {
                int loginCode = bundle.getInt("loginCode", -1);
                switch (loginCode) {
                    case 0:
                        int days = bundle.getInt("days");
                        int credits = bundle.getInt("credits");
                        //连续登陆超过一天，且每天只弹出一次显示
                        if (days > 1) {
                            // The stored value is the day of the month on which the tip last
                            // showed. For example, stored 14 with today the 15th shows the tip and
                            // stores 15, and a second launch on the 15th skips it.
                            int lastDay = PrefsHelper.getInt(activity, "LAST_TIPS_SHOW_TIME");
                            int today = Calendar.getInstance().get(Calendar.DATE);
                            if (today != lastDay) {
                                showLoginTipDialog(days, credits);
                                PrefsHelper.put(activity, "LAST_TIPS_SHOW_TIME", today);
                            }
                        }
                        break;
                }
            }
        }

        // Only a server version code higher than the local one opens the update dialog. The
        // request arguments are fixed values the server expects.
        apiService.getVersion(1, "android", 420).enqueue(new HttpCallback<BaseResponse<CheckVersionData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<CheckVersionData>> call, BaseResponse<CheckVersionData> response) {
                if (response.getData().getAndroid().getVersionCode() > AppInfoUtils.getVersionCode(activity)) {
                    // The update dialog gets the change log, version name and download URL of the
                    // newer release.
                    CheckVersionData.AndroidBean android = response.getData().getAndroid();
                    new DialogHelper(activity).showUpdateDialog(android.getChangeLog(), android.getVersionName(), android.getUrl());
                }

            }

            // A failed version check is ignored and no dialog appears.
            @Override
            public void onError(int code, String msg) {

            }
        });

        //上传设备安装信息
        apiService.commitDeviceInfo("android", AppInfoUtils.getDeviceId(activity),
                Build.MODEL, PrefsHelper.getString(this,"CHANNEL_NAME",""),AppInfoUtils.getVersionName(activity),
                getPackageName(),"",DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"))
                .enqueue(new HttpCallback<BaseResponse>() {
            // Nothing follows the device upload, whether it succeeds or fails.
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {

            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    @Override
    public void initListener() {

    }

    /**
     * 显示登录成功提示Dialog
     *
     * @param days
     * @param credits
     */
    private void showLoginTipDialog(int days, int credits) {
        loginTipDialog = new AlertDialog.Builder(this, R.style.dialog_center).create();
        Window window = loginTipDialog.getWindow();
        // The layout is set after show(), so it replaces the content the dialog installs when
        // shown.
        loginTipDialog.show();
        window.setContentView(R.layout.alertdialog_logintip);
        TextView tv_days = (TextView) window.findViewById(R.id.tv_days);
        TextView tv_cridits = (TextView) window.findViewById(R.id.tv_cridits);
        // The counts are turned into text by joining them to an empty string, since setText(int)
        // would read them as resource ids.
        tv_days.setText("" + days);
        tv_cridits.setText("" + credits);

        Handler mHandler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //关闭Dialog
                if (!isFinishing()) {
                    loginTipDialog.dismiss();
                }
            }
        };
        // The dismiss is posted to the main looper after 3.5 seconds and is skipped once the
        // activity is finishing, when the dialog's window goes with it.
        mHandler.postDelayed(runnable, 3500);//3.5秒后自动关闭
    }

    public void showReadDot() {
        // VISIBLE shows the unread dot; hideReadDot uses GONE, which also frees the dot's layout
        // space.
        viewRead.setVisibility(View.VISIBLE);
    }

    public void hideReadDot() {
        viewRead.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("TAG", "onActivityResult");
        // Only result code 5016 is forwarded, and only when the course fragment exists; every
        // result still reaches the base implementation.
        MyCourseFragment fragment = fragmentTabManager.getMyCourseFragment();
        if (fragment != null && resultCode == 5016) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A TabFragment extra of any value other than -1 switches to the course tab. The subject
        // extra (default 0) becomes the module argument, and needSelect defaults to false.
        int tab = intent.getIntExtra("TabFragment", -1);
        if (tab != -1) {
            Bundle bundle = new Bundle();
            bundle.putInt("module", intent.getIntExtra("subject", 0));
            bundle.putBoolean("needSelect", intent.getBooleanExtra("needSelect", false));
            // Arguments go only to the second slot, matching llMyCourse's place among the tab
            // views.
            fragmentTabManager.setFragmentArguments(null, bundle, null, null);
            fragmentTabManager.selectTab(llMyCourse);
        }
    }

    @Override
    public void onBackPressed() {
        // For example, a press at 10,000 ms and another at 11,500 ms are 1,500 ms apart, which is
        // not over 2,000, so the app exits. A slower second press shows the toast again and
        // restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            MyApplication.getInstance().exitApp();
        }
    }
}
