/*
 * Checks the home fragment inside the main screen: module tabs, the banner, course lists, the
 * version and grade picker, pull-to-refresh with the resume-video snackbar, and the daily task
 * dialog. openHome logs in, launches main, takes the view of the fragment in flContainer, and
 * waits until 7 tabs have loaded, so each test starts with the module data in place. taskDialog
 * looks for the task dialog by its title among all dialogs shown so far.
 */
package com.valrira.quickestmiddlecomposition.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.valrira.quickestmiddlecomposition.AppTestBase;
import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.activity.MainActivity;
import com.valrira.quickestmiddlecomposition.activity.VideoDetailActivity;
import com.valrira.quickestmiddlecomposition.activity.WebDisActivity;
import com.valrira.quickestmiddlecomposition.adapter.ChapterPagerAdapter;
import com.valrira.quickestmiddlecomposition.view.NumberPickerView;
import com.valrira.quickestmiddlecomposition.view.TabLayout.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HostFragmentTest extends AppTestBase {
    private MainActivity main;
    private View root;

    private void openHome() throws Exception {
        logIn();
        main = launch(MainActivity.class);
        root = main.getSupportFragmentManager().findFragmentById(R.id.flContainer).getView();
        final TabLayout tabs = root.findViewById(R.id.tab_course);
        // Seven tabs mean the module list has arrived; the first is "热门" and the last "趣味思维数学".
        waitUntil(() -> tabs.getTabCount() == 7);
    }

    @Test
    public void showsModuleTabsBannerAndOpensWhatTheBannerShows() throws Exception {
        openHome();
        TabLayout tabs = root.findViewById(R.id.tab_course);
        assertEquals("热门", tabs.getTabAt(0).getText().toString());
        assertEquals("趣味思维数学", tabs.getTabAt(6).getText().toString());
        // The banner's first child is its ViewPager; it holds 3 pages, and clicking the first
        // opens the web screen with that banner's jump URL.
        ViewPager bannerPager = (ViewPager) ((ViewGroup) root.findViewById(R.id.cb_fragment_my_index)).getChildAt(0);
        assertEquals(3, bannerPager.getAdapter().getCount());
        bannerPager.getChildAt(0).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebDisActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.study-site.example/activity/summer-writing", web.getStringExtra("jump_url"));
    }

    @Test
    public void versionAndGradePickerReloadsTheCourses() throws Exception {
        openHome();
        // Before the picker is used, the narrative page lists 2 courses.
        waitUntil(() -> narrativeCourses(root.findViewById(R.id.can_scroll_view)) == 2);
        root.findViewById(R.id.ll_version_container).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPickerView versions = picker.findViewById(R.id.npv_version);
        versions.setValue(2);
        // The change listener is called by hand with old value 0 and new value 2, so the screen
        // reacts as if the user had scrolled the version picker before the grade is chosen.
        shadowOf(versions).getOnValueChangeListener().onValueChange(versions, 0, 2);
        NumberPickerView grades = picker.findViewById(R.id.npv_grade);
        grades.setValue(1);
        picker.findViewById(R.id.tv_confirm).performClick();
        // Confirming shows the chosen version and grade at once, and the course list then reloads.
        assertEquals("苏教版", text(root, R.id.tv_verison));
        assertEquals("初二", text(root, R.id.tv_grade));
        final ViewPager pages = root.findViewById(R.id.can_scroll_view);
        // The new version and grade give 1 narrative course instead of 2.
        waitUntil(() -> narrativeCourses(pages) == 1);
    }

    /**
     * Rows of the 记叙文 tab (page 1), or -1 before it is shown.
     */
    private static int narrativeCourses(ViewPager pages) {
        // The adapter must be a ChapterPagerAdapter; the count comes from the hot course list on
        // that page.
        View page = ((ChapterPagerAdapter) pages.getAdapter()).getItem(1).getView();
        return page == null ? -1 : ((RecyclerView) page.findViewById(R.id.rv_hot_course)).getAdapter().getItemCount();
    }

    @Test
    public void pullingDownRefreshesAndTheLastVideoCanBeResumed() throws Exception {
        openHome();
        CanRefreshLayout refresh = root.findViewById(R.id.crl_refresh);
        // A downward drag from 100 to 600 starts a refresh, which is asserted at once and then
        // awaited.
        drag(refresh, 100, 100, 600);
        assertTrue(refresh.isRefreshing());
        waitUntil(() -> !refresh.isRefreshing());

        TextView snack = root.findViewById(android.support.design.R.id.snackbar_text);
        // After the refresh, a snackbar offers to resume the last video watched; its action opens
        // that video with course id "101" and video id "1012".
        assertEquals("您上次退出时正在观看《六要素：交代清楚来龙去脉》，继续观看?", snack.getText().toString());
        root.findViewById(android.support.design.R.id.snackbar_action).performClick();
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("101", video.getStringExtra("cid"));
        assertEquals("1012", video.getStringExtra("vid"));
    }

    private static AlertDialog taskDialog() {
        // Only AlertDialogs whose title is exactly "任务完成" match; when none has been shown the
        // result is null.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && "任务完成".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void finishedTasksAreShownOnceADay() throws Exception {
        openHome();
        waitUntil(() -> taskDialog() != null);
        // The message reports 3 finished tasks and 20 points.
        assertEquals("今天已完成3个任务，获得20积分", shadowOf(taskDialog()).getMessage().toString());
        // Clearing the recorded dialogs lets the second home load show that no new task dialog
        // appears.
        ShadowDialog.reset();
        openHome();
        // The second load is awaited through view_read becoming visible, because there is no task
        // dialog to wait for this time.
        waitUntil(() -> root.findViewById(R.id.view_read).getVisibility() == View.VISIBLE);
        assertEquals(null, taskDialog());
    }
}
