/*
 * Runs the first step of password recovery: the user enters a phone number, requests an SMS code,
 * types the code and, once the server accepts the verify call, moves to RestPasswordActivity
 * carrying the phone and code. Each button checks the phone number through InputValidator and then
 * disables itself until its network call returns, so repeated taps do not fire overlapping
 * requests. After a successful code request, CountdownHandler ticks once a second, counting the
 * shared countdown field down and keeping the send button disabled until it reaches zero. The
 * handler is created in initView and must exist before sendSmsCode runs.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

import retrofit2.Call;

public class GetPasswordBackActivity extends BaseActivity {

    /**
     * Passed to CountdownHandler, whose constructor reads it once.
     */
    private WeakReference<GetPasswordBackActivity> activityRef;
    private CountdownHandler countdownHandler;

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_captcha)
    EditText etCaptcha;
    //验证按钮
    @BindView(R.id.tv_send_captcha)
    TextView tvSendCaptcha;
    //下一步
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;

    /**
     * One more than the seconds shown: the first tick decrements to 60, so the label counts 60
     * down to 1, then the field is reset to 61 for the next request.
     */
    private int countdown = 61;

    @Override
    public int getLayoutId() {
        return R.layout.activity_getpsd_back;
    }

    @Override
    public void initView() {
        activityRef = new WeakReference<GetPasswordBackActivity>(this);
        countdownHandler = new CountdownHandler(activityRef);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        tvSendCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a number that passes InputValidator starts a request; otherwise the label
                // and clickability stay as they are.
                if (InputValidator.getInstance().isPhoneValid(etPhone.getText().toString(), activity)) {
                    tvSendCaptcha.setText("发送中…");
                    // Stays disabled until the request fails or the countdown ends.
                    tvSendCaptcha.setClickable(false);
                    sendSmsCode();
                }
            }
        });

        tvNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code field itself is not checked here; whatever it holds, even empty, goes
                // to the server.
                if (InputValidator.getInstance().isPhoneValid(etPhone.getText().toString(), activity)) {

                    // Re-enabled in both callbacks of verifyCaptcha, together with dismissing the
                    // dialog.
                    tvNextStep.setClickable(false);
                    showDialog("提交中...");
                    verifyCaptcha();
                }
            }
        });
    }

    /**
     * Asks the server to send a recovery code to the entered number. A response code of 0 starts
     * the countdown with its first tick one second later; any other code, or an error, restores
     * the send label and clickability and shows the server message, so the user can retry at once.
     */
    private void sendSmsCode() {
        apiService.postSMSCodeFindPSW(etPhone.getText().toString()).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                if (response.getCode() == 0) {
                    // Message what 1 is the only value CountdownHandler acts on.
                    countdownHandler.sendEmptyMessageDelayed(1, 1000);
                    Toast.makeText(activity,"发送成功",Toast.LENGTH_SHORT).show();
                } else {
                    tvSendCaptcha.setText("发送验证码");
                    tvSendCaptcha.setClickable(true);
                    Toast.makeText(activity,response.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int error_code, String msg) {
                tvSendCaptcha.setText("发送验证码");
                tvSendCaptcha.setClickable(true);
                Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 校验短信验证码
     */
    private void verifyCaptcha() {
        // Phone and code are read from the fields at send time, with the literal "forgot" as the
        // third argument.
        apiService.postSMSVerify(etPhone.getText().toString(), etCaptcha.getText().toString(), "forgot").enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                // Any onSuccess leads on to the next screen; phone and code travel as the "phone"
                // and "code" extras, read from the fields again here.
                dismissDialog();
                tvNextStep.setClickable(true);
                Intent intent = new Intent(activity, RestPasswordActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("phone", etPhone.getText().toString());
                bundle.putString("code", etCaptcha.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);

            }

            @Override
            public void onError(int error_code, String msg) {
                dismissDialog();
                tvNextStep.setClickable(true);
                Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        // Page timing under "GetPasswordBackScreen", closed by onPageEnd in onPause.
        MobclickAgent.onPageStart("GetPasswordBackScreen");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("GetPasswordBackScreen");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending countdown tick, which holds this screen.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Static, so it carries no implicit outer reference; it takes the activity from the
     * WeakReference once at construction and updates that activity's countdown and send button on
     * each tick.
     */
    private static class CountdownHandler extends Handler {
        private final GetPasswordBackActivity activity;

        CountdownHandler(WeakReference<GetPasswordBackActivity> activityRef) {
            activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        activity.countdown--;
                        activity.tvSendCaptcha.setText("(" + activity.countdown + ")秒后重发");
                        // Trace from 1: it drops to 0, the label is set to "(0)" and then at once
                        // replaced by the send label, the button is re-enabled and the counter
                        // goes back to 61.
                        if (activity.countdown > 0) {
                            sendEmptyMessageDelayed(1, 1000);
                        } else {
                            activity.tvSendCaptcha.setText("发送验证码");
                            activity.tvSendCaptcha.setClickable(true);
                            activity.countdown = 61;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
