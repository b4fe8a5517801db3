/*
 * Base for Robolectric tests against a local replacement server: before each test it starts a
 * server, points ApiConfig.baseUrl at it and keeps the application, and after each test it stops
 * the server. Helpers log in through the app's API client, wait on the main looper for toasts,
 * texts or started screens, and drive views by clicks, drags and typed text. Server answers come
 * back on other threads, so checks go through waitUntil rather than a single looper idle.
 */
package com.valrira.quickestmiddlecomposition;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valrira.quickestmiddlecomposition.bean.LoginResponseBean;
import com.valrira.quickestmiddlecomposition.baseclass.BaseResponse;
import com.valrira.quickestmiddlecomposition.net.APIService;
import com.valrira.quickestmiddlecomposition.net.RefreshTokenData;
import com.valrira.quickestmiddlecomposition.net.RetrofitClient;
import com.valrira.quickestmiddlecomposition.net.TokenStore;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.ReplacementServer;
import config.ApiConfig;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh replacement server on 127.0.0.1 that the app is pointed at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The sample pupil's credentials used by logIn; logInAsNewPupil reuses the password with its
     * own phone.
     */
    protected static final String PHONE = "13800000000";
    protected static final String PASSWORD = "123456";
    protected ReplacementServer server;
    protected Application app;

    @Before
    public void startServer() {
        server = ReplacementServer.start(0);
        // Requests read ApiConfig.baseUrl each time, so every app request in the test goes to this
        // server.
        ApiConfig.baseUrl = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper, its clock running ahead of real time, until the condition holds; the
     * server's answers arrive from other threads.
     */
    protected void waitUntil(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 20000;
        try {
            while (true) {
                // Each pass moves the looper clock 20 ms while real time moves about 10 ms plus
                // the work, so timers fire sooner than in real time; the 20 second deadline is
                // wall-clock time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > deadline) {
                    // fail throws AssertionError, an Error, so the catch below does not wrap it.
                    fail("condition not reached in time");
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // Exceptions from the condition or an interrupted sleep are rethrown as AssertionError
            // so the test fails.
            throw new AssertionError(e);
        }
    }

    protected void waitForToast(final String text) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the most recent toast is compared, so a matching toast followed by another
                // one is missed.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected void waitForText(final TextView view, final String text) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.contentEquals(view.getText());
            }
        });
    }

    /**
     * Waits for the activity to start another screen and returns that intent.
     */
    protected Intent waitForStarted(final Activity activity) {
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent from the shadow's queue, so each call
                // returns the next screen started.
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible before
        // it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(app, type));
    }

    /**
     * Logs the sample pupil in on the server and keeps the token as the login screen does.
     */
    protected void logIn() throws Exception {
        // A synchronous Retrofit call on the test thread; the login must succeed, since keepToken
        // reads the token from the answer body.
        keepToken(RetrofitClient.getAPIService()
                .postUserNameLogin("android", "username", PHONE, PASSWORD, null, null, null).execute().body());
    }

    /**
     * Clicks and lets the click settle: ButterKnife's click listeners take one click per frame.
     */
    /**
     * Registers a new pupil, who has no courses and no history, and logs in as that pupil.
     */
    protected void logInAsNewPupil() throws Exception {
        String phone = "13911112222";
        APIService api = RetrofitClient.getAPIService();
        api.postSMSCode(phone).execute();
        // The registration code is read back from the replacement server for this phone, so no SMS
        // has to arrive.
        api.postReg(phone, PASSWORD, server.smsCode(phone, "reg"), "android", "1", "", "official", 420).execute();
        keepToken(api.postUserNameLogin("android", "username", phone, PASSWORD, null, null, null).execute().body());
    }

    private static void keepToken(BaseResponse<LoginResponseBean> answer) {
        RefreshTokenData tokens = TokenStore.getTokenStore().getRefreshTokenData();
        // Only the token in the stored token data is replaced; a null body or data from a failed
        // login throws a NullPointerException here.
        tokens.setToken(answer.getData().getToken());
        TokenStore.getTokenStore().setRefreshTokenData(tokens);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger drag on the view from (x, fromY) to (x, toY) and up.
     */
    protected static void drag(View view, float x, float fromY, float toY) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten moves, each a tenth of the way: from 500 to 100 the first is at 460 and the
            // tenth at 100.
            float y = fromY + (toY - fromY) * step / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Moves are 10 ms apart and the up comes at 120 ms, all sharing the same down time.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x, toY, 0));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, without key events or focus.
     */
    protected static void type(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }
}
