/*
 * Runs a prize-wheel screen for one video. It loads recent winners and the wheel layout, then on
 * each tap of the start image spins the wheel while asking the server for a draw. The server's
 * prize id, read against the wheel set that the list request reported, picks an end angle. When
 * the looping spin is cleared after three seconds, a one-second rotation to that angle runs, and a
 * second later a result dialog opens. The remaining draw count comes in through the intent extras
 * and drops by one per granted draw. It goes back to the caller under result code 25 when the user
 * leaves by the close icon, the dialog button or the back key.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.adapter.LotteryNameAdapter;
import com.valrira.quickestmiddlecomposition.baseclass.BaseActivity;
import com.valrira.quickestmiddlecomposition.baseclass.BaseResponse;
import com.valrira.quickestmiddlecomposition.bean.LotteryListBean;
import com.valrira.quickestmiddlecomposition.bean.LotteryResultBean;
import com.valrira.quickestmiddlecomposition.callback.HttpCallback;
import com.valrira.quickestmiddlecomposition.view.IconTextView;
import com.valrira.quickestmiddlecomposition.view.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class LotteryActivity extends BaseActivity {
    @BindView(R.id.image_bg)
    ImageView imageBg;
    @BindView(R.id.icon_close)
    IconTextView iconClose;
    @BindView(R.id.image_pan)
    ImageView imagePan;
    @BindView(R.id.image_start)
    ImageView imageStart;
    @BindView(R.id.layout_pan)
    RelativeLayout layoutPan;
    @BindView(R.id.ListView_lotteryname)
    MyListView ListViewLotteryname;
    @BindView(R.id.layout_namelist)
    LinearLayout layoutNamelist;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * End angle in degrees for the final rotation, set by each successful draw. A prize id that
     * matches no case keeps the previous draw's value, which is 0 before any draw.
     */
    private int targetAngle = 0;
    /**
     * Same list instance handed to nameAdapter, so entries added on load show after
     * notifyDataSetChanged. It holds at most three winners.
     */
    private List<LotteryListBean.LotlistBean> lotteryList;
    private LotteryNameAdapter nameAdapter;
    private Animation panAnimation;
    private AlertDialog resultDialog;
    /**
     * Reported by the list request. Values 1 to 3 choose both the wheel image and the prize-id
     * table used for the end angle. Any other value, including 0 before the list arrives, leads to
     * a random angle.
     */
    private int panGroups;//转盘套数
    private int remainingLotteryCount;//剩余抽奖次数
    /**
     * Set by the start tap and cleared only in showResultDialog and onError.
     */
    private boolean drawing;//转盘转动中，直到弹出结果或请求失败
    private String videoId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lottery;
    }

    @Override
    public void initView() {

        //设置抽奖背景图和宽高
        Point out = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        display.getSize(out);
        // The wheel background fills the width and is made 90% of the screen width tall. For
        // example, a 1080-pixel-wide display gives (int)(1080*0.9) = 972 pixels.
        int panWidth = (int) (out.x * 0.9);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, panWidth);

        imageBg.setImageBitmap(imageHelper.getBitmap(this, R.drawable.lottery_bg));
        imageBg.setLayoutParams(params);

        //设置抽奖转盘动画
        panAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_lottery_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        // Overrides whatever interpolator the resource sets, so the spin runs at constant speed.
        panAnimation.setInterpolator(lin);

    }


    @Override
    public void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // A missing count reads as 0, and then the start image only shows the no-draws toast.
        remainingLotteryCount = bundle.getInt("hasLotteryCount");
        videoId = bundle.getString("vid");
        lotteryList = new ArrayList<>();
        // The adapter keeps this same list, so later additions to lotteryList reach it.
        nameAdapter = new LotteryNameAdapter(activity, lotteryList);
        ListViewLotteryname.setAdapter(nameAdapter);
        // The wheel image and panGroups are set only once this request succeeds; a draw made
        // before then uses the random-angle branch.
        loadLotteryList(videoId);//加载抽奖滚动栏


    }

    @Override
    public void initListener() {
        iconClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("hasLotteryCount", remainingLotteryCount);
                Log.e("TAG", "剩余抽奖数" + remainingLotteryCount);
                intent.putExtras(bundle);
                // The caller receives result code 25 with the remaining count; the dialog button
                // and the back key send the same result.
                setResult(25, intent);
                finish();
            }
        });

        imageStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local count is lowered by each draw the server grants, so the value sent back
                // on exit is what is left. A tap while the wheel turns is ignored.
                if (drawing) {
                    return;
                }
                if (remainingLotteryCount > 0) {
                    drawing = true;
                    // The spin starts before the request is sent, so the wheel turns while the
                    // draw result is pending.
                    imagePan.startAnimation(panAnimation);
                    loadLotteryResult(videoId);//开始抽奖
                } else {
                    Toast.makeText(LotteryActivity.this, "您的抽奖资格已用完", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    //加载抽奖滚动栏
    private void loadLotteryList(String vid) {
        apiService.getLotteryListData(vid).enqueue(new HttpCallback<BaseResponse<LotteryListBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<LotteryListBean>> call, BaseResponse<LotteryListBean> response) {

                LotteryListBean data = response.getData();

                List<LotteryListBean.LotlistBean> lotlist = data.getLotlist(); //抽奖列表

                // A null or empty winner list leaves the name list unchanged, but the wheel set
                // below is still read.
                if (lotlist != null && lotlist.size() != 0) {
                    if (lotlist.size() > 3) {//获奖列表超过3条时只取前3条
                        lotteryList.add(lotlist.get(0));
                        lotteryList.add(lotlist.get(1));
                        lotteryList.add(lotlist.get(2));
                    } else {
                        lotteryList.addAll(lotlist);
                    }
                    nameAdapter.notifyDataSetChanged();
                }

                //设置抽奖转盘
                panGroups = data.getGroups(); //几套抽奖转盘
                // Only 1, 2 and 3 have an image; any other value leaves the wheel image as it was.
                switch (panGroups) {
                    case 1:
                        imagePan.setImageBitmap(imageHelper.getBitmap(LotteryActivity.this, R.drawable.lottery_wheel1));
                        break;
                    case 2:
                        imagePan.setImageBitmap(imageHelper.getBitmap(LotteryActivity.this, R.drawable.lottery_wheel2));
                        break;
                    case 3:
                        imagePan.setImageBitmap(imageHelper.getBitmap(LotteryActivity.this, R.drawable.lottery_wheel3));
                        break;
                }

            }

            @Override
            public void onError(int code, String msg) {
                // On failure panGroups stays 0, so later draws land on a random angle.
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadLotteryResult(String vid) {
        apiService.getLotteryResultData(vid).enqueue(new HttpCallback<BaseResponse<LotteryResultBean>>() {


            @Override
            public void onSuccess(Call<BaseResponse<LotteryResultBean>> call, BaseResponse<LotteryResultBean> response) {

                // The count drops only when the server grants a draw; a failed request leaves it
                // untouched.
                remainingLotteryCount--;
                LotteryResultBean data = response.getData();
                LotteryResultBean.LotsBean lots = data.getLots();
                final String name = lots.getName(); //获奖名称
                int prizeId = lots.getId(); //接口返回抽奖ID
                // Each wheel set uses its own block of ten prize ids (21-30, 1-10, 11-20). The
                // first id lands in [0,18), and each following id lands in a 36-degree band lying
                // 36 degrees lower. For example, id 24 on set 1 gives 234 plus a value in [0,36),
                // so 234 to 269.
                if (panGroups == 1) {
                    switch (prizeId) {
                        case 21:
                            targetAngle = (int) (Math.random() * 18);
                            break;
                        case 22:
                            targetAngle = (int) (Math.random() * 36) + 306;
                            break;
                        case 23:
                            targetAngle = (int) (Math.random() * 36) + 270;
                            break;
                        case 24:
                            targetAngle = (int) (Math.random() * 36) + 234;
                            break;
                        case 25:
                            targetAngle = (int) (Math.random() * 36) + 198;
                            break;
                        case 26:
                            targetAngle = (int) (Math.random() * 36) + 162;
                            break;
                        case 27:
                            targetAngle = (int) (Math.random() * 36) + 126;
                            break;
                        case 28:
                            targetAngle = (int) (Math.random() * 36) + 90;
                            break;
                        case 29:
                            targetAngle = (int) (Math.random() * 36) + 54;
                            break;
                        case 30:
                            targetAngle = (int) (Math.random() * 36) + 18;
                            break;
                    }
                } else if (panGroups == 2) {
                    switch (prizeId) {
                        case 1:
                            targetAngle = (int) (Math.random() * 18);
                            break;
                        case 2:
                            targetAngle = (int) (Math.random() * 36) + 306;
                            break;
                        case 3:
                            targetAngle = (int) (Math.random() * 36) + 270;
                            break;
                        case 4:
                            targetAngle = (int) (Math.random() * 36) + 234;
                            break;
                        case 5:
                            targetAngle = (int) (Math.random() * 36) + 198;
                            break;
                        case 6:
                            targetAngle = (int) (Math.random() * 36) + 162;
                            break;
                        case 7:
                            targetAngle = (int) (Math.random() * 36) + 126;
                            break;
                        case 8:
                            targetAngle = (int) (Math.random() * 36) + 90;
                            break;
                        case 9:
                            targetAngle = (int) (Math.random() * 36) + 54;
                            break;
                        case 10:
                            targetAngle = (int) (Math.random() * 36) + 18;
                            break;
                    }
                } else if (panGroups == 3) {
                    switch (prizeId) {
                        case 11:
                            targetAngle = (int) (Math.random() * 18);
                            break;
                        case 12:
                            targetAngle = (int) (Math.random() * 36) + 306;
                            break;
                        case 13:
                            targetAngle = (int) (Math.random() * 36) + 270;
                            break;
                        case 14:
                            targetAngle = (int) (Math.random() * 36) + 234;
                            break;
                        case 15:
                            targetAngle = (int) (Math.random() * 36) + 198;
                            break;
                        case 16:
                            targetAngle = (int) (Math.random() * 36) + 162;
                            break;
                        case 17:
                            targetAngle = (int) (Math.random() * 36) + 126;
                            break;
                        case 18:
                            targetAngle = (int) (Math.random() * 36) + 90;
                            break;
                        case 19:
                            targetAngle = (int) (Math.random() * 36) + 54;
                            break;
                        case 20:
                            targetAngle = (int) (Math.random() * 36) + 18;
                            break;
                    }
                } else {
                    // With no known wheel set, the end angle is any whole degree from 0 to 358.
                    targetAngle = (int) (Math.random() * 359);
                }

                // This listener is replaced on every successful draw, so only this draw's prize
                // name and angle reach the dialog. It fires when the looping spin is cleared
                // below.
                panAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // Rotates from 0 to targetAngle about the wheel's centre (pivot at 0.5,
                        // 0.5 of its own size) in one second. Fill-after holds the wheel at the
                        // end angle once it stops.
                        RotateAnimation rotateAnimation = new RotateAnimation(0, targetAngle * 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        rotateAnimation.setDuration(1000);
                        rotateAnimation.setFillAfter(true);
                        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                                Handler mHandler = new Handler();
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        showResultDialog(name);
                                    }
                                };
                                mHandler.postDelayed(runnable, 1000);  //1秒后弹出得奖弹出框
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        // Attaches the final rotation to the wheel in place of the spin that was
                        // just cleared.
                        imagePan.setAnimation(rotateAnimation);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // Clearing the spin after three seconds ends it, which calls onAnimationEnd of the
                // listener set above and starts the final rotation. A result dialog therefore
                // appears about five seconds after the reply arrives (3 s wait, 1 s rotation, 1 s
                // delay).
                Handler mHandler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        imagePan.clearAnimation();
                    }
                };
                mHandler.postDelayed(runnable, 3000);  //3秒后终止转盘动画


            }

            @Override
            public void onError(int code, String msg) {
                // On failure the spin is stopped directly; the listener an earlier draw left is
                // removed first, so no final rotation or dialog follows.
                drawing = false;
                panAnimation.setAnimationListener(null);
                imagePan.clearAnimation();
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //设置停止抽奖后弹出的对话框
    private void showResultDialog(String result) {
        // Clearing the flag here lets the start image take a new tap once the result is shown.
        drawing = false;
        resultDialog = new AlertDialog.Builder(this).create();
        final Window window = resultDialog.getWindow();
        // show() is skipped once the activity is finishing, but the window is still configured
        // below.
        if (!isFinishing()) {
            resultDialog.show();
        }
        // The layout is set after show(), so it replaces the content the dialog installs when
        // shown.
        window.setContentView(R.layout.alertdialog_lottery_result);
        Display d = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // Only the width changes. For example, a 1080-pixel-wide display gives (int)(1080*0.84) =
        // 907 pixels.
        p.width = (int) (d.getWidth() * 0.84);    //宽度为屏幕的84%
        window.setAttributes(p);     //设置生效
        Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
        ImageView status = (ImageView) window.findViewById(R.id.image_status);
        TextView tv_result = (TextView) window.findViewById(R.id.tv_result);
        TextView tv_prize = (TextView) window.findViewById(R.id.tv_prize);
        //设置弹出框内的抽奖结果

        if (!result.equals("谢谢参与")) { //抽中非"谢谢参与"奖项时弹出框效果
            // Any prize name other than the fixed no-prize string shows the winning image and puts
            // the name in the prize line.
            status.setImageBitmap(imageHelper.getBitmap(this, R.drawable.lottery_result_laugth));
            tv_result.setText("恭喜你抽中了");
            tv_prize.setText(result);
        }else { //抽中"谢谢参与"奖项时弹出框效果
            status.setImageBitmap(imageHelper.getBitmap(this, R.drawable.lottery_result_cry));
            tv_result.setText("差一点点哦~下次继续");
            tv_prize.setText("");
        }

        //给弹出框内按钮添加点击事件
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("hasLotteryCount", remainingLotteryCount);
                Log.e("TAG", "剩余抽奖数" + remainingLotteryCount);
                intent.putExtras(bundle);
                setResult(25, intent);
                // Sends the same result as the close icon, after dismissing the dialog.
                resultDialog.dismiss();
                finish();
            }
        });
    }

    //重写返回键的逻辑
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("hasLotteryCount", remainingLotteryCount);
        Log.e("TAG", "剩余抽奖数" + remainingLotteryCount);
        intent.putExtras(bundle);
        setResult(25, intent);
        // super.onBackPressed() finishes the activity, so the result set just before is delivered
        // to the caller.
        super.onBackPressed();


    }

    @Override
    public void onResume() {
        // Page tracking pairs onPageStart here with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("LotteryScreen");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("LotteryScreen");
        super.onPause();
    }
}
