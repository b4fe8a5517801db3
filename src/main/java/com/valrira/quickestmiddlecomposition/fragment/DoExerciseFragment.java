/*
 * Shows a subject's already-answered exercise questions one at a time inside a WebView page loaded
 * from the app's assets, with dropdown filters for chapter range, answer result and time window.
 * Questions arrive from apiService in pages of pageSize and are appended to the questions list.
 * currentIndex walks that list, and the next button requests another page when it steps onto an
 * index not yet loaded. Any filter change clears the list, resets the paging fields and reloads
 * from page one. Java pushes content into the page through JsBridge, and the page calls back into
 * JsBridge, whose methods hand UI work to the handler.
 */
package com.valrira.quickestmiddlecomposition.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.activity.VideoDetailActivity;
import com.valrira.quickestmiddlecomposition.adapter.ResultChoiceAdapter;
import com.valrira.quickestmiddlecomposition.adapter.RangeChoiceAdapter;
import com.valrira.quickestmiddlecomposition.adapter.TimeChoiceAdapter;
import com.valrira.quickestmiddlecomposition.baseclass.BaseFragment;
import com.valrira.quickestmiddlecomposition.baseclass.BaseResponse;
import com.valrira.quickestmiddlecomposition.bean.LookQuestionBean;
import com.valrira.quickestmiddlecomposition.bean.QuestionHistoryCountBean;
import com.valrira.quickestmiddlecomposition.callback.HttpCallback;
import com.valrira.quickestmiddlecomposition.utils.JsStringUtils;
import com.valrira.quickestmiddlecomposition.utils.dialog.LoadingDialog;
import com.valrira.quickestmiddlecomposition.view.IconTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * The paging and filter fields below are shared state. The popup item listeners reset them, the
 * next and back buttons move currentIndex, and the request callbacks in loadQuestions roll them
 * back when a request fails.
 */
public class DoExerciseFragment extends BaseFragment {

    @BindView(R.id.webviewContent)
    WebView webviewContent;
    @BindView(R.id.view_divider1)
    View viewDivider1;
    @BindView(R.id.tv_exerciseInfo)
    TextView tvExerciseInfo;
    @BindView(R.id.view_divider2)
    View viewDivider2;
    @BindView(R.id.tv_exercise_progress)
    TextView tvExerciseProgress;
    @BindView(R.id.view_divider3)
    View viewDivider3;
    @BindView(R.id.layout_exercise_range)
    RelativeLayout layoutExerciseRange;
    @BindView(R.id.tv_exercise_range)
    TextView tvExerciseRange;
    @BindView(R.id.icon_exercise_range)
    IconTextView iconExerciseRange;
    @BindView(R.id.layout_exercise_result)
    RelativeLayout layoutExerciseResult;
    @BindView(R.id.tv_exercise_result)
    TextView tvExerciseResult;
    @BindView(R.id.icon_exercise_result)
    IconTextView iconExerciseResult;
    @BindView(R.id.layout_exercise_time)
    RelativeLayout layoutExerciseTime;
    @BindView(R.id.tv_exercise_time)
    TextView tvExerciseTime;
    @BindView(R.id.icon_exercise_time)
    IconTextView iconExerciseTime;
    @BindView(R.id.view_divider4)
    View viewDivider4;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.layout_range_chose)
    LinearLayout layoutRangeChose;
    @BindView(R.id.btn_last)
    Button btnLast;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.layout_button)
    RelativeLayout layoutButton;
    @BindView(R.id.tv_blank)
    TextView tvBlank;
    @BindView(R.id.layout_blank)
    FrameLayout layoutBlank;
    @BindView(R.id.tv_video_title)
    TextView tvVideoTitle;

    /**
     * Read once from the fragment arguments under the key "subject"; sent with both the question
     * request and the chapter-count request.
     */
    private int subjectId;
    private JsBridge jsBridge;
    /**
     * The three popups are created lazily on the first tap of their header and reused afterwards,
     * so each stays null until then.
     */
    private PopupWindow rangePopup;
    private PopupWindow resultPopup;
    private PopupWindow timePopup;
    private RecyclerView rangeRecycler;
    private RecyclerView resultRecycler;
    private RecyclerView timeRecycler;
    private RangeChoiceAdapter rangeAdapter;
    private ResultChoiceAdapter resultAdapter;
    private TimeChoiceAdapter timeAdapter;
    /**
     * Holds every page fetched so far for the current filters, in server order, so index i is
     * question i of the filtered result; cleared on every filter change.
     */
    private List<LookQuestionBean.QuestionsBean> questions;

    //全部，正确，错误
    private String[] resultOptions = new String[]{"全部", "正确", "错误"};
    /**
     * The position of each entry is mapped to the timeFilter string sent to the server in
     * showTimePopup's item listener, e.g. position 3 becomes "7 day".
     */
    private String[] timeOptions = new String[]{"全部", "今天", "三天内", "七天内", "一个月内", "三个月内"};
    private List<QuestionHistoryCountBean> historyCounts = new ArrayList<QuestionHistoryCountBean>();//各章节做题情况
    /**
     * Each map holds one label under the key "resultchoose" (timeItems uses "timechoose"). They
     * are filled when the popup is built, and that happens only once because the popups are
     * reused.
     */
    private List<Map<String, String>> resultItems = new ArrayList<Map<String, String>>();
    private List<Map<String, String>> timeItems = new ArrayList<Map<String, String>>();

    private String timeFilter = "";//时间范围，空串表示全部
    private int resultFilter = -1;//-1表示全部，正确为1，错误为0
    private int historyId = -1;//所有章节
    private int pageNumber = 1;//当前页数
    private int pageSize = 10;//当前页面数据容量
    /**
     * The server's count for the current filters, taken from the first page only; it bounds the
     * next button and is the denominator of the progress text.
     */
    private int totalCount = 0;
    /**
     * Zero-based position in questions of the question on screen; the progress text shows it plus
     * one.
     */
    private int currentIndex = 0;
    /**
     * Counts pages requested by the next button beyond the first; the next listener compares it
     * with currentIndex / pageSize before asking for another page.
     */
    private int loadedPages = 0;

    /**
     * Message codes that the JsBridge methods post to the handler below.
     */
    private final int msgRevise = 1;
    private final int msgScrollTop = 2;
    private final int msgShowResult = 3;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment. Bridge
     * methods are called by the WebView off the UI thread, so they post here instead of touching
     * views or starting activities directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgRevise://回顾
                    // The bounds check covers an empty or still-loading list, e.g. after a filter
                    // returned no questions, when questions.get would throw.
                    if (currentIndex < questions.size()) {
                        Intent intent_revise = new Intent(activity, VideoDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("cid", questions.get(currentIndex).getCid());
                        bundle.putString("vid", questions.get(currentIndex).getVid());
                        intent_revise.putExtras(bundle);
                        startActivity(intent_revise);
                    }
                    break;
                // Sent after the page reports it has painted new content, so each question starts
                // at the top of the scroll view.
                case msgScrollTop:
                    scrollView.scrollTo(0, 0);
                    break;
                case msgShowResult://显示结果
                    // Sends the stored correct answer of the question on screen back into the
                    // page; the page then shows the result.
                    if (currentIndex < questions.size())
                        jsBridge.showResult(questions.get(currentIndex).getTrue_answer());
                    break;
            }
        }
    };

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_lookexercise, container, false);
    }

    @Override
    public void initListener(View mView) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // The bridge must exist before the page loads so its methods are registered under
        // "android" when page scripts first run.
        jsBridge = new JsBridge(getActivity());
        webviewContent.getSettings().setJavaScriptEnabled(true);
        webviewContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Page scripts reach the bridge as window.android; on API 17 and later only methods marked
        // @JavascriptInterface are callable.
        webviewContent.addJavascriptInterface(jsBridge, "android");
        // TEXT_AUTOSIZING exists only from API 19 (KITKAT), so older devices fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            webviewContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        else
            webviewContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webviewContent.setWebChromeClient(new WebChromeClient());
        // The page defines the setContent and showResult script functions that JsBridge calls, so
        // no question can be shown until it has loaded.
        webviewContent.loadUrl("file:///android_asset/questionWeb/doExercise.html");
    }

    @Override
    public void initView() {
        // getArguments() must be non-null here; a fragment created without arguments would throw
        // before any request is made.
        subjectId = getArguments().getInt("subject");
        questions = new ArrayList<>();
    }

    @Override
    public void initData() {
        // The first request is started only after the page has finished loading, so the setContent
        // call in the success callback finds the script function defined.
        webviewContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loadQuestions(true);
            }
        });

        webviewContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's default text-selection
                // handling never starts.
                return true;//禁止长按事件
            }
        });

        layoutExerciseRange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same header tap toggles the popup: it is created and shown the first time,
                // then shown or dismissed on later taps, always anchored under viewDivider4.
                if (rangePopup != null) {
                    if (rangePopup.isShowing()) {
                        rangePopup.dismiss();
                    } else {
                        rangePopup.showAsDropDown(viewDivider4);
                    }
                } else {
                    showRangePopup();
                    rangePopup.showAsDropDown(viewDivider4);
                }
            }
        });

        layoutExerciseResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultPopup != null) {
                    if (resultPopup.isShowing()) {
                        resultPopup.dismiss();
                    } else {
                        resultPopup.showAsDropDown(viewDivider4);
                    }
                } else {
                    showResultPopup();
                    resultPopup.showAsDropDown(viewDivider4);
                }
            }
        });

        layoutExerciseTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timePopup != null) {
                    if (timePopup.isShowing()) {
                        timePopup.dismiss();
                    } else {
                        timePopup.showAsDropDown(viewDivider4);
                    }
                } else {
                    showTimePopup();
                    timePopup.showAsDropDown(viewDivider4);
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is moved first and rolled back below if it passes the end.
                // loadQuestions' onError also rolls it back if the page request fails.
                currentIndex++;
                if (currentIndex < totalCount) {
                    // True only when the new index is the first slot of a page that has not been
                    // fetched. Example with pageSize 10: after page one, questions.size() is 10,
                    // so stepping from 9 to 10 gives 10 % 10 == 0 and 10 == 10, which triggers a
                    // request for page 2.
                    if (currentIndex % pageSize == 0 && currentIndex == questions.size()) {
                        btnNext.setEnabled(false);
                        // In the example loadedPages is 0 and 10 / 10 is 1, so the request goes
                        // out. loadedPages is raised right after the call, before the asynchronous
                        // result arrives. The next button stays disabled until a request callback
                        // re-enables it.
                        if (loadedPages <= currentIndex / pageSize) {
                            pageNumber++;
                            loadQuestions(false);
                            loadedPages++;
                        }
                    } else {
                        showQuestion();
                    }
                } else {
                    // Stepping past totalCount - 1 is undone so currentIndex stays on the last
                    // question.
                    currentIndex = currentIndex - 1;
                    Toast.makeText(getActivity(), "当前已是最后一题", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Earlier questions are always already in the list, so going back never needs a
                // request; at index 0 the step is undone.
                currentIndex--;
                if (currentIndex >= 0) {
                    showQuestion();
                } else {
                    currentIndex = currentIndex + 1;
                    Toast.makeText(getActivity(), "当前已是第一题", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Reads questions at currentIndex, so callers must keep 0 <= currentIndex < questions.size().
     * The question, four options and explanation go to the page, and the native title, progress
     * and right/wrong/time line are updated.
     */
    private void showQuestion() {
        LookQuestionBean.QuestionsBean questionsBean = questions.get(currentIndex);
        LookQuestionBean.QuestionsBean.OptionsBean optionsBean = questionsBean.getOptions();
        jsBridge.setContent(questionsBean.getQuestion(), optionsBean.getA(), optionsBean.getB(), optionsBean.getC(), optionsBean.getD(), questionsBean.getDescription());
        tvVideoTitle.setText(questionsBean.getTitle());
        // Shows a one-based position, e.g. currentIndex 10 with totalCount 25 gives "11/25".
        tvExerciseProgress.setText((currentIndex + 1) + "/" + totalCount);
        tvExerciseInfo.setText("做对" + questionsBean.getRights() + "次  做错" + questionsBean.getWrongs() + "次  习题完成时间:" + questionsBean.getTime());
    }

    /**
     * All three popups inflate the same layout and show a three-column grid. Here the adapter
     * starts on historyCounts, which may still be empty, and loadHistoryCounts fills it in
     * afterwards.
     */
    private void showRangePopup() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_courseversions, null);
        rangeRecycler = (RecyclerView) contentView.findViewById(R.id.recyclerView_courseversion);
        rangePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background lets the focusable popup close on an outside touch or the back key
        // on older platform versions.
        rangePopup.setBackgroundDrawable(new BitmapDrawable());
        // Tapping the view_window_blank area of the layout closes the popup without changing the
        // filter.
        contentView.findViewById(R.id.view_window_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rangePopup.dismiss();
            }
        });
        rangeRecycler.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rangeRecycler.setLayoutManager(gridLayoutManager);
        rangeAdapter = new RangeChoiceAdapter(getActivity(), historyCounts, rangeRecycler);
        rangeRecycler.setAdapter(rangeAdapter);
        rangeAdapter.setOnItemClickListener(new RangeChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                rangeAdapter.setSelectedPosition(position);
                // The chosen chapter's id replaces historyId, whose initial -1 means all chapters.
                // Selecting position 0 in loadHistoryCounts only marks it visually and does not
                // change historyId.
                historyId = historyCounts.get(position).getId();
                questions.removeAll(questions);//清空已保存的题目数据
                // Resetting the index and both page counters makes loadQuestions(true) request
                // page 1 and show question 0 against the newly emptied list.
                currentIndex = 0;
                loadedPages = 0;//已请求的页数
                pageNumber = 1;
                loadQuestions(true);
                rangePopup.dismiss();
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        });
        // Requested each time this popup is built, which happens once, so the chapter list is
        // fetched a single time per fragment.
        loadHistoryCounts();
    }

    private void showResultPopup() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_courseversions, null);
        resultRecycler = (RecyclerView) contentView.findViewById(R.id.recyclerView_courseversion);
        resultPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        resultPopup.setBackgroundDrawable(new BitmapDrawable());
        contentView.findViewById(R.id.view_window_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultPopup.dismiss();
            }
        });
        resultRecycler.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        resultRecycler.setLayoutManager(gridLayoutManager);
        // Builds the three label maps from resultOptions; position 0, "all", is pre-selected to
        // match resultFilter's initial -1.
        for (int i = 0; i < resultOptions.length; i++) {
            Map<String, String> item = new HashMap<String, String>();
            item.put("resultchoose", resultOptions[i]);
            resultItems.add(item);
        }
        resultAdapter = new ResultChoiceAdapter(getActivity(), resultItems, resultRecycler);
        resultRecycler.setAdapter(resultAdapter);
        resultAdapter.setSelectedPosition(0);
        resultAdapter.setOnItemClickListener(new ResultChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                resultAdapter.setSelectedPosition(position);
                // Maps list position to the server value: 0 to -1 (all), 1 to 1 (right), 2 to 0
                // (wrong). Any other position leaves resultFilter unchanged.
                if (position == 0) {
                    resultFilter = -1;
                } else if (position == 1) {
                    resultFilter = 1;
                } else if (position == 2) {
                    resultFilter = 0;
                }
                questions.removeAll(questions);//清空已保存的题目数据
                pageNumber = 1;
                currentIndex = 0;
                loadedPages = 0;
                loadQuestions(true);
                resultPopup.dismiss();
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        });
    }

    private void showTimePopup() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_courseversions, null);
        timeRecycler = (RecyclerView) contentView.findViewById(R.id.recyclerView_courseversion);
        timePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        timePopup.setBackgroundDrawable(new BitmapDrawable());
        contentView.findViewById(R.id.view_window_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePopup.dismiss();
            }
        });
        timeRecycler.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        timeRecycler.setLayoutManager(gridLayoutManager);
        // Builds six label maps from timeOptions; position 0 is pre-selected to match the initial
        // empty timeFilter.
        for (int i = 0; i < timeOptions.length; i++) {
            Map<String, String> item = new HashMap<String, String>();
            item.put("timechoose", timeOptions[i]);
            timeItems.add(item);
        }
        timeAdapter = new TimeChoiceAdapter(getActivity(), timeItems, timeRecycler);
        timeRecycler.setAdapter(timeAdapter);
        timeAdapter.setSelectedPosition(0);
        timeAdapter.setOnItemClickListener(new TimeChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                timeAdapter.setSelectedPosition(position);
                // Maps each position to a period string for the request, e.g. 1 becomes "1 day"
                // and 5 becomes "3 month"; the empty string means no time limit.
                if (position == 0) {
                    timeFilter = "";
                } else if (position == 1) {
                    timeFilter = "1 day";
                } else if (position == 2) {
                    timeFilter = "3 day";
                } else if (position == 3) {
                    timeFilter = "7 day";
                } else if (position == 4) {
                    timeFilter = "1 month";
                } else if (position == 5) {
                    timeFilter = "3 month";
                }
                questions.removeAll(questions);//清空已保存的题目数据
                pageNumber = 1;
                currentIndex = 0;
                loadedPages = 0;
                loadQuestions(true);
                timePopup.dismiss();
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        });
    }

    /**
     * isFirst means a fresh list: it sets totalCount, shows question 0 and toggles the empty-state
     * view. A later page is appended and its first question, which "next" moved to, is shown.
     */
    private void loadQuestions(final boolean isFirst) {
        // Disabling next blocks a second tap from moving currentIndex while this request is in
        // flight. Both callbacks enable it again.
        btnNext.setEnabled(false);
        showDialog("正在加载中...");
        apiService.getLookQuestionData(subjectId, timeFilter, resultFilter, historyId, pageNumber, pageSize)
                .enqueue(new HttpCallback<BaseResponse<LookQuestionBean>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<LookQuestionBean>> call, BaseResponse<LookQuestionBean> response) {
                        LookQuestionBean lookQuestionBean = response.getData();
                        if (lookQuestionBean != null) {
                            List<LookQuestionBean.QuestionsBean> qs = lookQuestionBean.getQuestions();
                            // A null body or an empty page adds nothing to questions. Only a first
                            // load reacts to it, by showing the empty-state layout. A later empty
                            // page just re-enables next.
                            if (qs != null && qs.size() != 0) {
                                questions.addAll(qs);
                                if (isFirst) {
                                    layoutBlank.setVisibility(View.GONE);
                                    // totalCount is taken only from a first load, so later pages
                                    // cannot change the bound used by the next button.
                                    totalCount = lookQuestionBean.getCount();
                                    LookQuestionBean.QuestionsBean questionsBean = questions.get(0);
                                    tvVideoTitle.setText(questionsBean.getTitle());
                                    tvExerciseProgress.setText((currentIndex + 1) + "/" + totalCount);
                                    tvExerciseInfo.setText("做对" + questionsBean.getRights() + "次  做错" + questionsBean.getWrongs() + "次  习题完成时间:" + questionsBean.getTime());
                                    jsBridge.setContent(questionsBean.getQuestion(), questionsBean.getOptions().getA(), questionsBean.getOptions().getB(), questionsBean.getOptions().getC(), questionsBean.getOptions().getD(), questionsBean.getDescription());
                                } else {
                                    // By now the next listener has already moved currentIndex onto
                                    // the first slot of this page, and addAll has filled that
                                    // slot, so showQuestion can read it.
                                    showQuestion();
                                }
                            } else {
                                if (isFirst) {
                                    layoutBlank.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            if (isFirst) {
                                layoutBlank.setVisibility(View.VISIBLE);
                            }
                        }
                        btnNext.setEnabled(true);
                        dismissDialog();
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        // Rolls back the state the next listener advanced for the failed page.
                        // Example: a failure fetching page 2 at index 10 returns loadedPages 1 to
                        // 0, pageNumber 2 to 1 and currentIndex 10 to 9. The != checks leave a
                        // failed first load at its starting values.
                        if (loadedPages != 0) loadedPages--;
                        if (pageNumber != 1) pageNumber--;
                        if (currentIndex != 0) currentIndex--;
                        dismissDialog();
                        btnNext.setEnabled(true);
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * On success the chapter entries are appended to historyCounts, handed to the range adapter,
     * and position 0 is marked selected; an empty or null list changes nothing.
     */
    private void loadHistoryCounts() {
        apiService.getQuestionHistoryCount(subjectId)
                .enqueue(new HttpCallback<BaseResponse<List<QuestionHistoryCountBean>>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<List<QuestionHistoryCountBean>>> call, BaseResponse<List<QuestionHistoryCountBean>> response) {
                        List<QuestionHistoryCountBean> beanList = response.getData();
                        if (beanList != null && beanList.size() != 0) {
                            historyCounts.addAll(beanList);
                            rangeAdapter.setData(historyCounts);
                            rangeAdapter.setSelectedPosition(0);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private class JsBridge {

        Context context;

        JsBridge(Context c) {
            this.context = c;
        }

        /**
         * Called when the page asks to review; the handler opens VideoDetailActivity with the
         * current question's cid and vid.
         */
        @JavascriptInterface
        public void reviseClick() {
            Message msg = new Message();
            msg.what = msgRevise;
            handler.sendMessage(msg);
        }

        /**
         * The page passes the chosen answer. The handler answers with msgShowResult, which sends
         * the current question's correct answer back into the page.
         */
        @JavascriptInterface
        public void confirmClick(String answerStr) {
            Message msg = new Message();
            msg.what = msgShowResult;
            Bundle bundle = new Bundle();
            bundle.putString("answerStr", answerStr);
            Log.i("aaaanswer", answerStr);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }

        /**
         * Builds a javascript: URL calling the page's setContent. Each argument goes through
         * JsStringUtils.escape(…, true) because it is placed inside a single-quoted script
         * literal. The call is posted to the WebView because loadUrl must run on the UI thread.
         */
        @JavascriptInterface
        public void setContent(final String topic, final String a, final String b, final String c, final String d, final String parse) {
            webviewContent.post(new Runnable() {
                @Override
                public void run() {
                    webviewContent.loadUrl("javascript: setContent('" +
                            JsStringUtils.escape(topic, true) + "','" +
                            JsStringUtils.escape(a, true) + "','" +
                            JsStringUtils.escape(b, true) + "','" +
                            JsStringUtils.escape(c, true) + "','" +
                            JsStringUtils.escape(d, true) + "','" +
                            JsStringUtils.escape(parse, true) + "')");
                }
            });
        }

        /**
         * Uses the same escaping and posting as setContent, calling the page's showResult with one
         * string.
         */
        @JavascriptInterface
        public void showResult(final String answerStr) { //把正确答案传给页面显示结果
            webviewContent.post(new Runnable() {
                @Override
                public void run() {
                    webviewContent.loadUrl("javascript: showResult('" + JsStringUtils.escape(answerStr, true) + "')");
                }
            });
        }

        /**
         * Called by the page after it has finished rendering new content; the handler then scrolls
         * the native scroll view to the top.
         */
        @JavascriptInterface
        public void paintComplete() { //js执行setContent完毕
            Message msg = new Message();
            msg.what = msgScrollTop;
            handler.sendMessage(msg);
        }
    }

    /**
     * The dialog currently shown, or the last one shown; showDialog replaces it and dismissDialog
     * closes it.
     */
    public AlertDialog loadingDialog;

    @Override
    public void showDialog(String msg) {
        // Closing any existing dialog first keeps this field from dropping a reference to a dialog
        // that is still showing, e.g. when a filter change starts a request while another is
        // loading.
        dismissDialog();
        loadingDialog = new LoadingDialog(getActivity()).build().show(msg);
    }

    @Override
    public void dismissDialog() {
        // Dismisses only a dialog that is showing, and only while the fragment is neither detached
        // nor being removed; otherwise the dialog is left as it is.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            if (!isDetached() && !isRemoving())
                loadingDialog.dismiss();
        }
    }
}
