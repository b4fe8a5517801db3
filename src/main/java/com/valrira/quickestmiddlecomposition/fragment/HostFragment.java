package com.valrira.quickestmiddlecomposition.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.activity.MainActivity;
import com.valrira.quickestmiddlecomposition.activity.MessageActivity;
import com.valrira.quickestmiddlecomposition.activity.PackageDetailActivity;
import com.valrira.quickestmiddlecomposition.activity.SearchActivity;
import com.valrira.quickestmiddlecomposition.activity.VideoDetailActivity;
import com.valrira.quickestmiddlecomposition.activity.WebDisActivity;
import com.valrira.quickestmiddlecomposition.adapter.ChapterPagerAdapter;
import com.valrira.quickestmiddlecomposition.baseclass.BaseFragment;
import com.valrira.quickestmiddlecomposition.baseclass.BaseResponse;
import com.valrira.quickestmiddlecomposition.bean.LastVideoSeeData;
import com.valrira.quickestmiddlecomposition.bean.PersonalBean;
import com.valrira.quickestmiddlecomposition.bean.SubjectData;
import com.valrira.quickestmiddlecomposition.callback.HttpCallback;
import com.valrira.quickestmiddlecomposition.utils.DateUtils;
import com.valrira.quickestmiddlecomposition.utils.DensityUtil;
import com.valrira.quickestmiddlecomposition.utils.ScreenUtil;
import com.valrira.quickestmiddlecomposition.utils.dialog.DialogHelper;
import com.valrira.quickestmiddlecomposition.view.IconTextView;
import com.valrira.quickestmiddlecomposition.view.NumberPickerView;
import com.valrira.quickestmiddlecomposition.view.RoundImageView;
import com.valrira.quickestmiddlecomposition.view.TabLayout.TabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import holder.BannerViewHolder;
import holder.HolderCreator;
import listener.OnBannerItemClickListener;
import listener.VisibilityListener;
import prefs.PrefsHelper;

public class HostFragment extends BaseFragment
        implements CanRefreshLayout.OnRefreshListener, VisibilityListener {

    private int collapsedHeight;
    private int expandedHeight;
    private int bannerMarginMin;
    private int lastOffset;

    @BindView(R.id.rl_message)
    RelativeLayout rlMessage;
    @BindView(R.id.view_read)
    View viewRead;
    @BindView(R.id.itv_message)
    IconTextView ivMessage;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    @BindView(R.id.cb_fragment_my_index)
    ConvenientBanner cbFragmentMyIndex;

    @BindView(R.id.tab_course)
    TabLayout tabCourse;

    @BindView(R.id.can_scroll_view)
    ViewPager vpCourse;

    @BindView(R.id.ll_version_container)
    LinearLayout llVersionContainer;
    @BindView(R.id.tv_verison)
    TextView tvVerison;
    @BindView(R.id.itv_arrow)
    IconTextView itvArrow;
    @BindView(R.id.tv_grade)
    TextView tvGrade;

    @BindView(R.id.crl_refresh)
    CanRefreshLayout crlRefresh;

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.fl_top_view_container)
    FrameLayout flTopViewContainer;
    @BindView(R.id.view_tablayout_top)
    View viewTablayoutTop;

    @BindView(R.id.cl_snackbar)
    CoordinatorLayout clSnackbar;

    private List<SubjectData.AdBean> ads = new ArrayList<>();

    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> tabFragments = new ArrayList<>();
    private ChapterPagerAdapter pagerAdapter;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_host, container, false);
    }

    private HolderCreator bannerAdapter;

    @Override
    public void initListener(View rootView) {
        pagerAdapter = new ChapterPagerAdapter(getChildFragmentManager(), tabFragments, tabTitles);
        cbFragmentMyIndex
                .setPointViewVisible(true)
                .startTurning(3000)
                .setPageIndicator(new int[]{R.drawable.dot_white, R.drawable.dot_blue})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        bannerAdapter = new HolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerHolder();
            }
        };
        cbFragmentMyIndex.setPages(bannerAdapter, ads);
        crlRefresh.setOnRefreshListener(this);
    }

    private class BannerHolder implements BannerViewHolder<SubjectData.AdBean> {
        private RoundImageView imageView;

        @Override
        public View createView(Context context) {
            int r = DensityUtil.dpToPx(activity, 10f);
            imageView = new RoundImageView(context, new float[]{r, r, r, r, r, r, r, r});
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void updateUI(Context context, int position, SubjectData.AdBean data) {
            if (data.getResId() == -1) {
                imageHelper.loadImage(
                        data.getImg(),
                        imageView,
                        cbFragmentMyIndex.getWidth(), cbFragmentMyIndex.getHeight());
            } else {
                imageHelper.loadResImage(data.getResId(), imageView);
            }
        }
    }

    @Override
    public void initView() {
        collapsedHeight = DensityUtil.dpToPx(activity, 15f);
        expandedHeight = DensityUtil.dpToPx(activity, 35f);
        bannerMarginMin = DensityUtil.dpToPx(activity, 8f);

        showDialog("正在加载中....");
        loadPersonal();

        loadSubjectData(true);

        loadLastVideoSee();
    }

    @Override
    public void initData() {
        llVersionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //等待初始化成功后再显示
                if (versionNames != null) {
                    showVersionPicker();
                }
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getActivity(), "index_search");
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });
        rlMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getActivity(), "personal_coupon");
                Intent intent = new Intent(getActivity(), MessageActivity.class);
                startActivityForResult(intent, 4200);
            }
        });
        cbFragmentMyIndex.setOnItemClickListener(new OnBannerItemClickListener() {
            @Override
            public void onItemClick(int i) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The placeholder shown when there are no ads has no type and opens nothing.
                if (ads.get(i).getType() == null) {
                    return;
                }
                switch (ads.get(i).getType()) {
                    case "webpage":
                        if (URLUtil.isValidUrl(ads.get(i).getUrl()) || Patterns.WEB_URL.matcher(ads.get(i).getUrl()).matches()) {
                            intent.setClass(activity, WebDisActivity.class);
                            bundle.putString("jump_url", ads.get(i).getUrl());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            try {
                                JSONObject jObj = new JSONObject(ads.get(i).getUrl()).getJSONObject("Android");
                                intent.setClass(activity, Class.forName(jObj.getString("className")));
                                startActivity(intent);
                            } catch (JSONException e) {
                                //说明不是Json格式，判断是否是自定义的跳转
                                String[] divArr = ads.get(i).getUrl().split("/");
                                if (divArr.length == 2) {
                                    switch (divArr[0]) {
                                        case "packagedetail":
                                            intent.setClass(activity, PackageDetailActivity.class);
                                            bundle.putString("sid", divArr[1]);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                            break;
                                        case "coursedetail":
                                            intent.setClass(activity, VideoDetailActivity.class);
                                            bundle.putString("cid", divArr[1]);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                            break;
                                    }
                                }
                            } catch (ClassNotFoundException e) {

                            }
                        }
                        break;
                    case "package":
                        intent.setClass(getActivity(), PackageDetailActivity.class);
                        bundle.putString("sid", ads.get(i).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case "chapter":
                        intent.setClass(getActivity(), VideoDetailActivity.class);
                        bundle.putString("cid", ads.get(i).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                }
            }
        });
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (lastOffset == verticalOffset) {
                    return;
                }
                int appbarHeight = appBarLayout.getHeight();
                float realOffset = Math.abs((float) verticalOffset) / (appbarHeight - collapsedHeight);
                //设置tablayout高度
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewTablayoutTop.getLayoutParams();
                layoutParams.height = collapsedHeight + (int) ((1 - realOffset) * (expandedHeight - collapsedHeight));
                viewTablayoutTop.setLayoutParams(layoutParams);

                //设置banner的y值
                ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) cbFragmentMyIndex.getLayoutParams();
                layoutParams2.topMargin = bannerMarginMin + (int) ((appbarHeight / 2 - bannerMarginMin) * realOffset);
                lastOffset = verticalOffset;
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (cbFragmentMyIndex.isTurning()) {
                cbFragmentMyIndex.stopTurning();
            }
        } else {
            if (!cbFragmentMyIndex.isTurning()) {
                cbFragmentMyIndex.startTurning(3000);
            }
        }
    }

    @Override
    public void onRefresh() {
        loadSubjectData(false);
    }

    private int versionId = -1;
    private int gradeId = -1;
    List<SubjectData.VersionsBean> versions;
    String[] versionNames;
    List<String[]> gradeNames;

    private void loadSubjectData(final boolean isFirst) {
        Call<BaseResponse<SubjectData>> call = apiService.getSubjectData(1, versionId, gradeId);
        call.enqueue(new HttpCallback<BaseResponse<SubjectData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<SubjectData>> call, BaseResponse<SubjectData> response) {
                SubjectData subjectData = response.getData();
                ads = subjectData.getAd();
                if (ads.size() == 0) {
                    //没有轮播图时候设置成默认图
                    SubjectData.AdBean holderBean = new SubjectData.AdBean();
                    holderBean.setResId(R.drawable.img_holder_rect);
                    ads.add(holderBean);

                    cbFragmentMyIndex.setCanLoop(false);
                    cbFragmentMyIndex.setPointViewVisible(false);
                } else if (ads.size() == 1) {
                    cbFragmentMyIndex.setCanLoop(false);
                    cbFragmentMyIndex.setPointViewVisible(false);
                } else {
                    cbFragmentMyIndex.setCanLoop(true);
                    cbFragmentMyIndex.setPointViewVisible(true);
                }

                versions = subjectData.getVersions();
                //把id为-1的版本移到最前
                for (int i = 0, size = versions.size(); i < size; i++) {
                    SubjectData.VersionsBean vb = versions.get(i);
                    if (vb.getId() == -1) {
                        versions.add(0, vb);
                        versions.remove(i + 1);
                        break;
                    }
                }
                if (versions == null || versions.size() == 0) {
                    tvVerison.setTextSize(18f);
                    tvVerison.setText("首页");
                    itvArrow.setVisibility(View.GONE);
                } else {
                    tvVerison.setTextSize(12f);
                    if (isFirst) {
                        tvVerison.setText("全部");
                    }
                    itvArrow.setVisibility(View.VISIBLE);
                    //每次都重新生成版本和年级name列表
                    int versionCount = versions.size();
                    versionNames = new String[versionCount];
                    gradeNames = new ArrayList<>();
                    for (int i = 0; i < versionCount; i++) {
                        SubjectData.VersionsBean vb = versions.get(i);
                        versionNames[i] = vb.getName();
                        List<SubjectData.VersionsBean.GradesBean> grades = vb.getGrades();
                        if (grades == null || grades.size() == 0) {
                            gradeNames.add(new String[0]);
                        } else {
                            if (vb.getId() != -1) {
                                int gradesCount = grades.size();
                                String[] grade = new String[gradesCount];
                                for (int j = 0; j < gradesCount; j++) {
                                    grade[j] = grades.get(j).getName();
                                }
                                gradeNames.add(grade);
                            } else {
                                gradeNames.add(new String[0]);
                            }
                        }
                    }
                }
                cbFragmentMyIndex.setPages(bannerAdapter, ads);
                //标题
                List<SubjectData.ModulesBean> modulesBeanList=subjectData.getModules();


                tabFragments.clear();
                tabTitles.clear();
                //热门课程
                HotCourseListItemFragment hotCourseListItemFragment = new HotCourseListItemFragment();
                List<SubjectData.HotsBean> hots = new ArrayList<>();
                List<SubjectData.FreeBean> free = subjectData.getFree();
                for (SubjectData.FreeBean f : free) {
                    SubjectData.HotsBean temp = new SubjectData.HotsBean();
                    temp.setId(f.getId());
                    temp.setPl_id(f.getPl_id());
                    temp.setImg(f.getImg());
                    temp.setTitle(f.getTitle());
                    temp.setCid(f.getCid());
                    temp.setIslearning(f.getIslearning());
                    temp.setFavourable(f.getFavourable());
                    temp.setHave_buy(f.getHave_buy());
                    temp.setFree(true);
                    hots.add(temp);
                }
                hots.addAll(subjectData.getHots());
                //免费课程

                List<SubjectData.FreeChaptersBean> fcLst = subjectData.getFree_chapters();
                for (SubjectData.FreeChaptersBean fc : fcLst) {
                    SubjectData.HotsBean temp = new SubjectData.HotsBean();
                    temp.setId(fc.getId());
                    temp.setSid(fc.getSid());
                    temp.setPic_url(fc.getPic_url());
                    temp.setDesc(fc.getDesc());
                    temp.setImg2(fc.getImg2());
                    temp.setTitle(fc.getTitle());
                    temp.setPrice(fc.getPrice());
                    temp.setYprice(fc.getYprice());
                    temp.setVideos(fc.getVideos());
                    temp.setTotal_videos(fc.getTotal_videos());
                    temp.setPosts(Integer.parseInt(fc.getPosts()));
                    temp.setBuyers(Integer.parseInt(fc.getBuyers()));
                    temp.setQ_num(fc.getQ_num());
                    temp.setVersion(fc.getVersion());
                    temp.setMid(fc.getMid());
                    hots.add(temp);
                }

                hotCourseListItemFragment.setHots(hots);
                tabFragments.add(hotCourseListItemFragment);
                tabTitles.add("热门");
                //分类列表课程
                for (SubjectData.ModulesBean module : modulesBeanList) {
                    CourseListItemFragment courseListItemFragment = new CourseListItemFragment();
                    courseListItemFragment.setModule(module);
                    tabFragments.add(courseListItemFragment);
                    tabTitles.add(module.getName());
                }
                vpCourse.setAdapter(pagerAdapter);
                tabCourse.setIndicatorAutoFitText(true);
                tabCourse.setGravityForText(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                tabCourse.setupWithViewPager(vpCourse);
                tabCourse.getTabAt(0)
                        .setCustomView(R.layout.tab_custom_layout);
                crlRefresh.refreshComplete();
                dismissDialog();
            }

            @Override
            public void onError(int code, String msg) {
                crlRefresh.refreshComplete();
                dismissDialog();
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            loadPersonal();
        }
    }

    private AlertDialog versionDialog;

    /**
     * 显示版本选择dialog
     */
    private void showVersionPicker() {
        versionDialog = new AlertDialog.Builder(activity, R.style.dialog_common)
                .setCancelable(false)
                .create();

        Window window = versionDialog.getWindow();
        versionDialog.show();
        window.setContentView(R.layout.dialog_version_pick);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtil.getScreenWidth(activity);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);

        TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) window.findViewById(R.id.tv_confirm);
        final NumberPickerView versionPicker = (NumberPickerView) window.findViewById(R.id.npv_version);
        final NumberPickerView gradePicker = (NumberPickerView) window.findViewById(R.id.npv_grade);
        // Scrolling the picker moves versionId; cancel puts back the version shown before.
        final int shownVersionId = versionId;
        if (versionNames.length == 0) {
            //设置没有内容显示文本
            versionPicker.setNotDrawContent(true);
        } else {
            versionPicker.updateDisplayedValues(versionNames);
        }
        if (gradeNames.get(0).length == 0) {
            gradePicker.setNotDrawContent(true);
        } else {
            gradePicker.updateDisplayedValues(gradeNames.get(0));
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                versionId = shownVersionId;
                versionDialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                versionDialog.dismiss();
                tvVerison.setText(versionPicker.getContentByCurrValue());
                int versionRaw = versionPicker.getPickedIndexRelativeToRaw();
                SubjectData.VersionsBean versionsBean = versions.get(versionRaw);
                versionId = versionsBean.getId();
                int gradeRaw;

                // A version without grades is loaded for all grades, as "全部" is.
                if (versionId != -1 && gradeNames.get(versionRaw).length != 0) {
                    gradeRaw = gradePicker.getPickedIndexRelativeToRaw();
                    SubjectData.VersionsBean.GradesBean gradesBean = versionsBean.getGrades().get(gradeRaw);
                    gradeId = gradesBean.getId();
                    tvGrade.setVisibility(View.VISIBLE);
                    tvGrade.setText(gradePicker.getContentByCurrValue());
                } else {
                    gradeId = -1;
                    tvGrade.setVisibility(View.GONE);
                }
                showDialog("正在加载中....");
                loadSubjectData(false);

            }
        });
        versionPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangedListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                versionId = versions.get(newVal).getId();
                if (gradeNames.get(newVal).length == 0) {
                    //设置没有内容显示文本
                    gradePicker.setNotDrawContent(true);
                } else {
                    gradePicker.setNotDrawContent(false);
                    gradePicker.updateDisplayedValues(gradeNames.get(newVal));
                }
            }
        });
    }

    /**
     * 获取通知消息是否读完
     */
    private void loadPersonal() {
        Call<BaseResponse<PersonalBean>> call = apiService.getPersonal();
        call.enqueue(new HttpCallback<BaseResponse<PersonalBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<PersonalBean>> call, BaseResponse<PersonalBean> response) {
                PersonalBean personalData = response.getData();
                PrefsHelper.putObject(activity, "USER_DATA", personalData);
                PersonalBean.TaskBean taskData = personalData.getTask();
                if (taskData != null && Integer.parseInt(taskData.getCount()) > 1 &&
                        DateUtils.getToday() != PrefsHelper.getInt(activity, "SHOW_TASKSUC_DIALOG_LASTDAY")) {
                    //任务数大于1时才显示对话框，每天一次
                    DialogHelper dialogHelper = new DialogHelper(activity);
                    dialogHelper.showTaskSuccessDialog(Integer.parseInt(taskData.getCount()), Integer.parseInt(taskData.getCredits()));
                    PrefsHelper.put(activity, "SHOW_TASKSUC_DIALOG_LASTDAY", DateUtils.getToday());
                }
                if (personalData.getUnread() != 0) {
                    viewRead.setVisibility(View.VISIBLE);
                    ((MainActivity) getActivity()).showReadDot();
                } else {
                    viewRead.setVisibility(View.GONE);
                    ((MainActivity) getActivity()).hideReadDot();
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * 获取上次观看的视频
     */
    private void loadLastVideoSee() {
        Call<BaseResponse<LastVideoSeeData>> call = apiService.getLastVideoSee();
        call.enqueue(new HttpCallback<BaseResponse<LastVideoSeeData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<LastVideoSeeData>> call, BaseResponse<LastVideoSeeData> response) {
                final LastVideoSeeData data = response.getData();
                if (data.getHave() != 0) {
                    if (data.getPosition() != 0) {
                        Snackbar snackbar = Snackbar.make(clSnackbar, "您上次退出时正在观看《" + data.getVideo_title() + "》，继续观看?", Snackbar.LENGTH_LONG);
                        snackbar.setAction("继续", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(activity, VideoDetailActivity.class);
                                Bundle b = new Bundle();
                                b.putString("cid", String.valueOf(data.getChapter_id()));
                                b.putString("vid", String.valueOf(data.getVideo_id()));
                                intent.putExtras(b);
                                startActivity(intent);
                            }
                        });
                        snackbar.getView().setBackgroundResource(R.color.snk_bg);
                        snackbar.show();
                    }
                } else {
                    LastVideoSeeData.AdBean ad = data.getAd();
                    if (ad != null && ad.getImg() != null && ad.getLinkurl() != null) {
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4200:
                if (resultCode == Activity.RESULT_CANCELED) {

                } else {
                    viewRead.setVisibility(View.GONE);
                    ((MainActivity) getActivity()).hideReadDot();
                }
                break;
        }
    }
}
