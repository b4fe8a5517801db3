/*
 * Checks MainActivity. A launch carrying the splash extras shows the daily tip with days and
 * credits once and then offers a new version. Tabs show only their own fragment, an intent can
 * open the course tab on a chosen module, and a second back press finishes the activity.
 * launchFromSplash builds the intent with from, loginCode, days and credits.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valrira.quickestmiddlecomposition.AppTestBase;
import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.fragment.MineFragment;
import com.valrira.quickestmiddlecomposition.fragment.MyCourseFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import prefs.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTestBase {

    private MainActivity launchFromSplash(int days) {
        Intent intent = new Intent(app, MainActivity.class);
        intent.putExtra("from", "SplashActivity");
        intent.putExtra("loginCode", 0);
        intent.putExtra("days", days);
        intent.putExtra("credits", 5);
        return launch(MainActivity.class, intent);
    }

    @Test
    public void showsTheDailyTipOnceADayAndOffersTheNewVersion() throws Exception {
        logIn();
        launchFromSplash(5);
        // The tip is picked out as the shown dialog containing tv_days, since other dialogs are
        // shown too.
        Dialog tip = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tv_days) != null).findFirst().get();
        assertEquals("5", ((TextView) tip.findViewById(R.id.tv_days)).getText().toString());
        assertEquals("5", ((TextView) tip.findViewById(R.id.tv_cridits)).getText().toString());
        // The update offer is a later alert dialog, so the wait skips the tip itself.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != tip
                && ShadowAlertDialog.getLatestAlertDialog() != null);
        // The title includes the version the test server reports.
        assertEquals("发现新版本 1.1", org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // Clearing Robolectric's dialog record lets the second launch be judged alone: no tip
        // appears, and LAST_TIPS_SHOW_TIME holds a positive value.
        ShadowDialog.reset();
        launchFromSplash(5);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(R.id.tv_days) != null));
        assertTrue(PrefsHelper.getInt(app, "LAST_TIPS_SHOW_TIME") > 0);
    }

    @Test
    public void tabsSwitchPagesAndTheUnreadDotShows() throws Exception {
        logIn();
        MainActivity main = launchFromSplash(1);
        // Waits for the unread dot to become visible, which needs the server's answer.
        waitUntil(() -> main.findViewById(R.id.view_read).getVisibility() == View.VISIBLE);
        click(main, R.id.ll_mine);
        assertTrue(main.findViewById(R.id.ll_mine).isSelected());
        assertFalse(main.findViewById(R.id.ll_host).isSelected());
        // After tapping ll_mine, MineFragment must be the only fragment that is not hidden.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertEquals(fragment instanceof MineFragment, !fragment.isHidden());
        }
    }

    @Test
    public void courseTabIntentOpensTheModuleAsked() throws Exception {
        logIn();
        // setup brings the activity up first, so the tab extras arrive through newIntent, as they
        // would for a running activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = new Intent(app, MainActivity.class);
        intent.putExtra("TabFragment", 1);
        intent.putExtra("subject", 13);
        intent.putExtra("needSelect", true);
        controller.newIntent(intent);
        MainActivity main = controller.get();
        assertTrue(main.findViewById(R.id.ll_my_course).isSelected());
        MyCourseFragment course = (MyCourseFragment) main.getSupportFragmentManager().findFragmentById(R.id.flContainer);
        ViewPager pager = course.getView().findViewById(R.id.vp_course);
        // The course pager must load six pages and settle on the one titled 说明文 for the subject
        // extra.
        waitUntil(() -> pager.getAdapter().getCount() == 6 && "说明文".contentEquals(pager.getAdapter().getPageTitle(pager.getCurrentItem())));
    }

    @Test
    public void backTwiceLeavesTheApp() {
        MainActivity main = launch(MainActivity.class);
        // The first back press only shows a toast; the second, right after it, finishes.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
