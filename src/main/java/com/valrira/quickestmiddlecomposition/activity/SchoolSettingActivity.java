/*
 * Lists the schools for the area and grade received in the Intent extras and saves the tapped one
 * as the user's school. initView creates the empty list and the adapter over it; the load started
 * in initData appends into that same list in its success callback and then refreshes the adapter.
 * Tapping a row marks its id as selected in the adapter and posts it as the profile's school
 * field. On success the screen closes; on error it stays open and shows the message.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.adapter.SchoolAdapter;
import com.valrira.quickestmiddlecomposition.baseclass.BaseActivity;
import com.valrira.quickestmiddlecomposition.baseclass.BaseResponse;
import com.valrira.quickestmiddlecomposition.bean.SchoolBean;
import com.valrira.quickestmiddlecomposition.callback.HttpCallback;
import com.valrira.quickestmiddlecomposition.net.RetrofitClient;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 学校选择界面
 */

public class SchoolSettingActivity extends BaseActivity {
    @BindView(R.id.listview)
    ListView listview;
    private List<SchoolBean> schoolList;
    private SchoolAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_schoolsetting;
    }

    @Override
    public void initView() {
        schoolList = new ArrayList<>();
        // Looks up the same id that the @BindView field is bound to.
        listview = (ListView) findViewById(R.id.listview);
        adapter = new SchoolAdapter(activity, schoolList, 0);
        listview.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // getExtras() returns null when the Intent has no extras, which would throw here. A
        // missing gradeid reads as 0 and a missing areaid as null.
        int gradeId = getIntent().getExtras().getInt("gradeid");
        loadSchools(getIntent().getExtras().getString("areaid"), gradeId);
    }

    @Override
    public void initListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes schoolList directly because the adapter was built over this
                // same list object.
                SchoolBean schoolBean = schoolList.get(position);
                // The row is marked before the server answers, and nothing in onError clears that
                // mark.
                adapter.setSelectedId(schoolBean.getId());
                updateSchool(schoolBean.getId());
            }
        });
    }

    private void loadSchools(String areaId, int gradeId) {
        apiService.getSchoolInfo(areaId, gradeId).enqueue(new HttpCallback<BaseResponse<List<SchoolBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<List<SchoolBean>>> call, BaseResponse<List<SchoolBean>> response) {
                List<SchoolBean> schoolBeen = response.getData();
                // Null or empty data leaves the list unchanged, but the adapter is still notified.
                if (schoolBeen != null && schoolBeen.size() != 0) {
                    // addAll appends rather than replaces; this is safe only because loadSchools
                    // is called just once, from initData.
                    schoolList.addAll(schoolBeen);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updateSchool(int schoolId) {
        // The id goes out as a string, so 12 becomes "12", and "school" names the profile field to
        // update; this call uses RetrofitClient's service instead of the inherited apiService.
        RetrofitClient.getAPIService().postUpdateProfile("" + schoolId, "school").enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                Toast.makeText(SchoolSettingActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                // The screen closes only after the server has accepted the change.
                finish();
            }

            @Override
            public void onError(int code, String message) {
                Toast.makeText(SchoolSettingActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("学校设置页面");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("学校设置页面");
        super.onPause();
    }
}
