/*
 * Checks the web page screen, which open launches with a URL, title, description and jump type. An
 * https page on the study host gets the login token appended and the "android" JavaScript bridge,
 * while a lookalike host or plain http gets neither. The share dialog refuses when the target app
 * is missing; otherwise it sends the title and URL to that app and logs the share with the server.
 * On mobile data a video link first asks, sends the user to settings, and plays once the
 * mobile-data preference is on.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valrira.quickestmiddlecomposition.AppTestBase;
import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.net.TokenStore;
import com.valrira.quickestmiddlecomposition.view.TopBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import jsbridge.JsBridge;
import prefs.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebDisActivityTest extends AppTestBase {

    private WebDisActivity open(String url) {
        return launch(WebDisActivity.class, new Intent().putExtra("jump_url", url).putExtra("title", "夏日写作营")
                .putExtra("description", "一起来写作").putExtra("jump_type", "activity"));
    }

    @Test
    public void studyPagesGetTheTokenAndTheBridgeOtherPagesNeither() throws Exception {
        logIn();
        WebView page = open("https://www.study-site.example/activity?id=1").findViewById(R.id.wv);
        // The token is appended with "&&token=" after the existing query.
        assertEquals("https://www.study-site.example/activity?id=1&&token=" + TokenStore.getTokenStore().getToken(),
                shadowOf(page).getLastLoadedUrl());
        // The bridge is registered under the name "android".
        assertTrue(shadowOf(page).getJavascriptInterface("android") instanceof JsBridge);
        // Mixed content is allowed in compatibility mode.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, page.getSettings().getMixedContentMode());

        // A host that only begins with the study host's name is not treated as that host, so the
        // URL loads unchanged and no bridge is added.
        page = open("https://study-site.example.other.org/activity").findViewById(R.id.wv);
        assertEquals("https://study-site.example.other.org/activity", shadowOf(page).getLastLoadedUrl());
        assertNull(shadowOf(page).getJavascriptInterface("android"));

        // Plain http on the right host is also loaded unchanged and without the bridge.
        page = open("http://www.study-site.example/activity?id=1").findViewById(R.id.wv);
        assertEquals("http://www.study-site.example/activity?id=1", shadowOf(page).getLastLoadedUrl());
        assertNull(shadowOf(page).getJavascriptInterface("android"));
    }

    @Test
    public void sharesThePageToAnInstalledAppAndLogsIt() throws Exception {
        logIn();
        WebDisActivity web = open("https://www.study-site.example/activity?id=1");
        ((TopBar) web.findViewById(R.id.tb)).getTv_right().performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.layout_wechat).performClick();
        // Without the app installed, choosing the first share option only shows a toast.
        assertEquals("请先安装微信应用", ShadowToast.getTextOfLatestToast());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        // With a package of that name installed, the moments option sends an ACTION_SEND intent to
        // it, whose text contains the title and ends with a newline and the page URL.
        share.findViewById(R.id.layout_moment).performClick();
        Intent sent = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("夏日写作营"));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttps://www.study-site.example/activity?id=1"));
        // The share log reaches the server asynchronously; the moments option records share type
        // "5".
        waitUntil(() -> server.shareLogs().size() == 1);
        assertEquals("5", server.shareLogs().get(0).get("share_type"));
    }

    /**
     * Makes the connectivity service report a connected mobile network, so the screen sees no
     * wifi.
     */
    private void onMobileData() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void aVideoLinkPlaysOnMobileDataOnlyOnceAllowed() {
        onMobileData();
        WebDisActivity web = open("https://www.study-site.example/activity?id=1");
        WebView page = web.findViewById(R.id.wv);
        // Calling onPageStarted with a play URL makes the client treat it as a video link with
        // playlist id 77, which triggers the mobile-data question.
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://www.study-site.example/play?pl_id=77", null);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前无wifi，是否允许用流量播放", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the positive button posted, which starts settings
        // for a result.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());

        PrefsHelper.put(app, "CARD_NET_SWITCH", true);
        // With the switch now on, the settings result plays the video and shows the mobile-data
        // notice.
        shadowOf(web).receiveResult(settings, 0, null);
        Intent video = shadowOf(web).getNextStartedActivity();
        assertEquals(VideoFullActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("77", video.getStringExtra("pl_id"));
        assertEquals("您正在使用流量观看", ShadowToast.getTextOfLatestToast());
    }
}
