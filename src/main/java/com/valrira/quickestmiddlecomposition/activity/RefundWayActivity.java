/*
 * Shows the progress of one refund as up to four steps and lets the user cancel it. initData reads
 * the refund id from the "rid" extra and calls loadRefundDetail, whose callback fills the step
 * views from the returned RefundDetailBean. initListener wires the cancel button to cancelRefund
 * with the same id. refundId is the only state these methods share, so it holds whatever initData
 * found when the button is tapped. Steps 3 and 4 are set visible only in the status-2 branch, and
 * onResume and onPause bracket the page for analytics.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.baseclass.BaseActivity;
import com.valrira.quickestmiddlecomposition.baseclass.BaseResponse;
import com.valrira.quickestmiddlecomposition.bean.RefundDetailBean;
import com.valrira.quickestmiddlecomposition.callback.HttpCallback;
import com.valrira.quickestmiddlecomposition.net.RetrofitClient;
import com.valrira.quickestmiddlecomposition.view.TopBar;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

public class RefundWayActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_num1)
    TextView tvNum1;
    @BindView(R.id.image_t1)
    ImageView imageT1;
    @BindView(R.id.tv_status1)
    TextView tvStatus1;
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.tv_desc1)
    TextView tvDesc1;
    @BindView(R.id.layout_talk1)
    RelativeLayout layoutTalk1;
    @BindView(R.id.tv_num2)
    TextView tvNum2;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.image_t2)
    ImageView imageT2;
    @BindView(R.id.tv_status2)
    TextView tvStatus2;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.tv_desc2)
    TextView tvDesc2;
    @BindView(R.id.layout_talk2)
    RelativeLayout layoutTalk2;
    @BindView(R.id.tv_num3)
    TextView tvNum3;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.image_t3)
    ImageView imageT3;
    @BindView(R.id.tv_status3)
    TextView tvStatus3;
    @BindView(R.id.tv_time3)
    TextView tvTime3;
    @BindView(R.id.layout_talk3)
    RelativeLayout layoutTalk3;
    @BindView(R.id.tv_num4)
    TextView tvNum4;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.image_t4)
    ImageView imageT4;
    @BindView(R.id.tv_status4)
    TextView tvStatus4;
    @BindView(R.id.tv_time4)
    TextView tvTime4;
    @BindView(R.id.tv_desc4)
    TextView tvDesc4;
    @BindView(R.id.layout_talk4)
    RelativeLayout layoutTalk4;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    /**
     * Set from the "rid" extra in initData. It stays null when the intent has no extras and is ""
     * when extras exist without that key. Both the detail load and the cancel request send this
     * value as it is.
     */
    private String refundId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refundway;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            refundId = extras.getString("rid", "");
        }
        // The detail request is made whatever refundId holds, including null or empty.
        loadRefundDetail(refundId);
    }

    @Override
    public void initListener() {
        // Each tap sends its own cancel request with the current refundId. The result is reported
        // only by a toast.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelRefund(refundId);
            }
        });
    }

    /**
     * Fetches the refund detail and maps it onto the step rows. Step 1 gets the first reason
     * entry, step 2 shows the review state, and steps 3 and 4 are filled only for status 2.
     */
    private void loadRefundDetail(String refundId) {
        apiService.getRefundDetailData(refundId).enqueue(new HttpCallback<BaseResponse<RefundDetailBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<RefundDetailBean>> call, BaseResponse<RefundDetailBean> data) {
                RefundDetailBean bean = data.getData();
                // The status arrives as a string and is parsed here. A value other than 1, 2 or 3
                // matches no case and leaves step 2 as the layout shows it.
                int status = Integer.parseInt(bean.getStatus());
                // The first reason entry is the user's application, and its text and time fill
                // step 1. With a null or empty list, step 1 keeps its layout text.
                if (bean.getReason() != null && bean.getReason().size() != 0 ) {
                    RefundDetailBean.ReasonBean reasonBean = bean.getReason().get(0);
                    tvDesc1.setText("申请原因：" + reasonBean.getReason());
                    tvTime1.setText(reasonBean.getCtime());
                }
                // Following the inline notes, 1 means under review, 2 means refund succeeded and 3
                // means rejected. Only case 3 leaves tvDesc2 visible, because it carries the
                // refusal text.
                switch (status) {
                    case 1://审核中
                        tvStatus2.setText("审核中");
                        tvDesc2.setVisibility(View.GONE);
                        break;
                    case 2://退款成功
                        tvStatus2.setText("审核结束");
                        // One refund time stands for steps 2, 3 and 4, so all three rows show the
                        // same timestamp.
                        String rtime = bean.getRefund_time();
                        tvTime2.setText(rtime);

                        tvTime3.setText(rtime);
                        tvTime4.setText(rtime);
                        tvDesc4.setText("超级币已退至您的账户");

                        tvDesc2.setVisibility(View.GONE);
                        // Reveals the connector lines and the number, icon and row of steps 3 and
                        // 4, so the full four-step path is shown.
                        line2.setVisibility(View.VISIBLE);
                        line3.setVisibility(View.VISIBLE);

                        tvNum3.setVisibility(View.VISIBLE);
                        tvNum4.setVisibility(View.VISIBLE);
                        imageT3.setVisibility(View.VISIBLE);
                        imageT4.setVisibility(View.VISIBLE);
                        layoutTalk3.setVisibility(View.VISIBLE);
                        layoutTalk4.setVisibility(View.VISIBLE);
                        break;
                    case 3://被拒绝
                        // A rejection needs exactly two reason entries: index 0 is the application
                        // shown in step 1, and index 1 is the refusal. With any other count the
                        // callback returns and step 2 is left unchanged.
                        if (bean.getReason() == null || bean.getReason().size() != 2)
                            return;
                        RefundDetailBean.ReasonBean reasonBean = bean.getReason().get(1);
                        tvStatus2.setText("审核结束");
                        tvTime2.setText(reasonBean.getCtime());
                        // A null refusal text becomes an empty string, so the label never shows
                        // "null".
                        tvDesc2.setText("拒绝退款，原因："+(reasonBean.getReason()==null?"":reasonBean.getReason()));
                        break;
                }
            }

            @Override
            public void onError(int status, String msg) {
                // On error only a toast is shown, and the step views keep their layout defaults.
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void cancelRefund(String id) {
        // Takes the service from RetrofitClient rather than from the apiService field that the
        // detail load uses.
        RetrofitClient.getAPIService().postCancelRefundOrder(id).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                // Success only shows a toast. The screen stays open and its steps are not
                // reloaded.
                Toast.makeText(RefundWayActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int status, String msg) {
                Toast.makeText(RefundWayActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        // Page start is recorded before super.onResume and page end before super.onPause, so each
        // visible period is paired.
        MobclickAgent.onPageStart("退款进度页面");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("退款进度页面");
        super.onPause();
    }
}
