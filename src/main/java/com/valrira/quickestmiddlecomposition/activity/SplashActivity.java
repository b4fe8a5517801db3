/*
 * Drives the launch: initData hands the permission request to SplashPermissions, and the result of
 * the system request is passed back to it. Each handler below ends in route(), except the
 * rationale's continue button, which resumes the request. route opens the guide when
 * IS_NOT_FIRST_RUN is not set, and the login screen when no token is stored. Otherwise it checks
 * the stored token with the server, opening the main screen on success and the login screen on
 * error. Every target is opened through open(), which also finishes this screen.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.baseclass.BaseActivity;
import com.valrira.quickestmiddlecomposition.baseclass.BaseResponse;
import com.valrira.quickestmiddlecomposition.bean.LoginResponseBean;
import com.valrira.quickestmiddlecomposition.callback.HttpCallback;
import com.valrira.quickestmiddlecomposition.net.TokenStore;

import permissions.dispatcher.PermissionRequest;
import prefs.PrefsHelper;
import retrofit2.Call;

/**
 * The launcher. Asks for its permissions, then opens the guide on the first run, logs in with a
 * stored token and opens the main screen, or else opens the login screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        SplashPermissions.requestPermissions(this);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passed on so SplashPermissions can choose which handler below to call for this result.
        SplashPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void onPermissionsGranted() {
        route();
    }

    void showPermissionsRationale(final PermissionRequest request) {
        // Not cancelable, so back cannot close it; one of the two buttons must be pressed, and
        // each one moves the flow on.
        new AlertDialog.Builder(this)
                .setMessage("需要存储、相机和电话权限，用于保存图片、拍摄头像和识别设备")
                .setCancelable(false)
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onPermissionsDenied();
                    }
                })
                .show();
    }

    /**
     * The app goes on without the permissions: the message is shown and the usual routing still
     * runs.
     */
    void onPermissionsDenied() {
        Toast.makeText(this, "未获得权限，部分功能无法使用", Toast.LENGTH_SHORT).show();
        route();
    }

    void onPermissionsNeverAskAgain() {
        Toast.makeText(this, "权限已被禁止，请在系统设置中开启", Toast.LENGTH_SHORT).show();
        route();
    }

    private void route() {
        // On a first run the guide opens before any token check.
        if (!PrefsHelper.getBoolean(this, "IS_NOT_FIRST_RUN")) {
            open(new Intent(this, GuideActivity.class));
            return;
        }
        String token = TokenStore.getTokenStore().getToken();
        // TextUtils.isEmpty treats a null token and an empty one alike, both leading to login.
        if (TextUtils.isEmpty(token)) {
            open(new Intent(this, LoginActivity.class));
            return;
        }
        apiService.postWithTokenLogin("android", "token", token).enqueue(new HttpCallback<BaseResponse<LoginResponseBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<LoginResponseBean>> call, BaseResponse<LoginResponseBean> response) {
                Intent intent = new Intent(activity, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("from", "SplashActivity");
                // The main screen gets the answer's code plus the days and credits from its data,
                // tagged with "from" as this screen.
                bundle.putInt("loginCode", response.getCode());
                bundle.putInt("days", response.getData().getDays());
                bundle.putInt("credits", response.getData().getCridits());
                intent.putExtras(bundle);
                open(intent);
            }

            @Override
            public void onError(int code, String msg) {
                // A failed token login shows the server's message and falls back to the login
                // screen.
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                open(new Intent(activity, LoginActivity.class));
            }
        });
    }

    private void open(Intent intent) {
        // Finished right after the start, so back from the opened screen does not return here.
        startActivity(intent);
        finish();
    }
}
