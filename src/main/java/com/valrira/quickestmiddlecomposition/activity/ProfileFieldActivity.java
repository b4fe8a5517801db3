package com.valrira.quickestmiddlecomposition.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.baseclass.BaseActivity;
import com.valrira.quickestmiddlecomposition.baseclass.BaseResponse;
import com.valrira.quickestmiddlecomposition.callback.HttpCallback;
import com.valrira.quickestmiddlecomposition.view.TopBar;

import retrofit2.Call;

/**
 * Edits one text field of the profile and saves it through profile/update under its type.
 */
public abstract class ProfileFieldActivity extends BaseActivity {
    /**
     * Read when Save is clicked.
     */
    protected EditText etContent;

    /**
     * The title and the field's name, e.g. "昵称".
     */
    protected abstract String getFieldName();

    /**
     * The type profile/update stores the value under.
     */
    protected abstract String getFieldType();

    /**
     * Runs after the server saved the value; the screen closes next.
     */
    protected void onSaved(String value) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_profile_field;
    }

    @Override
    public void initView() {
        ((TopBar) findViewById(R.id.topbar)).setTitle(getFieldName());
        etContent = (EditText) findViewById(R.id.et_content);
        etContent.setHint("请输入" + getFieldName());
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input that is only whitespace counts as empty and is not sent.
                final String value = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    Toast.makeText(activity, "请输入" + getFieldName(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The value comes first and the field type second.
                apiService.postUpdateProfile(value, getFieldType()).enqueue(new SaveCallback(activity) {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        // Runs before super, which finishes the screen, so a result set in onSaved
                        // reaches the caller.
                        onSaved(value);
                        super.onSuccess(call, response);
                    }
                });
            }
        });
    }

    /**
     * Answers a save of the profile editors: a success is confirmed and closes the screen, an
     * error is shown.
     */
    static class SaveCallback extends HttpCallback<BaseResponse> {
        /**
         * The screen the toasts show on and the one finished on success.
         */
        private final Activity screen;

        SaveCallback(Activity screen) {
            this.screen = screen;
        }

        @Override
        public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
            Toast.makeText(screen, "修改成功", Toast.LENGTH_SHORT).show();
            screen.finish();
        }

        @Override
        public void onError(int code, String msg) {
            // On an error the screen stays open, so the user can retry.
            Toast.makeText(screen, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
