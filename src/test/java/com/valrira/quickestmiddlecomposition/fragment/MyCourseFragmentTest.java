/*
 * Checks the course tab of MainActivity for a logged-in user and for a new pupil. For the first,
 * the pager fills in later with six pages, the first titled 全部 with five courses, and a
 * ModuleSelection posted on MessageBus moves it to the page of the given module. Leaving for
 * another tab and coming back leaves six pages on page 0. For the new pupil the blank layout shows
 * and the pager has no pages. Checks poll with waitUntil because pages and their lists fill in
 * after the views exist.
 */
package com.valrira.quickestmiddlecomposition.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrira.quickestmiddlecomposition.AppTestBase;
import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.activity.MainActivity;
import com.valrira.quickestmiddlecomposition.adapter.ChapterPagerAdapter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import bus.MessageBus;
import event.ModuleSelection;

import static org.junit.Assert.assertEquals;

public class MyCourseFragmentTest extends AppTestBase {

    /**
     * Kept so a test can click other tabs after openCourses returns.
     */
    private MainActivity main;

    private View openCourses() {
        main = launch(MainActivity.class);
        click(main, R.id.ll_my_course);
        return main.getSupportFragmentManager().findFragmentById(R.id.flContainer).getView();
    }

    @Test
    public void showsAPagePerOwnedModuleAndSelectsTheModuleAsked() throws Exception {
        logIn();
        View root = openCourses();
        final ViewPager pager = root.findViewById(R.id.vp_course);
        waitUntil(() -> pager.getAdapter().getCount() == 6);
        assertEquals("全部", pager.getAdapter().getPageTitle(0).toString());
        waitUntil(() -> coursesOnPage(pager, 0) == 5);

        // Selecting module 15 is expected to land on page 4, titled 素材积累, showing a single course.
        MessageBus.getInstance().post(new ModuleSelection(new ArrayList<>(Arrays.asList(15)), false));
        waitUntil(() -> pager.getCurrentItem() == 4 && coursesOnPage(pager, 4) == 1);
        assertEquals("素材积累", pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString());

        click(main, R.id.ll_host);
        click(main, R.id.ll_my_course);
        // Coming back must not keep the earlier selection: the pager is expected back on page 0
        // with all six pages.
        waitUntil(() -> pager.getAdapter().getCount() == 6 && pager.getCurrentItem() == 0);
    }

    /**
     * Counts the courses in the list of a page's fragment; it gives -1 while that fragment has no
     * view yet, so the waitUntil conditions keep polling instead of failing on null.
     */
    private static int coursesOnPage(ViewPager pager, int position) {
        View page = ((ChapterPagerAdapter) pager.getAdapter()).getItem(position).getView();
        return page == null ? -1 : ((RecyclerView) page.findViewById(R.id.rv_hot_course)).getAdapter().getItemCount();
    }

    @Test
    public void aPupilWithoutCoursesSeesTheBlankPage() throws Exception {
        logInAsNewPupil();
        View root = openCourses();
        waitUntil(() -> root.findViewById(R.id.layout_blank).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ViewPager) root.findViewById(R.id.vp_course)).getAdapter().getCount());
    }
}
