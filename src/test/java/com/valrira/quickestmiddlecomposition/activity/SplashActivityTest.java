/*
 * Checks where the splash screen goes next: the guide on first run, main when a stored token logs
 * in, and login when there is no token or the server refuses it. The "IS_NOT_FIRST_RUN" preference
 * chooses between the guide and the login path. startWithPermissions grants the three permissions
 * first so the screen moves on without asking. The last test instead denies them and expects a
 * notice followed by the first-run route.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.valrira.quickestmiddlecomposition.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import prefs.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestBase {
    /**
     * These are the permissions granted in bulk by startWithPermissions and denied one by one in
     * the last test.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};

    private Intent startWithPermissions() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        return waitForStarted(launch(SplashActivity.class));
    }

    @Test
    public void firstRunOpensTheGuide() {
        assertEquals(GuideActivity.class.getName(), startWithPermissions().getComponent().getClassName());
    }

    @Test
    public void storedTokenLogsInAndOpensMainWithTheDailyTip() throws Exception {
        PrefsHelper.put(app, "IS_NOT_FIRST_RUN", true);
        logIn();
        Intent main = startWithPermissions();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("SplashActivity", main.getStringExtra("from"));
        // Main receives login code 0 and a days count of 5 alongside the "from" marker.
        assertEquals(0, main.getIntExtra("loginCode", -1));
        assertEquals(5, main.getIntExtra("days", 0));
    }

    @Test
    public void noTokenOrARefusedOneOpensLogin() {
        PrefsHelper.put(app, "IS_NOT_FIRST_RUN", true);
        assertEquals(LoginActivity.class.getName(), startWithPermissions().getComponent().getClassName());

        // An expired token stored in preferences is refused by the server and also leads to login.
        PrefsHelper.put(app, "TOKEN", "expired");
        Intent next = waitForStarted(launch(SplashActivity.class));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void deniedPermissionsStillGoOnWithANotice() {
        SplashActivity splash = launch(SplashActivity.class);
        assertNotNull(shadowOf(splash).getLastRequestedPermission());
        // Request code 1 with every result denied is fed in directly, as if the user refused each
        // permission.
        splash.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("权限已被禁止，请在系统设置中开启", ShadowToast.getTextOfLatestToast());
        // Denial does not stop startup: with no first-run flag set, the guide still opens after
        // the notice.
        assertEquals(GuideActivity.class.getName(), waitForStarted(splash).getComponent().getClassName());
    }
}
