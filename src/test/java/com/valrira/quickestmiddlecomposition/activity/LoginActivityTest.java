/*
 * Exercises LoginActivity. A correct password opens MainActivity and stores the token and account,
 * while a wrong password or a short phone number is refused. The debug switch rewrites
 * ApiConfig.baseUrl, and a third-party sign-in opens BindAccountActivity or MainActivity depending
 * on whether that identity is already bound. fillIn launches a new activity, types both fields and
 * presses login, so each call starts from an empty screen.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.valrira.quickestmiddlecomposition.AppTestBase;
import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.net.TokenStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valrira.quickestmiddlecomposition.net.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import config.ApiConfig;
import prefs.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

    private LoginActivity fillIn(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class);
        View root = login.findViewById(android.R.id.content);
        type(root, R.id.et_phone, phone);
        type(root, R.id.et_password, password);
        click(login, R.id.tv_login);
        return login;
    }

    @Test
    public void rightPasswordLogsInAndOpensMain() {
        LoginActivity login = fillIn(PHONE, PASSWORD);
        Intent main = waitForStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("登录成功,+5积分", ShadowToast.getTextOfLatestToast());
        assertFalse(TokenStore.getTokenStore().getToken().isEmpty());
        // After success the account preference holds the phone number used.
        assertEquals(PHONE, PrefsHelper.getString(app, "account"));
    }

    @Test
    public void wrongPasswordAndBadPhoneAreRefused() {
        LoginActivity login = fillIn(PHONE, "654321");
        waitForToast("账号或密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());

        // A seven-digit number is refused locally: the toast is read at once with no wait.
        fillIn("1380000", PASSWORD);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void debugSwitchPointsTheAppAtAnotherServer() {
        // Keeps the test server's URL so it can be typed back after the switch.
        String server = ApiConfig.baseUrl;
        LoginActivity login = launch(LoginActivity.class);
        View root = login.findViewById(android.R.id.content);
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_url_change).getVisibility());
        click(login, R.id.tv_url_change);
        // One tap moves baseUrl to the dev server and relabels the switch.
        assertEquals("测试服", text(root, R.id.tv_url_change));
        assertEquals("http://api.dev.service.example/", ApiConfig.baseUrl);

        // Typing in et_url_change sets baseUrl directly, so the login that follows reaches the
        // test server again and starts the next screen.
        type(root, R.id.et_url_change, server);
        assertEquals(server, ApiConfig.baseUrl);
        type(root, R.id.et_phone, PHONE);
        type(root, R.id.et_password, PASSWORD);
        click(login, R.id.tv_login);
        waitForStarted(login);
    }

    /**
     * Registers a package name with Robolectric's package manager so the app's installed-app check
     * finds it.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void thirdPartySignInWithoutAnAccountOpensBinding() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.itv_wechat);
        // Before the package is installed, the tap only shows a toast and starts nothing.
        assertEquals("请先安装微信应用", ShadowToast.getTextOfLatestToast());

        install("com.tencent.mm");
        click(login, R.id.itv_wechat);
        Intent bind = waitForStarted(login);
        assertEquals(BindAccountActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("weixin_app", bind.getStringExtra("type"));
        // The bind screen receives the platform type and a non-empty openid from the sign-in.
        assertFalse(bind.getStringExtra("openid").isEmpty());
    }

    @Test
    public void thirdPartySignInWithABoundAccountOpensMain() throws Exception {
        install("com.tencent.mm");
        LoginActivity login = launch(LoginActivity.class);
        final Map<String, String> identity = new HashMap<>();
        // Fetches the same identity the button will get later, so it can be bound to the test
        // account first.
        UMShareAPI.get(login).getPlatformInfo(login, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            public void onStart(SHARE_MEDIA platform) {
            }

            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                identity.putAll(data);
            }

            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            }

            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });
        waitUntil(() -> !identity.isEmpty());
        logIn();
        // Binds the fetched accessToken and uid to the logged-in account under the type
        // weixin_app.
        RetrofitClient.getAPIService().postUserBind("android", identity.get("accessToken"), identity.get("uid"), "weixin_app").execute();
        // Clearing TOKEN means the token asserted below has to come from the sign-in that follows.
        PrefsHelper.put(app, "TOKEN", "");

        click(login, R.id.itv_wechat);
        assertEquals(MainActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
        assertFalse(TokenStore.getTokenStore().getToken().isEmpty());
    }
}
