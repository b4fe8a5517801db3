/*
 * Lets a user who signed in through a third-party account register a phone account and bind it to
 * that login. The arguments supply the open id, access token and login type. The user requests an
 * SMS captcha, which starts a one-second countdown driven by CaptchaHandler, then submits phone,
 * password, captcha and an optional invite code. A successful registration stores the returned
 * token, then loadPersonalInfo saves the user id, registers a push alias and opens MainActivity.
 * initListener must create the handler before any send, because the send callback and
 * onDestroyView both use it.
 */
package com.valrira.quickestmiddlecomposition.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.activity.MainActivity;
import com.valrira.quickestmiddlecomposition.activity.UseAgreementActivity;
import com.valrira.quickestmiddlecomposition.baseclass.BaseFragment;
import com.valrira.quickestmiddlecomposition.baseclass.BaseResponse;
import com.valrira.quickestmiddlecomposition.bean.PersonalBean;
import com.valrira.quickestmiddlecomposition.bean.RegisterBean;
import com.valrira.quickestmiddlecomposition.callback.HttpCallback;
import com.valrira.quickestmiddlecomposition.net.RefreshTokenData;
import com.valrira.quickestmiddlecomposition.net.RetrofitClient;
import com.valrira.quickestmiddlecomposition.net.TokenStore;
import com.valrira.quickestmiddlecomposition.utils.InputValidator;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import prefs.PrefsHelper;

import java.lang.ref.WeakReference;

import retrofit2.Call;

public class NoAccountBindFragment extends BaseFragment {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_captcha)
    EditText etCaptcha;
    @BindView(R.id.tv_send_captcha)
    TextView tvSendCaptcha;
    @BindView(R.id.et_set_password)
    EditText etSetPassword;
    @BindView(R.id.et_invite_code)
    EditText etInviteCode;
    @BindView(R.id.icon_check)
    View iconCheck;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_cjktagreement)
    TextView tvCjktagreement;
    @BindView(R.id.tv_register_bind)
    TextView tvRegisterBind;

    /**
     * Starts true, so registration is allowed until the user taps the check icon; each tap flips
     * it along with the colors.
     */
    private boolean agreed = true;
    private String loginType;
    /**
     * Seconds left before a captcha can be resent. 61 is the reset value, so the first tick shows
     * 60 and the label is restored after 61 ticks.
     */
    private int countdown = 61;

    private String openId;
    private String accessToken;
    private CaptchaHandler captchaHandler;
    private WeakReference<NoAccountBindFragment> weakSelf;

    /**
     * Drives the resend countdown with message code 1. Each tick decrements the fragment's
     * countdown, updates the label and schedules the next tick one second later, until the count
     * reaches 0.
     */
    private static class CaptchaHandler extends Handler {

        private final NoAccountBindFragment fragment;

        CaptchaHandler(WeakReference<NoAccountBindFragment> weakSelf) {
            // The fragment is read from the weak reference once, here, and kept in a final field,
            // so from then on the handler holds it directly.
            fragment = weakSelf.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // Other message codes and a null fragment are ignored.
            if (fragment != null && msg.what == 1) {
                fragment.countdown--;
                fragment.tvSendCaptcha.setText("(" + fragment.countdown + ")秒后重发");
                if (fragment.countdown > 0) {
                    sendEmptyMessageDelayed(1, 1000);
                } else {
                    fragment.tvSendCaptcha.setText("发送验证码");
                    fragment.tvSendCaptcha.setClickable(true);
                    fragment.countdown = 61;
                }
            }
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_noaccount, null);
    }

    @Override
    public void initListener(View view) {
        // Created here rather than at the field declaration so that the reference points at this
        // instance; onDestroyView relies on this having run.
        weakSelf = new WeakReference<NoAccountBindFragment>(this);
        captchaHandler = new CaptchaHandler(weakSelf);
        //同意协议文字加下划线
        tvCjktagreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onDestroyView() {
        // Drops the pending countdown tick, which holds this fragment and its views.
        captchaHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        // Without arguments, openId, accessToken and loginType stay null.
        if (bundle != null) {
            openId = bundle.getString("openid");
            accessToken = bundle.getString("access_token");
            loginType = bundle.getString("type");
        }
    }

    @Override
    public void initData() {
        // Toggles agreement: based on the old value, the icon and both agreement texts switch
        // between the selected and grey styles, and then the flag flips.
        iconCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //有勾，取消勾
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
                InputValidator validator = InputValidator.getInstance();
                // The button is disabled only after the phone number passes validation, so an
                // invalid number leaves it usable; sendCaptcha re-enables it on failure.
                if (validator.isPhoneValid(etPhone.getText().toString(), activity)) {
                    tvSendCaptcha.setText("发送中…");
                    tvSendCaptcha.setClickable(false);
                    sendCaptcha();
                }
            }
        });

        tvRegisterBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in the order phone, password, captcha and stop at the first one
                // that fails. After that, the button and loading dialog stay blocked until a
                // callback in register or loadPersonalInfo restores them.
                if (agreed) {
                    InputValidator validator = InputValidator.getInstance();
                    if (validator.isPhoneValid(etPhone.getText().toString(), activity)
                            && validator.isPasswordValid(etSetPassword.getText().toString(), activity)
                            && validator.isCaptchaValid(etCaptcha.getText().toString(), activity)) {
                        tvRegisterBind.setText("注册绑定中");
                        tvRegisterBind.setClickable(false);
                        showLoadingDialog("注册绑定中…");
                        register();
                    }
                } else {
                    Toast.makeText(activity, "请先同意《初中作文速成用户协议》", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Requests an SMS code for the current phone text. Only a response code of 0 starts the
     * countdown, and the button stays disabled until CaptchaHandler re-enables it. A nonzero code
     * or a transport error restores the label and shows the message.
     */
    private void sendCaptcha() {
        RetrofitClient.getAPIService().postSMSCode(etPhone.getText().toString())
                .enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        if (response.getCode() == 0) {
                            captchaHandler.sendEmptyMessageDelayed(1, 1000);
                            Toast.makeText(activity, "发送成功", Toast.LENGTH_SHORT).show();
                        } else {
                            tvSendCaptcha.setText("发送验证码");
                            tvSendCaptcha.setClickable(true);
                            Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        tvSendCaptcha.setText("发送验证码");
                        tvSendCaptcha.setClickable(true);
                        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 绑定并注册
     */
    private void register() {
        String channel = AnalyticsConfig.getChannel(getContext());
        // Maps the login type to an app id: weibo_app gives 4, qq_app gives 3, weixin_app gives 5,
        // and any other type sends an empty string.
        String app_id = "";
        if (loginType.equals("weibo_app")) {
            app_id = "4";
        } else if (loginType.equals("qq_app")) {
            app_id = "3";
        } else if (loginType.equals("weixin_app")) {
            app_id = "5";
        }
        // Sends the form fields together with the third-party access token, open id, login type
        // and the analytics channel read above.
        apiService.postReg(etPhone.getText().toString(), etSetPassword.getText().toString(), etCaptcha.getText().toString(),
                "android", app_id, etInviteCode.getText().toString(), accessToken, openId, loginType, channel, 420)
                .enqueue(new HttpCallback<BaseResponse<RegisterBean>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<RegisterBean>> call, BaseResponse<RegisterBean> response) {
                        RegisterBean data = response.getData();
                        // The returned token replaces the one in the stored refresh-token data
                        // before the profile request is made, so that request always comes after
                        // the save.
                        String token = data.getToken();
                        RefreshTokenData tokenData = TokenStore.getTokenStore().getRefreshTokenData();
                        tokenData.setToken(token);
                        TokenStore.getTokenStore().setRefreshTokenData(tokenData);
                        loadPersonalInfo();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // A failure here ends the flow, so the button and dialog are restored.
                        tvRegisterBind.setText("注册并绑定");
                        tvRegisterBind.setClickable(true);
                        dismissDialog();
                        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void loadPersonalInfo() {
        apiService.getPersonal()
                .enqueue(new HttpCallback<BaseResponse<PersonalBean>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<PersonalBean>> call, BaseResponse<PersonalBean> response) {
                        PersonalBean personalBean = response.getData();
                        // The user id is saved to preferences and used as the push alias under
                        // type cjkt_id; the alias result is only logged.
                        PrefsHelper.put(getContext(), "USER_ID", personalBean.getUid());
                        //友盟推送设置alias
                        PushAgent.getInstance(getContext()).addAlias(personalBean.getUid(), "cjkt_id", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean b, String s) {
                                Log.i("TAG", "addAlias是否成功" + b);
                            }
                        });
                        // The button and dialog are reset before MainActivity starts; this
                        // fragment does not finish its activity.
                        tvRegisterBind.setText("注册并绑定");
                        tvRegisterBind.setClickable(true);
                        dismissDialog();
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // If registration succeeded but the profile load fails, the new token is
                        // still stored; only the UI is reset.
                        tvRegisterBind.setText("注册并绑定");
                        tvRegisterBind.setClickable(true);
                        dismissDialog();
                        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
