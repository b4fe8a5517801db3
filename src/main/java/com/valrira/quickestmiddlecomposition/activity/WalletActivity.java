/*
 * Wallet screen: shows the saved user's avatar and phone number, fetches the coin balance and
 * links to recharge history, online recharge and a dialog that explains coins. initView reads the
 * user object stored in preferences under "USER_DATA". initData writes the balance when the
 * request succeeds; a failed request is ignored and leaves the balance text as the layout set it.
 * initListener wires the three click targets.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.baseclass.BaseActivity;
import com.valrira.quickestmiddlecomposition.baseclass.BaseResponse;
import com.valrira.quickestmiddlecomposition.bean.PersonalBean;
import com.valrira.quickestmiddlecomposition.bean.RechargeBean;
import com.valrira.quickestmiddlecomposition.callback.HttpCallback;
import com.valrira.quickestmiddlecomposition.view.TopBar;

import prefs.PrefsHelper;

import retrofit2.Call;

public class WalletActivity extends BaseActivity {
    private PersonalBean userInfo;
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_balance_value)
    TextView tvBalanceValue;
    @BindView(R.id.layout_topbar)
    LinearLayout layoutTopbar;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_phonenum)
    TextView tvPhonenum;
    @BindView(R.id.ll_recharge_help)
    LinearLayout llRechargeHelp;
    @BindView(R.id.iv_online_recharge)
    ImageView ivOnlineRecharge;


    /**
     * Holds the latest explanation dialog so its OK button can dismiss it; each open replaces it
     * with a new dialog.
     */
    private AlertDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void initView() {
        // The cast and the calls below expect a PersonalBean to be stored under this key.
        userInfo = (PersonalBean) PrefsHelper.getObject(activity, "USER_DATA");
        imageHelper.loadImage(userInfo.getAvatar(),ivAvatar);
        tvPhonenum.setText(userInfo.getPhone());
    }

    @Override
    public void initData() {
        apiService.getRechargeInfo().enqueue(new HttpCallback<BaseResponse<RechargeBean>>() {

            @Override
            public void onSuccess(Call<BaseResponse<RechargeBean>> call, BaseResponse<RechargeBean> response) {
                // The coin count is shown as its String.valueOf text; nothing else updates this
                // field.
                tvBalanceValue.setText(String.valueOf(response.getData().getCoins()));
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    @Override
    public void initListener() {
        llRechargeHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCoinExplainDialog();
            }
        });

        // The right-hand button of the top bar opens the recharge history.
        topbar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, RechargeHistoryActivity.class);
                startActivity(intent);
            }
        });

        ivOnlineRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity,OnlineRechargeActivity.class);
                startActivity(intent);
            }
        });
    }

    private void showCoinExplainDialog() {
        dialog = new AlertDialog.Builder(activity, R.style.dialog_center).create();
        Window window = dialog.getWindow();
        // The dialog is shown first and its window content is replaced afterwards with the custom
        // layout; the button lookup below then searches that layout.
        dialog.show();
        window.setContentView(R.layout.alertdialog_explain_coin);
        Button btnOk = (Button) window.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
