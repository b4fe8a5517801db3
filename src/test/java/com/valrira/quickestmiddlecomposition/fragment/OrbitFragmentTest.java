/*
 * Checks the two statistics pages of the orbit tab in MainActivity. One page shows totals, a
 * seven-day bar chart and a time range chosen from a dialog. The 测验轨迹 page shows totals, a subject
 * grid and a pie chart whose highlighted slice follows the grid. The helper page logs in, launches
 * the activity and opens the tab, so each test calls it once and gets a fresh activity. Values
 * that load later are awaited with waitForText or waitUntil before the rest is read.
 */
package com.valrira.quickestmiddlecomposition.fragment;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.valrira.quickestmiddlecomposition.AppTestBase;
import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.activity.MainActivity;
import com.valrira.quickestmiddlecomposition.adapter.ChapterPagerAdapter;
import com.valrira.quickestmiddlecomposition.bean.SubjectIndexData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

public class OrbitFragmentTest extends AppTestBase {

    /**
     * Returns the view of the pager page at position, waiting until that page's fragment has
     * created it; getView is null before then.
     */
    private View page(final int position) throws Exception {
        logIn();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_orbit);
        View orbit = main.getSupportFragmentManager().findFragmentById(R.id.flContainer).getView();
        ViewPager pager = orbit.findViewById(R.id.vp_statistics);
        // Position 1 must be the 测验轨迹 page, which fixes what positions 0 and 1 mean in the tests
        // below.
        assertEquals("测验轨迹", pager.getAdapter().getPageTitle(1).toString());
        pager.setCurrentItem(position);
        final ChapterPagerAdapter pages = (ChapterPagerAdapter) pager.getAdapter();
        waitUntil(() -> pages.getItem(position).getView() != null);
        return pages.getItem(position).getView();
    }

    @Test
    public void videoPageChartsTheWeekAndFollowsTheChosenRange() throws Exception {
        final View video = page(0);
        waitForText(video.findViewById(R.id.tv_all_watched_video_num), "5");
        assertEquals("1h23mins", text(video, R.id.tv_all_watched_video_time));
        assertEquals("75.0%", text(video, R.id.tv_beat_student_percent));
        BarChart week = video.findViewById(R.id.ccv_whatch_time);
        waitUntil(() -> week.getData() != null);
        assertEquals(7, week.getData().getEntryCount());
        // Index 6 is the last of the seven bars; its value is expected to be exactly 22.5.
        assertEquals(22.5f, week.getData().getDataSet().getEntryForIndex(6).getY(), 0f);

        video.findViewById(R.id.tv_time_choose).performClick();
        // Clicking the range label opens a dialog; the latest dialog Robolectric recorded is the
        // one holding the range grid.
        GridView ranges = ShadowDialog.getLatestDialog().findViewById(R.id.gv_time);
        // Choosing the range at position 1 must reload the total to 9 and set the label to 近一月.
        ranges.performItemClick(null, 1, 1);
        waitForText(video.findViewById(R.id.tv_all_watched_video_num), "9");
        assertEquals("近一月", text(video, R.id.tv_time_choose));
    }

    @Test
    public void testPageTotalsAndTheSubjectGridSelectsItsSlice() throws Exception {
        final View test = page(1);
        waitForText(test.findViewById(R.id.tv_total_complete_question_num), "17");
        assertEquals("70.59%", text(test, R.id.tv_total_tight_rate));
        assertEquals("75.0%", text(test, R.id.tv_beat_student_percent));
        GridView grid = test.findViewById(R.id.gv_subject);
        assertEquals(6, grid.getAdapter().getCount());
        PieChart pie = test.findViewById(R.id.chart_testCount_Pie);
        // Only subjects with a nonzero module value get a slice, so the pie has as many entries as
        // there are such subjects, and the last of them owns the last slice. For example, nonzero
        // values at grid positions 0, 2 and 5 give slices = 3 and lastSliced = 5, so clicking
        // position 5 must highlight slice 2.
        int lastSliced = -1;
        int slices = 0;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((SubjectIndexData) grid.getAdapter().getItem(i)).getModuleValue() != 0) {
                lastSliced = i;
                slices++;
            }
        }
        assertEquals(slices, pie.getData().getEntryCount());
        grid.performItemClick(null, lastSliced, lastSliced);
        assertEquals(slices - 1, (int) pie.getHighlighted().getX());
        // The subject label takes the name of the clicked grid item.
        assertEquals(((SubjectIndexData) grid.getAdapter().getItem(lastSliced)).getModuleName(), text(test, R.id.tv_subject));
    }
}
