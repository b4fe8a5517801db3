/*
 * Shows the user's course modules as ViewPager pages with tabs, one CoursePagerItemFragment per
 * module, and jumps to a requested module. titles, moduleIds and fragments are parallel lists
 * indexed by page position. initView fills or merges them from getMyChapter and, when needSelect
 * is set, selects targetModule after a short delay. Selection requests arrive as ModuleSelection
 * messages on MessageBus and go through selectModule, while a refresh flagged by
 * onVisibilityChanged is carried out the next time onHiddenChanged reports the fragment shown.
 * initListener must run before any load, because each load path calls
 * chapterAdapter.notifyDataSetChanged.
 */
package com.valrira.quickestmiddlecomposition.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.activity.DownloadListActivity;
import com.valrira.quickestmiddlecomposition.adapter.ChapterPagerAdapter;
import com.valrira.quickestmiddlecomposition.baseclass.BaseFragment;
import com.valrira.quickestmiddlecomposition.baseclass.BaseResponse;
import com.valrira.quickestmiddlecomposition.bean.MyChapterBean;
import com.valrira.quickestmiddlecomposition.callback.HttpCallback;
import com.valrira.quickestmiddlecomposition.view.IconTextView;
import com.valrira.quickestmiddlecomposition.view.TabLayout.TabLayout;

import listener.VisibilityListener;
import bus.MessageBus;
import bus.EventMessage;
import bus.EventSubscriber;
import event.ModuleSelection;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MyCourseFragment extends BaseFragment implements VisibilityListener, EventSubscriber<ModuleSelection>
{

    @BindView(R.id.vp_course)
    ViewPager vpCourse;
    @BindView(R.id.tl_course)
    TabLayout tlCourse;
    @BindView(R.id.itv_to_download)
    IconTextView tvToDownload;

    /**
     * Made visible when a load returns no modules or fails; tvRefresh then reruns initView.
     */
    @BindView(R.id.layout_blank)
    FrameLayout layoutBlank;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;

    /**
     * Created in initListener over the three lists below; each change to those lists is followed
     * by notifyDataSetChanged.
     */
    private ChapterPagerAdapter chapterAdapter;
    /**
     * The page chosen by the last selection. hideUnselected skips it, and the delayed selection
     * calls setPageVisible or selectNewItem on it.
     */
    private CoursePagerItemFragment currentFragment;
    /**
     * titles, moduleIds and fragments always grow and clear together in the same order, so
     * position i in each describes page i.
     */
    private List<String> titles = new ArrayList<>();//标题集
    private List<Integer> moduleIds = new ArrayList<>();//模块id
    /**
     * Ids from a ModuleSelection other than its target, hidden once the reload started by
     * selectModule's last branch finishes. It refers to the caller's own list, not a copy.
     */
    private List<Integer> pendingModuleIds = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();//fragment集

    /**
     * Set when the next successful initView must select targetModule; that load clears it as soon
     * as it uses it.
     */
    private boolean needSelect = false;
    /**
     * Seeded from the "module" argument, with -1 when none is given.
     */
    private int targetModule = -1;
    /**
     * Set through onVisibilityChanged. When true, the next show rebuilds every page, and after the
     * delayed selection page 0 gets setUserVisibleHint(true). onError resets it.
     */
    private boolean pendingRefresh = false;
    /**
     * True only between the delayed setCurrentItem and the onPageSelected call it causes.
     */
    private boolean pendingPageScroll = false;

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // Rebuilds from scratch instead of merging. Clearing moduleIds sends initView down its
        // first-load branch, and targetModule -1 ends on page 0. pendingRefresh stays set until
        // the delayed runnable consumes it.
        if (pendingRefresh)
        {
            if (!hidden)
            {
                needSelect = true;
                targetModule = -1;
                moduleIds.clear();
                titles.clear();
                fragments.clear();
                chapterAdapter.notifyDataSetChanged();
                initView();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        if (bundle != null)
        {
            // Arguments only seed the first selection; selectModule and onHiddenChanged overwrite
            // both fields later.
            targetModule = bundle.getInt("module", -1);
            needSelect = bundle.getBoolean("needSelect", false);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(R.layout.fragment_my_course, container, false);
    }

    @Override
    public void initListener(View view)
    {
        // Paired with unregister in onDestroy. Events can arrive before the first load, which
        // selectModule handles by starting one.
        MessageBus.getInstance().register(this, ModuleSelection.class);

        // The adapter receives the same list objects that initView, selectModule and
        // onHiddenChanged later mutate.
        chapterAdapter = new ChapterPagerAdapter(getChildFragmentManager(), fragments, titles);
        vpCourse.setAdapter(chapterAdapter);// 为ViewPager装载子项布局
        //为TabLayout绑定ViewPager
        tlCourse.setIndicatorAutoFitText(true);
        tlCourse.setupWithViewPager(vpCourse);
    }

    @Override
    public void initView()
    {
        // Both callbacks dismiss this dialog.
        showDialog("正在加载中....");

        apiService.getMyChapter(1, -1, "android").enqueue(new HttpCallback<BaseResponse<MyChapterBean>>()
        {
            @Override
            public void onSuccess(Call<BaseResponse<MyChapterBean>> call, BaseResponse<MyChapterBean> response)
            {
                dismissDialog();
                List<MyChapterBean.ModulesBean> modulesBeans = response.getData().getModules();
                // A null or empty module list only shows the blank layout; existing pages stay as
                // they are.
                if (modulesBeans != null && modulesBeans.size() != 0)
                {
                    layoutBlank.setVisibility(View.GONE);

                    // No pages yet, so every module is added in server order.
                    if (moduleIds.size() == 0)
                    {
                        for (MyChapterBean.ModulesBean modulesBean : modulesBeans)
                        {
                            moduleIds.add(modulesBean.getId());
                            titles.add(modulesBean.getName());
                            fragments.add(CoursePagerItemFragment.newInstance(modulesBean.getId()));
                        }

                        chapterAdapter.notifyDataSetChanged();

                    }
                    else
                    {
                        // Merge: modules that already have a page are skipped, and pages for
                        // modules the server no longer lists are kept, so existing fragments
                        // survive. E.g. pages [A, C] and server list [A, B, C]: at i = 1, B is
                        // missing and is inserted at 1, giving [A, B, C].
                        for (int i = 0, size = modulesBeans.size(); i < size; i++)
                        {
                            MyChapterBean.ModulesBean modulesBean = modulesBeans.get(i);
                            if (!moduleIds.contains(modulesBean.getId()))
                            {
                                // Appends when i is past the end; otherwise inserts at the server's
                                // index i. E.g. with 3 pages and i = 1, the new module lands at
                                // position 1.
                                if (i > moduleIds.size())
                                {
                                    moduleIds.add(modulesBean.getId());
                                    titles.add(modulesBean.getName());
                                    fragments.add(CoursePagerItemFragment.newInstance(modulesBean.getId()));
                                }
                                else
                                {
                                    moduleIds.add(i, modulesBean.getId());
                                    titles.add(i, modulesBean.getName());
                                    fragments.add(i, CoursePagerItemFragment.newInstance(modulesBean.getId()));
                                }
                            }
                        }
                        chapterAdapter.notifyDataSetChanged();
                    }

                    if (needSelect)
                    {
                        // Cleared before the delay, so a refresh tap in the meantime only merges
                        // and does not select again.
                        needSelect = false;
                        // Module -1 (all courses) is the first page the server lists; a module the
                        // server does not list selects the first page too.
                        final int index = Math.max(moduleIds.indexOf(targetModule), 0);
                        // currentFragment is fixed now, so the runnable acts on this page even if
                        // the lists change before it runs.
                        currentFragment = (CoursePagerItemFragment) fragments.get(index);

                        // new Handler() binds to the looper of the thread running this callback,
                        // so the selection runs on that thread 200 ms later.
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // Switching pages reaches onPageSelected with pendingPageScroll
                                // set. If the pager is already on that page, ViewPager fires no
                                // selection event, so selectNewItem is called directly.
                                if (vpCourse.getCurrentItem() != index)
                                {
                                    pendingPageScroll = true;
                                    currentFragment.setPageVisible(false);
                                    vpCourse.setCurrentItem(index, false);
                                }
                                else
                                {
                                    // 如果定位到新模块，则直接选中新插入的临时视图
                                    currentFragment.selectNewItem();
                                }

                                if (pendingRefresh)
                                {
                                    // After a refresh, page 0 gets the visible hint explicitly,
                                    // and the flag is cleared so later loads skip this step.
                                    fragments.get(0).setUserVisibleHint(true);
                                    pendingRefresh = false;
                                }

                                // Empty unless selectModule's last branch filled it. Clearing it
                                // also empties the list inside the ModuleSelection, since
                                // pendingModuleIds refers to that list.
                                hideUnselected(pendingModuleIds);
                                pendingModuleIds.clear();
                            }
                        }, 200);
                    }
                    else
                    {
                        // Without a pending selection, the first page becomes current.
                        currentFragment = (CoursePagerItemFragment) fragments.get(0);
                    }

                }
                else
                {
                    layoutBlank.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int errorCode, String msg)
            {
                layoutBlank.setVisibility(View.VISIBLE);
                // A failed load drops a pending refresh instead of retrying it on the next show.
                pendingRefresh = false;
                dismissDialog();
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initData()
    {
        vpCourse.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                // Only reacts to switches started by the delayed selection, not to user swipes, so
                // position is the page it chose.
                if (pendingPageScroll)
                {
                    pendingPageScroll = false;

                    final CoursePagerItemFragment pagerItem =
                            (CoursePagerItemFragment) fragments.get(position);

                    // A page that is either not loaded or not visible gets
                    // setUserVisibleHint(true) 100 ms after the switch.
                    if (!pagerItem.isLoaded() && !pagerItem.isVisible())
                    {
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                pagerItem.setUserVisibleHint(true);
                            }
                        }, 100);
                    }
                }
            }
        });

        tvToDownload.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(activity, DownloadListActivity.class);
                startActivity(intent);
            }
        });

        tvRefresh.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Reloads with whatever needSelect holds, normally false, so this usually just
                // merges new modules into the existing pages.
                initView();
            }
        });
    }

    /**
     * modules must be non-empty: its last element is the page to show and any earlier ids are
     * pages to hide. The list is shortened in the last branch and later cleared through
     * pendingModuleIds.
     */
    public void selectModule(List<Integer> modules, boolean needRefresh)
    {
        targetModule = modules.get(modules.size() - 1);
        // 若为首次加载，则全部视图都未创建
        if (fragments.size() == 0)
        {
            needSelect = true;
            initView();
        }
        else
        {
            // 若需要定位的视图已经存在，则直接定位到视图
            if (moduleIds.containsAll(modules))
            {

                // indexOf cannot return -1 here, because containsAll already found the target.
                final int index = moduleIds.indexOf(targetModule);
                currentFragment = (CoursePagerItemFragment) fragments.get(index);
                vpCourse.setCurrentItem(index, false);
                // needRefresh undoes the jump just made: all pages are rebuilt, and since
                // targetModule is reset to -1, page 0 ends up selected.
                if (needRefresh)
                {
                    needSelect = true;
                    targetModule = -1;
                    moduleIds.clear();
                    titles.clear();
                    fragments.clear();
                    chapterAdapter.notifyDataSetChanged();
                    initView();
                }
                else
                {
                    currentFragment.selectNewItem();
                    // modules still contains the target, but hideUnselected skips currentFragment,
                    // so only the other ids are hidden.
                    hideUnselected(modules);
                }
            }
            // 若部分视图已经存在，但需要定位到的视图不存在，则调用一次initView的方法
            else
            {
                needSelect = true;
                // E.g. modules [3, 7] with only 3 paged: 7 stays in targetModule, [3] becomes
                // pendingModuleIds, and the reload adds 7, selects it, then hides page 3.
                modules.remove(modules.size() - 1);
                pendingModuleIds = modules;
                initView();
            }
        }
    }

    /**
     * 遍历当前全部视图，将未选中的视图隐藏
     */
    private void hideUnselected(List<Integer> modules)
    {
        for (int i = 0; i < modules.size(); i++)
        {
            // Every id in modules must already be in moduleIds; otherwise indexOf returns -1 and
            // fragments.get throws.
            int index = moduleIds.indexOf(modules.get(i));
            CoursePagerItemFragment pagerItem = (CoursePagerItemFragment) fragments.get(index);
            if (!pagerItem.equals(currentFragment))
            {
                pagerItem.setPageVisible(false);
            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        MessageBus.getInstance().unregister(this);
    }

    @Override
    public void onEvent(EventMessage<ModuleSelection> moduleSelectionEventMessage)
    {
        ModuleSelection selection = moduleSelectionEventMessage.data;
        // The selection's module list is passed on unchanged, so selectModule may shorten it and
        // later clear it.
        selectModule(selection.getModules(), selection.isNeedRefresh());
    }

    @Override
    public void onVisibilityChanged(boolean pendingRefresh)
    {
        // Only records the flag; the rebuild happens in onHiddenChanged when the fragment is next
        // shown.
        this.pendingRefresh = pendingRefresh;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only 5016 is handled. The result goes to the current page, then one other page is
        // hidden: page 0 when another page is current, otherwise the page of the module named by
        // the "module_id" extra.
        if (resultCode == 5016)
        {
            CoursePagerItemFragment pagerItemFragment = (CoursePagerItemFragment) fragments.get(vpCourse.getCurrentItem());
            if (pagerItemFragment != null)
            {
                pagerItemFragment.onActivityResult(requestCode, resultCode, data);
                if (pagerItemFragment != fragments.get(0))
                {
                    CoursePagerItemFragment pagerItem = (CoursePagerItemFragment) fragments.get(0);
                    if (pagerItem != null)
                    {
                        pagerItem.setPageVisible(false);
                    }
                }
                else
                {
                    // module_id arrives as a string and is parsed so it can be matched against the
                    // Integer ids in moduleIds.
                    String moduleId = data.getStringExtra("module_id");
                    if (!TextUtils.isEmpty(moduleId))
                    {
                        CoursePagerItemFragment pagerItem = (CoursePagerItemFragment) fragments.get(moduleIds.indexOf(Integer.parseInt(moduleId)));

                        pagerItem.setPageVisible(false);
                    }
                }
            }
        }

        // super runs for every result code, after the 5016 handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
