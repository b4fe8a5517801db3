/*
 * Shows a student's quiz overview. It shows the total count, the correct rate and the beat
 * percent, plus a per-subject pie chart with a matching subject grid. It also draws a bar chart of
 * questions done per day over a gray background bar chart. loadData fires two independent requests
 * whose callbacks fill shared fields and redraw. Two flags make the refresh spinner and loading
 * dialog close only after both requests have returned, with data or with an error. The pie and
 * grid share subjectDataList, and indexMapList links each pie slice back to its grid entry, so a
 * tap on either side updates the same detail labels.
 */
package com.valrira.quickestmiddlecomposition.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.activity.QuestionBankSActivity;
import com.valrira.quickestmiddlecomposition.adapter.SubjectGridAdapter;
import com.valrira.quickestmiddlecomposition.adapter.TimeChooseAdapter;
import com.valrira.quickestmiddlecomposition.baseclass.BaseFragment;
import com.valrira.quickestmiddlecomposition.baseclass.BaseResponse;
import com.valrira.quickestmiddlecomposition.bean.ModuleDoQuestionBean;
import com.valrira.quickestmiddlecomposition.bean.ModuleQuestionInfoBean;
import com.valrira.quickestmiddlecomposition.bean.SubjectIndexData;
import com.valrira.quickestmiddlecomposition.callback.HttpCallback;
import com.valrira.quickestmiddlecomposition.net.TokenStore;
import com.valrira.quickestmiddlecomposition.utils.DateUtils;
import com.valrira.quickestmiddlecomposition.utils.ChartUtils;
import com.valrira.quickestmiddlecomposition.view.MyGridView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;

public class TestOrbitFragment extends BaseFragment implements CanRefreshLayout.OnRefreshListener {

    /**
     * Parallel arrays read from resources in initView: timeLabels[i] is shown in the time dialog
     * and timePatterns[i] is the matching timeRange value sent with the overview request.
     */
    private String[] timeLabels;
    private String[] timePatterns;
    /**
     * Per-subject drawable names and color strings, read by subject index in updatePieChart;
     * per-index entries are read only when fewer than 7 subjects arrive, otherwise entry 0 is
     * reused.
     */
    private String[] circleBgResNames;
    private String[] moduleColorStrings;

    //    查询时间范围
    private String timeRange = "week";
    /**
     * Set false at the start of each loadData and true when its request ends with success or
     * error; each callback checks the other flag, so only the later one ends the refresh and
     * closes the dialog.
     */
    private boolean infoLoaded = false;
    private boolean doQuestionLoaded = false;
    /**
     * Bar chart data: one date label per bar, plus per-bar heights and colors that updateBarCharts
     * rebuilds on each load.
     */
    private List<String> chartXLabels;
    private List<Float> chartYvalue;
    private List<Integer> chartYColor;
    /**
     * Largest bar value of the latest load, used as the height of the gray background chart.
     */
    private float maxYvalue;
    private ModuleQuestionInfoBean questionInfo;
    private SubjectGridAdapter subjectAdapter;
    /**
     * Subjects in the order the modules map iterates; a grid position equals an index in this
     * list.
     */
    private List<SubjectIndexData> subjectDataList;
    /**
     * indexMapList.get(slice) is the subjectDataList index of that pie slice. Subjects with value
     * 0 get no slice, so the two can differ: values 10, 0, 5 give two slices that map to indexes 0
     * and 2.
     */
    private List<Integer> indexMapList;
    /**
     * Holds the single gray color used for every background bar; noDataColor is the same gray and
     * also serves as the empty pie color.
     */
    private List<Integer> chartYColorNone;
    private int noDataColor;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_test_orbit, container, false);
    }

    @Override
    public void initListener(View v) {
        crlRefresh.setOnRefreshListener(this);
        //柱状图背景使用无数据时的灰色
        chartYColorNone = new ArrayList<>();
        noDataColor = ContextCompat.getColor(activity, R.color.nodata_color);
        chartYColorNone.add(noDataColor);
        //兼容没数据情况下显示为灰色扇形
        ChartUtils.setEmptyPieChart(chartTestCountPie, noDataColor);
        //按请求时间生成日期标签
        chartXLabels = DateUtils.buildDateLabels(DateUtils.parseDate(TokenStore.getTokenStore().getRequestTime()));
        // Draws the gray background bars with a maximum of 0 until bar data arrives;
        // updateBarCharts redraws them with the real maximum.
        ChartUtils.setBgBarChart(ccvBgChart, chartXLabels, chartYColorNone, 0f);
        // These lists are created once and cleared in place on each load, so the adapter and
        // charts keep the same instances.
        chartYColor = new ArrayList<>();
        chartYvalue = new ArrayList<>();
        subjectDataList = new ArrayList<>();
        indexMapList = new ArrayList<>();
    }

    @Override
    public void initView() {
        timeLabels = getResources().getStringArray(R.array.arrTime);
        timePatterns = getResources().getStringArray(R.array.arrTimePattern);
        circleBgResNames = getResources().getStringArray(R.array.moduleCircleBgResId);
        moduleColorStrings = getResources().getStringArray(R.array.moduleColorStr);
        // The adapter holds this same list instance, which updatePieChart clears and refills, so
        // notifyDataSetChanged there is enough to refresh the grid.
        subjectAdapter = new SubjectGridAdapter(activity, subjectDataList);
        gvSubject.setAdapter(subjectAdapter);

        // The first load runs with the default timeRange of "week".
        loadData(false);
    }

    @Override
    public void initData() {
        //触摸饼状图时阻止父布局拦截事件
        chartTestCountPie.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops enclosing views from intercepting the gesture, so touches on the pie stay
                // with the chart; returning false lets the chart still handle the event itself.
                chartTestCountPie.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        chartTestCountPie.setOnChartValueSelectedListener(new PieSelectListener());
        //科目选择
        gvSubject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //通过查表获得真实的索引
                for (int i = 0, size = indexMapList.size(); i < size; i++) {
                    if (indexMapList.get(i) == position) {
                        // Passing true fires the selection listener, so PieSelectListener updates
                        // the detail labels just as a tap on the slice would.
                        chartTestCountPie.highlightValue(new Highlight(i, subjectDataList.get(position).getModuleValue(), 0), true);
                    }
                }
            }
        });
        //选择时间
        tvTimeChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeChooseDialog();
            }
        });
        //学习报告
        llCheckLastStudyReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, QuestionBankSActivity.class);
                // Sends subject 1, the same module id that both requests in loadData use.
                intent.putExtra("subject", 1);
                startActivity(intent);
            }
        });
    }

    private void showTimeChooseDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.dialog_center).create();
        Window window = dialog.getWindow();
        // show() comes before setContentView so the custom layout replaces the content that
        // AlertDialog installs when it is first shown.
        dialog.show();
        window.setContentView(R.layout.alertdialog_time_choose);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        // For example, a 1080-pixel-wide display gives a dialog 907 pixels wide.
        params.width = (int) (display.getWidth() * 0.84); // 宽度为屏幕宽度的0.84
        window.setAttributes(params);
        GridView gv_time = (GridView) window.findViewById(R.id.gv_time);
        String defaultTime = tvTimeChoose.getText().toString();
        TimeChooseAdapter timeChooseAdapter = new TimeChooseAdapter(activity, timeLabels, defaultTime);
        gv_time.setAdapter(timeChooseAdapter);
        gv_time.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvTimeChoose.setText(timeLabels[position]);
                // The label and the pattern share an index, so both resource arrays must keep the
                // same length and order.
                timeRange = timePatterns[position];
                dialog.dismiss();
                // Reloads at once; only the overview request uses the new timeRange.
                loadData(false);
            }
        });
    }

    public void loadData(boolean showDialog) {
        // Both flags are cleared before the requests go out; the dialog and refresh spinner stay
        // up until both are true again.
        infoLoaded = false;
        doQuestionLoaded = false;
        //测验总览
        showDialog("努力加载中...");
        // Module 1 overview for the chosen timeRange; it fills the totals, the pie chart and the
        // subject grid.
        apiService.getModuleQuestionInfoData(1, timeRange).enqueue(new HttpCallback<BaseResponse<ModuleQuestionInfoBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ModuleQuestionInfoBean>> call, BaseResponse<ModuleQuestionInfoBean> response) {
                infoLoaded = true;
                questionInfo = response.getData();
                // A count of 0 shows "--" for both the total and the rate, so the rate division
                // below only runs with a non-zero count.
                int count = questionInfo.getAmount().getCount();
                if (count != 0) {
                    tvTotalCompleteQuestionNum.setText(String.valueOf(count));
                    // The percent is formatted with at most 2 fraction digits and "%" appended, so 3
                    // right out of 4 shows "75%".
                    float rightRate = 100f * questionInfo.getAmount().getRight() / questionInfo.getAmount().getCount();
                    NumberFormat numberFormat = NumberFormat.getNumberInstance();
                    numberFormat.setMaximumFractionDigits(2);
                    String result = numberFormat.format(rightRate) + "%";
                    SpannableString spannableString = new SpannableString(result);
                    // Only the final "%" character gets the accent color and a 15dp size.
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.font_a2)),
                            result.length() - 1, result.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(15, true), result.length() - 1, result.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvTotalTightRate.setText(spannableString);
                } else {
                    tvTotalCompleteQuestionNum.setText("--");
                    tvTotalTightRate.setText("--");
                }
                // beat is shown as-is with "%" added, so 12.5 becomes "12.5%" and 80.0 becomes
                // "80.0%"; exactly 0 shows "--".
                double beat = questionInfo.getAmount().getBeat();
                if(beat != 0){
                    String beatStudentPercent = beat+"%";
                    SpannableString spannableString = new SpannableString(beatStudentPercent);
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.font_a2)),
                            beatStudentPercent.length() - 1, beatStudentPercent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(15, true), beatStudentPercent.length() - 1, beatStudentPercent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvBeatStudentPercent.setText(spannableString);
                }else{
                    tvBeatStudentPercent.setText("--");
                }

                // The pie and grid are rebuilt before the completion check, so they update even
                // when this callback returns first.
                updatePieChart();
                if (doQuestionLoaded) {
                    crlRefresh.refreshComplete();
                    dismissDialog();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // The request counts as done even on failure, so the dialog still closes once the
                // other request returns.
                infoLoaded = true;
                if (doQuestionLoaded) {
                    crlRefresh.refreshComplete();
                    dismissDialog();
                }
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
        //近七日完成题目
        apiService.getModuleDoQuestionData(1, "week").enqueue(new HttpCallback<BaseResponse<ModuleDoQuestionBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ModuleDoQuestionBean>> call, BaseResponse<ModuleDoQuestionBean> response) {
                doQuestionLoaded = true;
                // Date labels are rebuilt from the stored request time on each success, so the x
                // axis follows the latest request time.
                chartXLabels = DateUtils.buildDateLabels(DateUtils.parseDate(TokenStore.getTokenStore().getRequestTime()));
                doQuestionInfo = response.getData();
                updateBarCharts();
                if (infoLoaded) {
                    crlRefresh.refreshComplete();
                    dismissDialog();
                }
            }


            @Override
            public void onError(int errorCode, String msg) {
                // On error the bar charts keep whatever they last drew.
                doQuestionLoaded = true;
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                if (infoLoaded) {
                    crlRefresh.refreshComplete();
                    dismissDialog();
                }
            }
        });

    }

    /**
     * Latest bar chart response, read by updateBarCharts.
     */
    private ModuleDoQuestionBean doQuestionInfo;

    /**
     * Splits the chart list into bar heights and one color per bar, then redraws both bar charts
     * with the shared date labels.
     */
    private void updateBarCharts() {
        chartYvalue.clear();
        chartYColor.clear();
        List<ModuleDoQuestionBean.ChartBean> list = this.doQuestionInfo.getChart();
        float topValue;
        // A missing or empty list returns right after the clears, without redrawing, so the charts
        // keep what they last showed.
        if (null == list || list.size() == 0) {
            return;
        } else {
            // Element 0 only seeds topValue and bars start at element 1, so topValue ends as the
            // largest total of the whole list, element 0 included.
            topValue = list.get(0).getTotal();
            for (int i = 1, size = this.doQuestionInfo.getChart().size(); i < size; i++) {
                float value = this.doQuestionInfo.getChart().get(i).getTotal();
                chartYvalue.add(value);
                topValue = value > topValue ? value : topValue;
            }
        }

        // maxYvalue starts again on each load, so the background chart fits this load's largest
        // value.
        maxYvalue = 0;
        for (int i = 0, size = chartYvalue.size(); i < size; i++) {
            float value = chartYvalue.get(i);
            maxYvalue = chartYvalue.get(i) > maxYvalue ? chartYvalue.get(i) : maxYvalue;
            // Thresholds are thirds of topValue. With topValue 90, values from 1 to 30 are purple
            // and values above 30 up to 60 are light blue. Values above 60 get the deeper blue,
            // and so does a value of 0, which matches neither test.
            if (value > 0 && value <= topValue / 3) {
                chartYColor.add(Color.parseColor("#A492F1"));//紫-少
            } else if (value > topValue / 3 && value <= (topValue * 2) / 3) {
                chartYColor.add(Color.parseColor("#9FD4FD"));//中-蓝
            } else {
                chartYColor.add(Color.parseColor("#AAEFFF"));//其余-蓝加深
            }
        }
        // The background bars use the single gray color scaled to maxYvalue; the front chart gets
        // the real heights and per-bar colors.
        ChartUtils.setBgBarChart(ccvBgChart, chartXLabels, chartYColorNone, maxYvalue);
        ChartUtils.setBarChartData(ccvTestNum, chartXLabels, chartYvalue, 0, null, chartYColor,true,true);
    }

    /**
     * Rebuilds subjectDataList, indexMapList and the pie from questionInfo, then shows the first
     * slice's subject in the detail labels.
     */
    protected void updatePieChart() {
        subjectDataList.clear();
        indexMapList.clear();
        //课程集合
        List<Float> pieValues = new ArrayList<>();
        List<Integer> pieColors = new ArrayList<>();
        List<ModuleQuestionInfoBean.ModulesBean> testModuleList = new ArrayList<>();

        Set<Map.Entry<String, ModuleQuestionInfoBean.ModulesBean>> entrySet = questionInfo.getModules().entrySet();
        for (Map.Entry<String, ModuleQuestionInfoBean.ModulesBean> entry : entrySet) {
            ModuleQuestionInfoBean.ModulesBean moduleBean = entry.getValue();
            // This one module name is shown with a shorter label, both here and in the detail
            // text.
            if (moduleBean.getName().equals("趣味思维数学")) {
                // percent arrives as a string and is parsed to float; a non-numeric string throws
                // NumberFormatException.
                subjectDataList.add(new SubjectIndexData(moduleBean, "趣味数学", Float.parseFloat(moduleBean.getPercent())));
            } else {
                subjectDataList.add(new SubjectIndexData(moduleBean, moduleBean.getName(), Float.parseFloat(moduleBean.getPercent())));
            }
        }
        int subjectCount = entrySet.size();
        for (int i = 0; i < subjectCount; i++) {
            if (entrySet.size() < 7) {
                // getIdentifier looks the drawable up by name at runtime and returns 0 when no
                // drawable has that name.
                subjectDataList.get(i).setModuleBgResId(getResources().getIdentifier(circleBgResNames[i], "drawable", activity.getPackageName()));
                subjectDataList.get(i).setModuleColor(Color.parseColor(moduleColorStrings[i]));
            } else {
                subjectDataList.get(i).setModuleBgResId(getResources().getIdentifier(circleBgResNames[0], "drawable", activity.getPackageName()));
                subjectDataList.get(i).setModuleColor(Color.parseColor(moduleColorStrings[0]));
            }
            //饼状图正常赋值（选择性的筛去为0的值）
            float value = subjectDataList.get(i).getModuleValue();
            // Zero-value subjects stay in the grid but get no slice; indexMapList records which
            // subject each added slice came from.
            if (value != 0) {
                pieValues.add(value);
                pieColors.add(subjectDataList.get(i).getModuleColor());
                indexMapList.add(i);
                testModuleList.add(subjectDataList.get(i).getTestModuleBean());
            }
        }
        subjectAdapter.notifyDataSetChanged();
        if (pieValues.size() != 0) {
            // Touch is turned off for the empty placeholder pie in the else branch, so it can only
            // be selected when real slices exist.
            chartTestCountPie.setTouchEnabled(true);
            //设置饼状图
            ChartUtils.setPieChartData(chartTestCountPie, pieValues, pieColors, false, true);
            // The one-argument highlightValue does not call the listener, so the labels below are
            // filled directly from testModuleList.get(0), which is the same subject as slice 0.
            chartTestCountPie.highlightValue(new Highlight(0f, pieValues.get(0), 0));
        } else {
            chartTestCountPie.setTouchEnabled(false);
            ChartUtils.setEmptyPieChart(chartTestCountPie, noDataColor);
        }
        //设置科目详情数据
        if (testModuleList.size() != 0) {
            ModuleQuestionInfoBean.ModulesBean moduleBean = testModuleList.get(0);
            tvCompleteQuestionNum.setText(String.valueOf(moduleBean.getCount()));
            tvRightRate.setText(String.valueOf(moduleBean.getRight_percent()));
            // Formatting with the English locale always uses a dot, so 3.456 shows "3.46".
            tvDoQueationTime.setText(String.format(Locale.ENGLISH, "%.2f", moduleBean.getTimelen()));
            // The percent is rounded to a whole number, so "33.6" shows "34%".
            tvPercent.setText(Math.round(Float.parseFloat(moduleBean.getPercent())) + "%");
            if (moduleBean.getName().equals("趣味思维数学")) {
                tvSubject.setText("趣味数学");
            } else {
                tvSubject.setText(moduleBean.getName());
            }

        } else {
            // With no non-zero subject, the detail labels fall back to zeros and "--".
            tvCompleteQuestionNum.setText("0");
            tvRightRate.setText("0");
            tvDoQueationTime.setText("0");
            tvPercent.setText("--");
            tvSubject.setText("");
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads both requests; refreshComplete is called by whichever callback
        // finishes last.
        loadData(true);
    }

    /**
     * These view fields are filled by TestOrbitFragment_ViewBinding and set back to null when it
     * unbinds.
     */
    @BindView(R.id.crl_refresh)
    CanRefreshLayout crlRefresh;
    @BindView(R.id.ccv_bg_chart)
    BarChart ccvBgChart;
    @BindView(R.id.ccv_test_num)
    BarChart ccvTestNum;
    @BindView(R.id.tv_time_choose)
    TextView tvTimeChoose;
    //    饼状图 控件
    @BindView(R.id.chart_testCount_Pie)
    PieChart chartTestCountPie;
    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.tv_complete_question_num)
    TextView tvCompleteQuestionNum;
    @BindView(R.id.tv_right_rate)
    TextView tvRightRate;
    @BindView(R.id.tv_do_queation_time)
    TextView tvDoQueationTime;
    @BindView(R.id.gv_subject)
    MyGridView gvSubject;
    @BindView(R.id.tv_total_complete_question_num)
    TextView tvTotalCompleteQuestionNum;
    @BindView(R.id.tv_total_tight_rate)
    TextView tvTotalTightRate;
    @BindView(R.id.tv_beat_student_percent)
    TextView tvBeatStudentPercent;
    @BindView(R.id.ll_check_last_study_report)
    LinearLayout llCheckLastStudyReport;


    //    饼状图点击监听事件
    private class PieSelectListener implements OnChartValueSelectedListener {
        /**
         * Fills the same detail labels as updatePieChart, but the percent comes from the selected
         * entry's y value, rounded, so 24.5 shows "25%".
         */
        @Override
        public void onValueSelected(Entry e, Highlight h) {
            // The subject is found from the slice index through the index map.
            ModuleQuestionInfoBean.ModulesBean tempBean = subjectDataList.get(indexMapList.get((int) h.getX())).getTestModuleBean();
            tvCompleteQuestionNum.setText(String.valueOf(tempBean.getCount()));
            tvRightRate.setText(String.valueOf(tempBean.getRight_percent()));
            tvDoQueationTime.setText(String.format(Locale.ENGLISH, "%.2f", tempBean.getTimelen()));
            tvPercent.setText(Math.round(e.getY()) + "%");
            if (tempBean.getName().equals("趣味思维数学")) {
                tvSubject.setText("趣味数学");
            } else {
                tvSubject.setText(tempBean.getName());
            }
        }

        /**
         * Clearing the selection leaves the labels showing the last selected subject.
         */
        @Override
        public void onNothingSelected() {
        }
    }
}
