/*
 * Lets the user pick a grade and then a class in a single list, saving each choice to the profile
 * on the server. The list starts with the grade adapter; a successful grade update swaps in the
 * class adapter, retitles the top bar and replaces the item listener, so one ListView serves both
 * steps. A successful class update shows a confirmation and closes the screen. The caller passes
 * the starting selections, and optionally its own grade labels, as intent extras.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.adapter.SingleChoiceAdapter;
import com.valrira.quickestmiddlecomposition.baseclass.BaseActivity;
import com.valrira.quickestmiddlecomposition.baseclass.BaseResponse;
import com.valrira.quickestmiddlecomposition.callback.HttpCallback;
import com.valrira.quickestmiddlecomposition.view.TopBar;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

public class GradeSettingActivity extends BaseActivity {
    /**
     * Both adapters are built in initView, each with its initial selected position from the
     * extras.
     */
    private SingleChoiceAdapter gradeAdapter;
    private SingleChoiceAdapter classAdapter;

    @BindView(R.id.topbar)
    TopBar topBar;
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Default grade labels; the code sent for a row comes from its position in initListener, not
     * from the label.
     */
    private String[] gradeNames = {
            "小一", "小二", "小三", "小四", "小五", "小六", "初一",
            "初二", "初三", "高一", "高二", "高三", "大一"};
    /**
     * Thirty class labels; row position p is sent as class number p + 1.
     */
    private String[] classNames = {
            "1班", "2班", "3班", "4班", "5班", "6班", "7班", "8班", "9班", "10班", "11班",
            "12班", "13班", "14班", "15班", "16班", "17班", "18班", "19班", "20班", "21班",
            "22班", "23班", "24班", "25班", "26班", "27班", "28班", "29班", "30班"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_gradesetting;
    }

    @Override
    public void initView() {
        // The intent must carry extras; an absent "classid" or "gradeid" reads as 0.
        String[] gradeArray = getIntent().getExtras().getStringArray("gradeArray");
        int classId = getIntent().getExtras().getInt("classid");
        int gradeId = getIntent().getExtras().getInt("gradeid");
        /**
         * 传入了grade数组则替换默认的年级列表
         */
        if (gradeArray != null) {
            // Only the labels change; grade codes are still computed from row position alone.
            gradeNames = gradeArray;
        }
        gradeAdapter = new SingleChoiceAdapter(this, gradeNames, gradeId);
        classAdapter = new SingleChoiceAdapter(this, classNames, classId);

        listview.setAdapter(gradeAdapter);

    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gradeAdapter.setSelectedPosition(position);
                String gradeCode = "";
                // Keeps codes four digits: position 0 gives "1001", 8 gives "1009", 9 gives "1010"
                // and 12 gives "1013".
                if (position < 9) {
                    gradeCode = "100" + String.valueOf(position + 1);
                } else {
                    gradeCode = "10" + String.valueOf(position + 1);
                }
                // The row is marked before the request; on failure the message is shown and the
                // grade list and mark stay.
                updateGrade(gradeCode);

            }
        });
    }

    private void updateGrade(String grade) {
        apiService.postUpdateProfile(grade, "grade").enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                // The list switches only here, and the new listener replaces the grade one, so
                // later taps go to updateClass.
                listview.setAdapter(classAdapter);
                topBar.setTitle("选择班级");
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        classAdapter.setSelectedPosition(position);
                        // Position 0 is sent as "1".
                        updateClass("" + (position + 1));
                    }
                });
            }

            @Override
            public void onError(int error_code, String msg) {
                Toast.makeText(GradeSettingActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updateClass(String classes) {
        apiService.postUpdateProfile(classes, "classes").enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                Toast.makeText(GradeSettingActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                // Closes only once the class is saved; on error the class list stays for another
                // try.
                finish();
            }

            @Override
            public void onError(int error_code, String msg) {
                Toast.makeText(GradeSettingActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        // Page timing under "GradeSettingScreen", closed in onPause.
        MobclickAgent.onPageStart("GradeSettingScreen");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("GradeSettingScreen");
        super.onPause();
    }
}
