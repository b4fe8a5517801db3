/*
 * Runs phone-number registration. The user enters a phone number, captcha, password and an
 * optional invite code, must keep the agreement tick on, and submits through postReg. Sending a
 * captcha goes through sendCaptcha. On a zero code, a static Handler counts down one tick per
 * second, relabelling tvSendCaptcha and making it clickable again at the end. agreed and
 * countdownSeconds are the state shared between the listeners, callbacks and the handler, and
 * onDestroy removes pending ticks. After a successful registration the phone is saved and
 * LoginActivity is opened, and the back button also opens LoginActivity.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.baseclass.BaseActivity;
import com.valrira.quickestmiddlecomposition.baseclass.BaseResponse;
import com.valrira.quickestmiddlecomposition.callback.HttpCallback;
import com.valrira.quickestmiddlecomposition.utils.InputValidator;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import prefs.PrefsHelper;

import java.lang.ref.WeakReference;

import retrofit2.Call;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;//手机号
    @BindView(R.id.et_captcha)
    EditText etCaptcha;//验证码
    @BindView(R.id.et_set_password)
    EditText etSetPassword;//密码
    @BindView(R.id.tv_send_captcha)
    TextView tvSendCaptcha;//发送验证码
    @BindView(R.id.et_invite_code)
    EditText etInviteCode;
    @BindView(R.id.icon_check)
    View iconCheck;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_cjktagreement)
    TextView tvCjktagreement;
    @BindView(R.id.tv_register_now)
    TextView tvRegisterNow;

    /**
     * Starts true, so registration is allowed until the user taps the check icon. Each tap flips
     * it.
     */
    private boolean agreed = true;//默认是同意的
    /**
     * Used only to hand this activity to the countdown handler's constructor.
     */
    private WeakReference<RegisterActivity> activityRef;
    /**
     * It is 61 rather than 60 because each tick decrements before displaying. The first tick shows
     * 60 and the last numbered one shows 1. The tick that reaches 0 resets the button and stores
     * 61 again.
     */
    private int countdownSeconds = 60 + 1;//倒计时
    private CaptchaCountdownHandler countdownHandler;

    /**
     * 短信倒计时1s的Handler
     */
    private static class CaptchaCountdownHandler extends Handler {
        /**
         * Read from the weak reference once, at construction. handleMessage then uses this field
         * for every tick, and returns early only if the reference was already empty at that point.
         */
        private final RegisterActivity activity;

        CaptchaCountdownHandler(WeakReference<RegisterActivity> reference) {
            activity = reference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity == null) return;
            // Only message 1 is used, and each one is a second of countdown. It reposts itself
            // while countdownSeconds is above 0, so a single chain of delayed messages drives one
            // countdown.
            switch (msg.what) {
                case 1:
                    activity.countdownSeconds--;
                    activity.tvSendCaptcha.setText("(" + activity.countdownSeconds + ")秒后重发");
                    if (activity.countdownSeconds > 0) {
                        sendEmptyMessageDelayed(1, 1000);
                    } else {//倒计时完毕，重置UI
                        activity.tvSendCaptcha.setText("发送验证码");
                        activity.tvSendCaptcha.setClickable(true);
                        // Restoring 61 lets the next captcha send start the same 60-to-1 display.
                        activity.countdownSeconds = 60 + 1;
                    }
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        // The handler must exist before any captcha is sent, because sendCaptcha's success path
        // posts to it. onDestroy also calls it.
        activityRef = new WeakReference<>(this);
        countdownHandler = new CaptchaCountdownHandler(activityRef);
        setResumeBlocked(true);
        // Setting the flags replaces any earlier paint flags with underline plus anti-aliasing on
        // the agreement link text.
        tvCjktagreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        iconCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and text colours are set from the old value of agreed before it is
                // flipped, so they stay in step with agreed after every tap.
                if (agreed) {
                    iconCheck.setBackgroundResource(R.drawable.shape_circle_not_selected);
                    tvAgree.setTextColor(ContextCompat.getColor(activity, R.color.font_999999));
                    tvCjktagreement.setTextColor(ContextCompat.getColor(activity, R.color.font_999999));
                } else {
                    iconCheck.setBackgroundResource(R.drawable.shape_circle_selected);
                    tvAgree.setTextColor(ContextCompat.getColor(activity, R.color.font_33));
                    tvCjktagreement.setTextColor(ContextCompat.getColor(activity, R.color.font_33));
                }
                agreed = !agreed;
            }
        });
        tvCjktagreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, UseAgreementActivity.class);
                startActivity(intent);
            }
        });
        tvSendCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //仅在手机号正确时发送验证码
                if (InputValidator.getInstance().isPhoneValid(etPhone.getText().toString(), activity)) {
                    // The label and clickability change as soon as the request is queued, so
                    // further taps send nothing while it is pending. The failure paths restore the
                    // button at once, and after success the countdown restores it.
                    sendCaptcha();
                    tvSendCaptcha.setText("发送中…");
                    tvSendCaptcha.setClickable(false);
                }
            }
        });
        //注册按钮
        tvRegisterNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement is checked before the input fields, so with the tick off no field
                // is validated.
                if (!agreed) {
                    Toast.makeText(activity, "请先同意《初中作文速成用户协议》", Toast.LENGTH_SHORT).show();
                    return;
                }
                //输入内容合法性判断
                InputValidator validator = InputValidator.getInstance();
                // The || short-circuits, so checking stops at the first invalid field, in the
                // order phone, password, captcha. The invite code is not validated and may be
                // empty.
                if (!validator.isPhoneValid(etPhone.getText().toString(), activity)
                        || !validator.isPasswordValid(etSetPassword.getText().toString(), activity)
                        || !validator.isCaptchaValid(etCaptcha.getText().toString(), activity)) {
                    return;
                }
                //输入内容合法，正式请求网络
                showDialog("注册中…");
                tvRegisterNow.setText("注册中");
                submitRegistration();
            }
        });
    }

    /**
     * 提交注册请求
     */
    private void submitRegistration() {
        // The install channel from the analytics configuration is read at submit time and sent
        // with the form fields. The fixed arguments are passed as they stand.
        String channel = AnalyticsConfig.getChannel(this);
        apiService.postReg(etPhone.getText().toString(), etSetPassword.getText().toString(), etCaptcha.getText().toString(),
                "android", "1", etInviteCode.getText().toString(), channel, 420)
                .enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        dismissDialog();
                        // Both a non-zero code and a transport error restore the button label and
                        // dismiss the dialog, so the form can be sent again.
                        if (response.getCode() == 0) {
                            //注册成功
                            tvRegisterNow.setText("立即注册");
                            tvRegisterNow.setClickable(true);
                            // The phone number is stored under "account" before the login screen
                            // opens. This activity is not finished here and stays on the back
                            // stack.
                            PrefsHelper.put(activity, "account", etPhone.getText().toString());
                            Intent intent = new Intent(activity, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            //注册失败
                            Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
                            tvRegisterNow.setText("立即注册");
                            tvRegisterNow.setClickable(true);
                        }
                    }

                    @Override
                    public void onError(int status, String msg) {
                        tvRegisterNow.setText("立即注册");
                        tvRegisterNow.setClickable(true);
                        dismissDialog();
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 发送验证码
     */
    private void sendCaptcha() {
        apiService.postSMSCode(etPhone.getText().toString()).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                // Only a zero code starts the countdown, and until it ends the send button stays
                // unclickable.
                if (response.getCode() == 0) {//响应成功，开始倒计时
                    countdownHandler.sendEmptyMessageDelayed(1, 1000);
                    Toast.makeText(activity, "发送成功", Toast.LENGTH_SHORT).show();
                } else {
                    // A non-zero code, like a transport error, resets the button immediately, so
                    // the user can retry without waiting.
                    tvSendCaptcha.setText("发送验证码");
                    tvSendCaptcha.setClickable(true);
                    Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int status, String msg) {
                tvSendCaptcha.setText("发送验证码");
                tvSendCaptcha.setClickable(true);
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("注册页面");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("注册页面");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending countdown tick, which holds this screen.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back opens LoginActivity first, then lets the default back handling run.
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);//跳转页面
        startActivity(intent);
        super.onBackPressed();
    }
}
