/*
 * Reads the "type" extra once in initView, with 0 as the default. That value picks the title,
 * whether the password field shows, and which request the save button sends. A save first checks
 * the trimmed email against Patterns.EMAIL_ADDRESS, then queues postBindEmail or postEmail with
 * ProfileFieldActivity.SaveCallback, which confirms and closes the screen on success or shows the
 * error message.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.baseclass.BaseActivity;
import com.valrira.quickestmiddlecomposition.baseclass.BaseResponse;
import com.valrira.quickestmiddlecomposition.view.TopBar;

import retrofit2.Call;

/**
 * Sets the email ("type" 0: none set yet, bound as it is) or changes it ("type" 1: the password
 * confirms the change).
 */
public class EmailSettingActivity extends BaseActivity {
    private EditText etEmail;
    private EditText etPassword;
    /**
     * Only 0 is the binding case; any other value, not just 1, is handled as a change.
     */
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_email_setting;
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", 0);
        ((TopBar) findViewById(R.id.topbar)).setTitle(type == 0 ? "绑定邮箱" : "修改邮箱");
        etEmail = (EditText) findViewById(R.id.et_email);
        etPassword = (EditText) findViewById(R.id.et_password);
        // GONE also takes the field out of the layout when there is no password to confirm.
        etPassword.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = etEmail.getText().toString().trim();
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    Toast.makeText(activity, "请输入正确的邮箱", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The password goes as typed, untrimmed, while the email is the trimmed text.
                Call<BaseResponse> call = type == 0 ? apiService.postBindEmail(email)
                        : apiService.postEmail(etPassword.getText().toString(), email);
                call.enqueue(new ProfileFieldActivity.SaveCallback(activity));
            }
        });
    }
}
