/*
 * Second step of a forgotten-password flow: it takes the phone number and verification code passed
 * in by the previous screen, checks the new password locally, then posts the phone, the code and
 * both password entries to the server. While the request is pending, the confirm button reads 修改中
 * and cannot be clicked, and a progress dialog is shown. Both callbacks restore the button and
 * dismiss the dialog. On success the app then opens LoginActivity. Page start and end are reported
 * to MobclickAgent in onResume and onPause.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.content.Intent;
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

import retrofit2.Call;

/**
 * 忘记密码--重置密码页面
 */

public class RestPasswordActivity extends BaseActivity {
    @BindView(R.id.et_set_password)
    EditText etSetPassword;
    @BindView(R.id.et_set_password_again)
    EditText etSetPasswordAgain;
    @BindView(R.id.tv_confirm_change)
    TextView tvConfirmChange;

    /**
     * Set once in initData from the Intent extras and null if the extra is absent; it is passed
     * unchanged to postChangePassWord.
     */
    private String phone;
    private String code;

    @Override
    public int getLayoutId() {
        return R.layout.activity_resetpsd;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        //从上一个界面拿到手机号和验证码
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        code = intent.getStringExtra("code");

    }

    @Override
    public void initListener() {
        tvConfirmChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先本地验证密码正确性
                InputValidator iv=InputValidator.getInstance();

                // The && short-circuits, so validatePasswordMatch runs only when the first entry
                // passes isPasswordValid. If either check returns false, nothing else happens and
                // the button stays enabled.
                if(iv.isPasswordValid(etSetPassword.getText().toString(),activity)&&iv.validatePasswordMatch(etSetPassword.getText().toString(),etSetPasswordAgain.getText().toString(),activity)){
                    tvConfirmChange.setText("修改中");
                    // Keeps a second request from being enqueued while the first is pending; both
                    // callbacks set it clickable again.
                    tvConfirmChange.setClickable(false);
                    showDialog("修改中…");
                    resetPassword();
                }
            }
        });

    }

    /*修改密码网络请求*/
    private void resetPassword() {
        // Reads both fields again, but this runs in the same click handler right after validation,
        // so they hold the values just checked.
        apiService.postChangePassWord(phone,code,etSetPassword.getText().toString(),etSetPasswordAgain.getText().toString())
                .enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        //成功后
                        tvConfirmChange.setText(getString(R.string.confirm_change));
                        tvConfirmChange.setClickable(true);
                        dismissDialog();

                        Toast.makeText(RestPasswordActivity.this,"密码重置成功", Toast.LENGTH_SHORT).show();

                        // This screen is not finished here, so it stays on the back stack beneath
                        // LoginActivity.
                        Intent intent = new Intent(RestPasswordActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(int code, String message) {
                        //错误时
                        tvConfirmChange.setText(getString(R.string.confirm_change));
                        tvConfirmChange.setClickable(true);
                        dismissDialog();

                        // The button was re-enabled above, so the user can edit the password and
                        // try again.
                        Toast.makeText(RestPasswordActivity.this,message,Toast.LENGTH_SHORT).show();

                    }
                });
    }
    @Override
    public void onResume() {
        // Uses the same page label as onPageEnd in onPause, so start and end pair up for this
        // screen.
        MobclickAgent.onPageStart("密码重置页面");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("密码重置页面");
        super.onPause();
    }
}
