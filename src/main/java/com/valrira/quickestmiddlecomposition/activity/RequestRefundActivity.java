/*
 * Collects a refund reason for one order and posts it with postRefund. initData reads the order id
 * from the "oid" extra, and the commit button sends the current reason text with that id. On
 * success the screen returns result code 5015 to its caller and closes. On error it stays open, so
 * the user can tap again.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.baseclass.BaseActivity;
import com.valrira.quickestmiddlecomposition.baseclass.BaseResponse;
import com.valrira.quickestmiddlecomposition.callback.HttpCallback;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

public class RequestRefundActivity extends BaseActivity{

    @BindView(R.id.edit_reason)
    EditText editReason;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    /**
     * Null when the activity starts without extras, and "" when the extras lack "oid". It is sent
     * as it is either way.
     */
    private String orderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_request_refund;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderId = extras.getString("oid", "");
        }
    }

    @Override
    public void initListener() {
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRefund(orderId);
            }
        });
    }

    private void submitRefund(String orderId) {
        // The reason text is sent even when empty, because no check runs before the request.
        apiService.postRefund(editReason.getText().toString(), orderId).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                Toast.makeText(RequestRefundActivity.this, "申请退款成功", Toast.LENGTH_SHORT).show();
                // The result code is set before finish so that the caller receives 5015 with the
                // closing screen.
                setResult(5015);
                finish();
            }

            @Override
            public void onError(int status, String msg) {
                Toast.makeText(RequestRefundActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("申请退款页面");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("申请退款页面");
        super.onPause();
    }

}
