/*
 * Shows the user's nickname and avatar and opens other screens from the profile tab's entries.
 * initListener first fills the header from the PersonalBean cached under USER_DATA in PrefsHelper.
 * Each time the host reports the tab visible, loadPersonalData fetches a fresh bean, writes it
 * back to that cache and redraws the header and MainActivity's unread dot. Results from the
 * settings screens update the avatar or nickname directly by result code, without a new fetch.
 * onResume and onPause send matching analytics page start and end events.
 */
package com.valrira.quickestmiddlecomposition.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.activity.APPShareActivity;
import com.valrira.quickestmiddlecomposition.activity.FeedbackActivity;
import com.valrira.quickestmiddlecomposition.activity.MainActivity;
import com.valrira.quickestmiddlecomposition.activity.OrderActivity;
import com.valrira.quickestmiddlecomposition.activity.QuestionBankSActivity;
import com.valrira.quickestmiddlecomposition.activity.SettingActivity;
import com.valrira.quickestmiddlecomposition.activity.ShoppingCartActivity;
import com.valrira.quickestmiddlecomposition.activity.UserSettingActivity;
import com.valrira.quickestmiddlecomposition.activity.WalletActivity;
import com.valrira.quickestmiddlecomposition.baseclass.BaseFragment;
import com.valrira.quickestmiddlecomposition.baseclass.BaseResponse;
import com.valrira.quickestmiddlecomposition.bean.PersonalBean;
import com.valrira.quickestmiddlecomposition.callback.HttpCallback;
import com.valrira.quickestmiddlecomposition.utils.ViewHitTester;
import com.valrira.quickestmiddlecomposition.view.IconTextView;
import com.valrira.quickestmiddlecomposition.view.PersonalItemView;
import com.umeng.analytics.MobclickAgent;

import prefs.PrefsHelper;
import listener.VisibilityListener;
import retrofit2.Call;

public class MineFragment extends BaseFragment implements VisibilityListener
{

    /**
     * Bound by MineFragment_ViewBinding; these fields are null once it unbinds, so they may only
     * be used while the view exists.
     */
    @BindView(R.id.ll_container) LinearLayout llContainer;
    @BindView(R.id.itv_setting) IconTextView itvSetting;
    /**
     * Besides its own click listener, the avatar also receives touches forwarded from llContainer
     * in initData.
     */
    @BindView(R.id.iv_avatar) ImageView ivAvatar;
    @BindView(R.id.tv_user_nick) TextView tvUserNick;
    @BindView(R.id.piv_my_wallet) PersonalItemView pivMyWallet;
    @BindView(R.id.piv_my_order) PersonalItemView pivMyOrder;
    @BindView(R.id.piv_question_bank) PersonalItemView pivQuestionBank;
    @BindView(R.id.piv_shopping_cart) PersonalItemView pivShoppingCart;
    @BindView(R.id.piv_invite) PersonalItemView pivInvite;
    @BindView(R.id.piv_customer_service) PersonalItemView pivCustomerService;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void initListener(View view)
    {
        // Reads the bean that the last successful loadPersonalData stored, so the header shows
        // cached data before any request returns; when nothing is cached the header keeps its
        // layout defaults.
        PersonalBean userData = (PersonalBean) PrefsHelper.getObject(activity, "USER_DATA");
        if (userData != null)
        {
            // A nick that is null or the literal text "null" counts as unset; the header then
            // shows a fixed prefix followed by the uid, e.g. uid 42 gives the prefix plus 42.
            if (userData.getNick() != null && !userData.getNick().equals("null"))
                tvUserNick.setText(userData.getNick());
            else
                tvUserNick.setText("超级学员" + userData.getUid());

            imageHelper.loadImage(userData.getAvatar(), ivAvatar, -1);
        }
    }

    @Override
    public void initView()
    {
    }

    @Override
    public void initData()
    {
        // Each entry opens its screen with startActivity. Six of the eight handlers below first
        // log a MobclickAgent event named by the second argument; the wallet and customer service
        // entries log none.
        pivMyWallet.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(activity, WalletActivity.class);
                startActivity(intent);
            }
        });

        pivMyOrder.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                MobclickAgent.onEvent(activity, "personal_waitpay");

                Intent intent = new Intent(activity, OrderActivity.class);
                Bundle bundle = new Bundle();
                // The order screen receives type as the string "0", not an int, inside its extras
                // bundle.
                bundle.putString("type", "0");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        pivQuestionBank.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                MobclickAgent.onEvent(activity, "personal_testbank");

                Intent intent = new Intent(activity, QuestionBankSActivity.class);
                // subject is passed as the int 1.
                intent.putExtra("subject", 1);
                startActivity(intent);
            }
        });

        pivShoppingCart.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                MobclickAgent.onEvent(activity, "personal_shoppingcart");

                Intent intent = new Intent(activity, ShoppingCartActivity.class);
                startActivity(intent);
            }
        });

        pivCustomerService.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(activity, FeedbackActivity.class);
                startActivity(intent);
            }
        });

        pivInvite.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                MobclickAgent.onEvent(activity, "index_app_share");

                Intent intent = new Intent(activity, APPShareActivity.class);
                startActivity(intent);
            }
        });

        itvSetting.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                MobclickAgent.onEvent(activity, "personal_seeting");

                Intent intent = new Intent(activity, SettingActivity.class);
                // Re-reads the cached bean at click time, so the settings screen gets whatever
                // loadPersonalData stored most recently.
                intent.putExtra("UserData", (PersonalBean) PrefsHelper.getObject(activity, "USER_DATA"));
                // onActivityResult below checks only resultCode and data, never this request code
                // or the one used for the avatar, so any screen that returns 5018 to 5020 updates
                // the header.
                startActivityForResult(intent, 4100);
            }
        });

        ivAvatar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                MobclickAgent.onEvent(activity, "personal_avatar");
                Intent intent = new Intent(activity, UserSettingActivity.class);
                startActivityForResult(intent, 5011);
            }
        });

        // Forwards a touch to the avatar when ViewHitTester reports the raw screen point inside
        // it; otherwise returns false so the container does not consume the event.
        llContainer.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                boolean result = false;
                if (ViewHitTester.isPointInView(ivAvatar, (int) motionEvent.getRawX(), (int) motionEvent.getRawY()))
                {
                    // Returning the avatar's result means the container keeps receiving the rest
                    // of a gesture only when the avatar handled its down event.
                    result = ivAvatar.dispatchTouchEvent(motionEvent);
                }
                return result;
            }
        });
    }

    /**
     * Runs on every visible signal. The request is asynchronous and its callback writes to the
     * bound views, so they must still be bound when it returns.
     */
    private void loadPersonalData()
    {
        apiService.getPersonal().enqueue(new HttpCallback<BaseResponse<PersonalBean>>()
        {
            @Override
            public void onSuccess(Call<BaseResponse<PersonalBean>> call, BaseResponse<PersonalBean> response)
            {
                PersonalBean userData = response.getData();
                // Caches the fresh bean before drawing it, so initListener and the settings click
                // read this data next time.
                PrefsHelper.putObject(activity, "USER_DATA", userData);

                if (userData.getNick() != null && !userData.getNick().equals("null"))
                {
                    tvUserNick.setText(userData.getNick());
                }
                else
                {
                    tvUserNick.setText("超级学员" + userData.getUid());
                }

                imageHelper.loadImage(userData.getAvatar(), ivAvatar, -1);

                // A non-zero unread count calls showReadDot on MainActivity, zero hides the
                // dot; the cast requires that this fragment is only hosted by MainActivity.
                if (userData.getUnread() != 0)
                {
                    ((MainActivity) activity).showReadDot();
                }
                else
                {
                    ((MainActivity) activity).hideReadDot();
                }
            }

            // Failures are ignored; the header keeps the cached or previously loaded values.
            @Override
            public void onError(int errorCode, String msg)
            {

            }
        });
    }

    @Override
    public void onPause()
    {
        // The page name must match the one passed to onPageStart in onResume so analytics can pair
        // the two events.
        MobclickAgent.onPageEnd("我的");
        super.onPause();
    }

    @Override
    public void onResume()
    {
        MobclickAgent.onPageStart("我的");
        super.onResume();
    }

    @Override
    public void onVisibilityChanged(boolean visible)
    {
        // Only a true signal triggers a fetch, so every return to the tab makes one request and
        // hiding it does nothing.
        if (visible)
        {
            loadPersonalData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Results without an intent or without extras are ignored.
        if (data != null)
        {
            Bundle bundle = data.getExtras();

            if (bundle != null)
            {
                // 5018 carries only avatar, 5019 only nick, and 5020 both; any other result code
                // changes nothing.
                if (resultCode == 5018)
                {
                    //更换头像
                    imageHelper.loadImage(bundle.getString("avatar"), ivAvatar, -1);
                }
                else if (resultCode == 5019)
                {
                    //更改昵称
                    tvUserNick.setText(bundle.getString("nick"));
                }
                else if (resultCode == 5020)
                {
                    imageHelper.loadImage(bundle.getString("avatar"), ivAvatar, -1);
                    tvUserNick.setText(bundle.getString("nick"));
                }
            }
        }
    }
}
