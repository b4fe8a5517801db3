/*
 * Checks the watch history list. It loads 10 rows at first, and pulling up at the bottom loads the
 * next page until the server has no more. Pulling down at the top reloads the first page, and
 * tapping a row opens that video. drag(refresh, 100, 400, 0) loads more at the bottom and
 * drag(refresh, 100, 100, 500) refreshes at the top, as the row counts after each show. The second
 * test switches to a pupil without history before refreshing.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.valrira.quickestmiddlecomposition.AppTestBase;
import com.valrira.quickestmiddlecomposition.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class VideoHistoryActivityTest extends AppTestBase {

    @Test
    public void pagesThroughTheHistoryRefreshesAndOpensAVideo() throws Exception {
        logIn();
        VideoHistoryActivity history = launch(VideoHistoryActivity.class);
        final RecyclerView list = history.findViewById(R.id.can_content_view);
        final CanRefreshLayout refresh = history.findViewById(R.id.crl_refresh);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);

        // Loading more works only once the list cannot scroll further down, so the test scrolls to
        // the last row and waits for that.
        list.scrollToPosition(9);
        waitUntil(() -> !list.canScrollVertically(1));
        drag(refresh, 100, 400, 0);
        // The second page adds 4 rows, 14 in all; waiting for loading to stop keeps the next pull
        // from overlapping it.
        waitUntil(() -> list.getAdapter().getItemCount() == 14 && !refresh.isLoadingMore());
        list.scrollToPosition(13);
        waitUntil(() -> !list.canScrollVertically(1));
        drag(refresh, 100, 400, 0);
        // A third pull finds nothing more and shows the no-more-data toast.
        waitForToast("没有更多数据了");

        list.scrollToPosition(0);
        waitUntil(() -> !list.canScrollVertically(-1));
        drag(refresh, 100, 100, 500);
        // Refreshing resets the list to the first 10 rows.
        waitUntil(() -> list.getAdapter().getItemCount() == 10 && !refresh.isRefreshing());

        View first = list.getChildAt(0);
        long time = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap on the first row.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, first.getTop() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10, first.getTop() + 5, 0));
        Intent video = shadowOf(history).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        // The first row carries video id "1012" and course id "101".
        assertEquals("1012", video.getStringExtra("vid"));
        assertEquals("101", video.getStringExtra("cid"));
    }

    @Test
    public void withoutHistoryTheNoRecordNoticeShows() throws Exception {
        logIn();
        VideoHistoryActivity history = launch(VideoHistoryActivity.class);
        final RecyclerView list = history.findViewById(R.id.can_content_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // A refresh that finds no history, here another pupil's, leaves no row to tap.
        logInAsNewPupil();
        // The refresh now loads the new pupil's empty history.
        drag(history.findViewById(R.id.crl_refresh), 100, 100, 500);
        waitUntil(() -> history.findViewById(R.id.ll_no_record).getVisibility() == View.VISIBLE);
        // The no-record view shows and the adapter holds no rows.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
