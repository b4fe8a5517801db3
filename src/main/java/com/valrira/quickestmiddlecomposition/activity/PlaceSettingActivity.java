/*
 * Lets the user pick a place in three steps. initData loads the provinces; each row click loads
 * the cities of the chosen province, then the districts of the chosen city, and a click at the
 * last step saves the district id through postUpdateProfile under "area". The click listener and
 * PlaceCallback share step and ids. Each answer refills ids in the same order as the names it
 * gives the adapter, so a row position maps to the id shown at that position. The title changes
 * with each step.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.adapter.SingleChoiceAdapter;
import com.valrira.quickestmiddlecomposition.baseclass.BaseActivity;
import com.valrira.quickestmiddlecomposition.baseclass.BaseResponse;
import com.valrira.quickestmiddlecomposition.bean.AreaBean;
import com.valrira.quickestmiddlecomposition.bean.CityBean;
import com.valrira.quickestmiddlecomposition.bean.ProviceBean;
import com.valrira.quickestmiddlecomposition.callback.HttpCallback;
import com.valrira.quickestmiddlecomposition.view.TopBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Picks the user's place in three steps, province, city and district, and saves the district.
 */
public class PlaceSettingActivity extends BaseActivity {
    private TopBar topBar;
    private ListView listview;
    /**
     * The ids of the rows the list shows, in their order.
     */
    private final List<String> ids = new ArrayList<>();
    /**
     * 0 while provinces show, 1 for cities, 2 for districts; it only moves forward.
     */
    private int step;

    @Override
    public int getLayoutId() {
        return R.layout.activity_schoolsetting;
    }

    @Override
    public void initView() {
        topBar = (TopBar) findViewById(R.id.topbar);
        listview = (ListView) findViewById(R.id.listview);
    }

    @Override
    public void initData() {
        topBar.setTitle("选择省份");
        apiService.getProviceInfo().enqueue(new PlaceCallback<ProviceBean>() {
            @Override
            String nameOf(ProviceBean place) {
                return place.getName();
            }
        });
    }

    @Override
    public void initListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, with ids ["11", "12", "13"] a click on position 2 asks for the
                // cities of 13. A key that is not a number makes parseInt throw.
                int placeId = Integer.parseInt(ids.get(position));
                // The step is advanced and the title changed before the next list arrives.
                if (step == 0) {
                    step = 1;
                    topBar.setTitle("选择城市");
                    apiService.getCityInfo(placeId).enqueue(new PlaceCallback<CityBean>() {
                        @Override
                        String nameOf(CityBean place) {
                            return place.getName();
                        }
                    });
                } else if (step == 1) {
                    step = 2;
                    topBar.setTitle("选择区县");
                    apiService.getDistrictInfo(placeId).enqueue(new PlaceCallback<AreaBean>() {
                        @Override
                        String nameOf(AreaBean place) {
                            return place.getName();
                        }
                    });
                } else {
                    // At the last step the id string is sent as it came from the server, unparsed.
                    saveArea(ids.get(position));
                }
            }
        });
    }

    private void saveArea(String areaId) {
        // SaveCallback confirms and finishes this screen on success, or shows the error message.
        apiService.postUpdateProfile(areaId, "area").enqueue(new ProfileFieldActivity.SaveCallback(activity));
    }

    /**
     * Shows the places of an answer, keyed by id.
     */
    private abstract class PlaceCallback<T> extends HttpCallback<BaseResponse<Map<String, T>>> {

        /**
         * Each step's anonymous subclass supplies the text shown for its own place type.
         */
        abstract String nameOf(T place);

        @Override
        public void onSuccess(Call<BaseResponse<Map<String, T>>> call, BaseResponse<Map<String, T>> response) {
            // Cleared before the refill so positions and ids stay aligned with the new names.
            ids.clear();
            List<String> names = new ArrayList<>();
            // Rows follow the entry order of the returned map, and ids and names are added in
            // step, one entry at a time.
            for (Map.Entry<String, T> entry : response.getData().entrySet()) {
                ids.add(entry.getKey());
                names.add(nameOf(entry.getValue()));
            }
            listview.setAdapter(new SingleChoiceAdapter(activity, names.toArray(new String[0]), -1));
        }

        @Override
        public void onError(int code, String msg) {
            // Only the message is shown; the list is left as it was.
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
