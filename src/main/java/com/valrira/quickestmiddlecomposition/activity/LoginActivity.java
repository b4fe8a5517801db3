/*
 * Runs the login screen, which offers a phone-and-password login and a third-party login through
 * UMShareAPI, both posted to apiService.postUserNameLogin. Either success path saves the account
 * and USER_ID, registers a push alias and writes the returned token into the RefreshTokenData held
 * by TokenStore. fetchCsrfToken writes its CSRF value into that same object, and each write is a
 * read-modify-write so the two fields do not overwrite each other. Each success then opens
 * MainActivity and finishes. In debug builds a label and a text field let the user repoint
 * ApiConfig.baseUrl at another server.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.application.MyApplication;
import com.valrira.quickestmiddlecomposition.baseclass.BaseActivity;
import com.valrira.quickestmiddlecomposition.baseclass.BaseResponse;
import com.valrira.quickestmiddlecomposition.bean.CsrfTokenBean;
import com.valrira.quickestmiddlecomposition.bean.LoginResponseBean;
import com.valrira.quickestmiddlecomposition.callback.HttpCallback;
import com.valrira.quickestmiddlecomposition.net.RefreshTokenData;
import com.valrira.quickestmiddlecomposition.net.TokenStore;
import com.valrira.quickestmiddlecomposition.utils.AppConfig;
import com.valrira.quickestmiddlecomposition.utils.ToastUtils;
import com.valrira.quickestmiddlecomposition.utils.InputValidator;
import com.valrira.quickestmiddlecomposition.view.IconTextView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import config.ApiConfig;
import prefs.PrefsHelper;

import java.util.Map;

import retrofit2.Call;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

    /**
     * Server toggle, visible only in debug builds; its text is both what the user sees and the
     * state the click handler reads to decide which way to switch.
     */
    @BindView(R.id.tv_url_change)
    TextView tvUrlChange;
    /**
     * Optional custom base URL; every edit is copied straight into ApiConfig.baseUrl by the
     * watcher set in initListener.
     */
    @BindView(R.id.et_url_change)
    EditText etUrlChange;
    @BindView(R.id.et_phone)
    EditText etPhone;           //用户输入手机号
    @BindView(R.id.et_password)
    EditText etPassword;        //用户输入密码
    @BindView(R.id.tv_login)
    TextView tvLogin;           //登录按钮
    @BindView(R.id.tv_register)
    TextView tvRegister;        //注册
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;          //忘记密码
    @BindView(R.id.itv_weibo)
    IconTextView itvWeibo;
    @BindView(R.id.itv_qq)
    IconTextView itvQq;
    @BindView(R.id.itv_wechat)
    IconTextView itvWechat;

    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * hint.
     */
    private long lastBackPressTime = 0;     //上次点击返回按钮时间
    /**
     * Set in initData; the three platform icon listeners dereference it, so it must be assigned
     * before any icon is tapped.
     */
    private UMShareAPI shareApi;
    /**
     * Rejects typed spaces in the password field.
     */
    InputFilter spaceFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only an insertion that is exactly one space is dropped by returning an empty
            // replacement; returning null keeps the input, so a pasted string that contains spaces
            // passes through unchanged.
            if (source.equals(" ")) {
                return "";
            }
            return null;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    public void initView() {
        // Replaces the field's whole filter array, so spaceFilter is the only filter on the
        // password field.
        etPassword.setFilters(new InputFilter[]{spaceFilter});
        // Debug builds show the switch, labelled from the current AppConfig server flag; release
        // builds hide both controls.
        if (AppConfig.isDebug()) {
            if (AppConfig.isTestServer()) {
                tvUrlChange.setText("测试服");
            } else {
                tvUrlChange.setText("正式服");
            }
            tvUrlChange.setVisibility(View.VISIBLE);
            etUrlChange.setVisibility(View.VISIBLE);
        } else {
            tvUrlChange.setVisibility(View.GONE);
            etUrlChange.setVisibility(View.GONE);
        }

        // setFlags replaces all paint flags with underline plus anti-aliasing.
        tvRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // A stored value of "0" means no saved account; otherwise the phone field is prefilled and
        // focus moves on to the password.
        String account = PrefsHelper.getString(activity, "account");
        if (!account.equals("0")) {
            etPhone.setText(account);
            etPassword.requestFocus();
        }
    }

    @Override
    public void initData() {

        //初始化时获取一次CsrfToken
        fetchCsrfToken();
        shareApi = UMShareAPI.get(this);
    }

    @Override
    public void initListener() {
        setResumeBlocked(true);
        // Flips between the two labels; for example, when the label reads the test-server text, a
        // tap sets the production label, uses the typed URL or else the production default, and
        // clears the test-server flag.
        tvUrlChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvUrlChange.getText().toString().equals("测试服")) {
                    tvUrlChange.setText("正式服");
                    if (!TextUtils.isEmpty(etUrlChange.getText())) {
                        ApiConfig.baseUrl = etUrlChange.getText().toString();
                    } else {
                        ApiConfig.baseUrl = "http://api.service.example/";
                    }
                    AppConfig.setTestServer(false);
                } else if (tvUrlChange.getText().toString().equals("正式服")) {
                    tvUrlChange.setText("测试服");
                    if (!TextUtils.isEmpty(etUrlChange.getText())) {
                        ApiConfig.baseUrl = etUrlChange.getText().toString();
                    } else {
                        ApiConfig.baseUrl = "http://api.dev.service.example/";
                    }
                    AppConfig.setTestServer(true);
                }


            }
        });
        // Only onTextChanged acts: each change overwrites ApiConfig.baseUrl at once, even before
        // the label is tapped.
        etUrlChange.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ApiConfig.baseUrl = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, RegisterActivity.class);
                startActivity(intent);
            }
        });

        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, GetPasswordBackActivity.class);
                startActivity(intent);
            }
        });

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //首先校验手机号格式
                if (InputValidator.getInstance().isPhoneValid(etPhone.getText().toString(), activity)) {
                    login();
                }
            }
        });

        itvWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks that the app is installed and then that it is supported before calling
                // getPlatformInfo, whose outcome arrives in authListener; the same order is used
                // for the other two icons.
                if (!shareApi.isInstall(LoginActivity.this, SHARE_MEDIA.SINA)) {
                    Toast.makeText(activity, "请先安装新浪微博应用", Toast.LENGTH_SHORT).show();
                } else if (!shareApi.isSupport(LoginActivity.this, SHARE_MEDIA.SINA)) {
                    Toast.makeText(activity, "请先更新新浪微博应用", Toast.LENGTH_SHORT).show();
                } else {
                    shareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, authListener);
                }
            }
        });
        itvQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!shareApi.isInstall(LoginActivity.this, SHARE_MEDIA.QQ)) {
                    Toast.makeText(activity, "请先安装QQ应用", Toast.LENGTH_SHORT).show();
                } else if (!shareApi.isSupport(LoginActivity.this, SHARE_MEDIA.QQ)) {
                    Toast.makeText(activity, "请先更新QQ应用", Toast.LENGTH_SHORT).show();
                } else {
                    shareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
                }
            }
        });
        itvWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!shareApi.isInstall(LoginActivity.this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.showToast(activity, "请先安装微信应用", Toast.LENGTH_SHORT);
                } else if (!shareApi.isSupport(LoginActivity.this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.showToast(activity, "请先更新微信应用", Toast.LENGTH_SHORT);
                } else {
                    shareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                }
            }
        });
    }

    /**
     * Requests a CSRF token and stores it in the shared RefreshTokenData; a failure is ignored, so
     * nothing is stored then.
     */
    private void fetchCsrfToken() {
        apiService.getCsrfToken()
                .enqueue(new HttpCallback<BaseResponse<CsrfTokenBean>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<CsrfTokenBean>> call, BaseResponse<CsrfTokenBean> response) {
                        //将csrf信息添加进TokenStore和RefreshTokenData中
                        RefreshTokenData refreshTokenData = TokenStore.getTokenStore().getRefreshTokenData();
                        // The object is read from TokenStore, changed, and set back, so a token
                        // already stored there by a login is kept.
                        refreshTokenData.setCsrf_code_value(response.getCsrf_token());
                        TokenStore.getTokenStore().setRefreshTokenData(refreshTokenData);
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
    }

    /**
     * 登录方法
     */
    private void login() {

        // The dialog is closed in both onSuccess and onError, so it never stays open after a
        // reply.
        showDialog("登录中...");

        // The "username" type sends the phone and password and leaves the three third-party
        // parameters null.
        Call<BaseResponse<LoginResponseBean>> call = apiService.postUserNameLogin("android", "username", etPhone.getText().toString(), etPassword.getText().toString(), null, null, null);
        call.enqueue(new HttpCallback<BaseResponse<LoginResponseBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<LoginResponseBean>> call, BaseResponse<LoginResponseBean> response) {
                dismissDialog();
                // The account is saved only after a successful login, so initView prefills it next
                // time.
                PrefsHelper.put(activity, "account", etPhone.getText().toString());
                LoginResponseBean loginResponseBean = response.getData();
                int credits = loginResponseBean.getCridits();
                // For example, getCridits returning 5 gives the toast "登录成功,+5积分"; 0 or less gives
                // the plain message.
                if (credits > 0) {
                    Toast.makeText(activity, "登录成功,+" + credits + "积分", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
                }
                String token = loginResponseBean.getToken();
                String user_id = loginResponseBean.getUser_id();
                // Registers user_id as a push alias of type "cjkt_id"; the outcome is only logged
                // and does not block navigation.
                PushAgent.getInstance(activity).addAlias(user_id, "cjkt_id", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {
                        Log.i("TAG", "addAlias是否成功" + b);
                    }
                });//添加别名
                //设置USER_ID的值
                PrefsHelper.put(activity, "USER_ID", user_id);

                //将token信息添加进TokenStore和RefreshTokenData中
                RefreshTokenData refreshTokenData = TokenStore.getTokenStore().getRefreshTokenData();
                // Replaces only the token field and keeps the CSRF value set by fetchCsrfToken.
                refreshTokenData.setToken(token);
                TokenStore.getTokenStore().setRefreshTokenData(refreshTokenData);

                Intent intent = new Intent(activity, MainActivity.class);
                startActivity(intent);
                // finish removes the login screen, so back from MainActivity does not return here.
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                // Shows the server's message and closes the loading dialog.
                Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                dismissDialog();
            }
        });
    }

    /**
     * Receives the getPlatformInfo result and maps the platform to a login source name passed to
     * thirdPartyLogin.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // accessToken and uid are read from the platform data and become the credentials for
            // the "openid" login.
            String accessToken = data.get("accessToken");
            Toast.makeText(activity, "授权成功", Toast.LENGTH_SHORT).show();
            String uid = data.get("uid");
            Log.e("loginactivity", uid);
            // SHARE_MEDIA.QQ, WEIXIN and SINA map to "qq_app", "weixin_app" and "weibo_app"; any
            // other platform gets only the toast.
            if (platform.equals(SHARE_MEDIA.QQ)) {
                thirdPartyLogin("qq_app", accessToken, uid);
            } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                thirdPartyLogin("weixin_app", accessToken, uid);
            } else if (platform.equals(SHARE_MEDIA.SINA)) {
                thirdPartyLogin("weibo_app", accessToken, uid);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "取消授权", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Posts an "openid" login with the platform token, openId and source and null username and
     * password; on success it follows the same steps as login() and also logs an analytics event.
     */
    private void thirdPartyLogin(final String loginSource, final String accessToken, final String openId) {
        Call<BaseResponse<LoginResponseBean>> call = apiService.postUserNameLogin("android", "openid", null, null, accessToken, openId, loginSource);
        call.enqueue(new HttpCallback<BaseResponse<LoginResponseBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<LoginResponseBean>> call, BaseResponse<LoginResponseBean> response) {
                dismissDialog();
                MobclickAgent.onEvent(activity, "login_success");
                PrefsHelper.put(activity, "account", etPhone.getText().toString());
                LoginResponseBean loginResponseBean = response.getData();
                int credits = loginResponseBean.getCridits();
                if (credits > 0) {
                    Toast.makeText(activity, "登录成功,+" + credits + "积分", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
                }
                String token = loginResponseBean.getToken();
                final String user_id = loginResponseBean.getUser_id();
                //设置USER_ID的值
                PrefsHelper.put(activity, "USER_ID", user_id);
                PushAgent.getInstance(activity).addAlias(user_id, "cjkt_id", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {
                        Log.i("TAG", "addAlias是否成功" + b);
                    }
                });//添加别名
                //将token信息添加进TokenStore和RefreshTokenData中
                RefreshTokenData refreshTokenData = TokenStore.getTokenStore().getRefreshTokenData();
                refreshTokenData.setToken(token);
                TokenStore.getTokenStore().setRefreshTokenData(refreshTokenData);

                Intent intent = new Intent(activity, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                dismissDialog();
                // Code 40001 opens BindAccountActivity with the openid, source type and access
                // token as extras instead of showing an error; any other code shows the server's
                // message.
                if (code == 40001) {
                    Intent intent = new Intent(activity, BindAccountActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("openid", openId);
                    bundle.putString("type", loginSource);
                    bundle.putString("access_token", accessToken);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to UMShareAPI first, so a platform authorization started with
        // getPlatformInfo can finish and reach authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    //统计页面生命周期
    @Override
    public void onResume() {
        // Paired with onPageEnd in onPause, so each visible stretch of this screen counts as one
        // "LoginScreen" page view.
        MobclickAgent.onPageStart("LoginScreen"); //手动统计页面("LoginScreen"为页面名称)
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("LoginScreen"); //手动统计页面("LoginScreen"为页面名称)
        super.onPause();
    }

    /**
     * 再次点击退出
     */
    @Override
    public void onBackPressed() {
        // For example, a press at t=10000 ms shows the hint, a press at 11500 (1500 ≤ 2000) exits
        // the app, and a press at 12500 (2500 > 2000) shows the hint again and resets the time.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            MyApplication.getInstance().exitApp();
        }
    }

}
