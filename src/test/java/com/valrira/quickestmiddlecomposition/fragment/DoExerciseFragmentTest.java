/*
 * Checks the exercise pages in the question bank screen for subject 1. A local HTML page shows
 * each question, the next and last buttons move through 28 questions, and a result filter narrows
 * the list to the wrong answers. open finishes the page load by hand through the web client; after
 * that the screen sends content to the page with a "javascript: setContent" call, and open waits
 * for the "1/28" counter. next presses the next button a given number of times.
 */
package com.valrira.quickestmiddlecomposition.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.valrira.quickestmiddlecomposition.AppTestBase;
import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.activity.QuestionBankSActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DoExerciseFragmentTest extends AppTestBase {
    private QuestionBankSActivity bank;
    private View root;

    private void open() throws Exception {
        logIn();
        bank = launch(QuestionBankSActivity.class, new Intent().putExtra("subject", 1));
        root = bank.findViewById(android.R.id.content);
        WebView page = root.findViewById(R.id.webviewContent);
        assertEquals("file:///android_asset/questionWeb/doExercise.html", shadowOf(page).getLastLoadedUrl());
        // The page never finishes loading on its own here, so onPageFinished is called with the
        // loaded URL to let the screen send the first question.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        waitForText(root.findViewById(R.id.tv_exercise_progress), "1/28");
    }

    private void next(int times) {
        for (int i = 0; i < times; i++) {
            final View button = root.findViewById(R.id.btn_next);
            // Waiting for the button to be enabled before each press keeps the presses in step
            // with the pages, as the counters checked after next(10) and next(18) expect.
            waitUntil(button::isEnabled);
            button.performClick();
        }
    }

    @Test
    public void pagesForwardAndBackThroughAllQuestions() throws Exception {
        open();
        WebView page = root.findViewById(R.id.webviewContent);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript: setContent('"));
        next(10);
        waitForText(root.findViewById(R.id.tv_exercise_progress), "11/28");
        root.findViewById(R.id.btn_last).performClick();
        // Going back is immediate, so the counter reads 10/28 without a wait.
        assertEquals("10/28", text(root, R.id.tv_exercise_progress));
        next(18);
        waitForText(root.findViewById(R.id.tv_exercise_progress), "28/28");
        // At 28/28 one more press shows the last-question toast and leaves the counter unchanged.
        next(1);
        assertEquals("当前已是最后一题", ShadowToast.getTextOfLatestToast());
        assertEquals("28/28", text(root, R.id.tv_exercise_progress));
    }

    @Test
    public void resultFilterShowsOnlyWrongAnswers() throws Exception {
        open();
        root.findViewById(R.id.layout_exercise_result).performClick();
        // The filter options are in a popup window; the list is measured and laid out at 720 by
        // 400 by hand so that its rows exist and have positions to tap.
        RecyclerView options = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView_courseversion);
        options.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 720, 400);
        View wrong = options.getLayoutManager().findViewByPosition(2);
        tap(options, wrong);
        // Choosing the option at position 2 leaves 7 questions, with the counter back at the
        // first.
        waitForText(root.findViewById(R.id.tv_exercise_progress), "1/7");
    }

    /**
     * Sends a down and an up 5 pixels inside the child's top-left corner, 50 ms apart, through the
     * parent, so the list handles them as a tap on that child.
     */
    private static void tap(View parent, View child) {
        long time = android.os.SystemClock.uptimeMillis();
        float x = child.getLeft() + 5;
        float y = child.getTop() + 5;
        parent.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }
}
