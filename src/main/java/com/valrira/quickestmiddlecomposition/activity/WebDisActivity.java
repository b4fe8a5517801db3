/*
 * Hosts a WebView for a page passed in the intent extras, with a share button, a JavaScript bridge
 * and a handoff to a full-screen video screen. initView reads the extras, configures the WebView,
 * adds a token to study-site addresses and loads the page. WebDisClient keeps the bridge attached
 * only while an https study-site address is loading and decides which links stay in the WebView.
 * It also turns any page carrying pl_id into a VideoFullActivity launch through playVideo.
 * playVideo uses the network type and a saved cellular switch to play, prompt or close; a settings
 * round trip with request code 38 returns to playVideo through onActivityResult.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.net.TokenStore;
import com.valrira.quickestmiddlecomposition.utils.AppInfoUtils;
import com.valrira.quickestmiddlecomposition.utils.NetworkUtils;
import com.valrira.quickestmiddlecomposition.utils.ShareUtils;
import com.valrira.quickestmiddlecomposition.utils.StringUtils;
import com.valrira.quickestmiddlecomposition.utils.dialog.MyDailogBuilder;
import com.valrira.quickestmiddlecomposition.view.TopBar;
import com.umeng.socialize.UMShareAPI;

import jsbridge.JsBridge;
import prefs.PrefsHelper;

public class WebDisActivity extends ShareActivity {

    @BindView(R.id.tb)
    TopBar topbar;
    @BindView(R.id.wv)
    WebView webView;

    private String title;
    private String description;
    private String url;
    private String imageUrl;
    private String jumpType;
    /**
     * When true, the top bar keeps its title instead of taking the page title after each load.
     */
    private boolean jumpToView = false;

    private JsBridge jsBridge;
    /**
     * Built in onPageStarted and kept, so playVideo can run again with it after returning from
     * settings.
     */
    private Intent videoIntent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_dis;
    }

    @Override
    public void initView() {
        // The loading dialog is dismissed in onPageFinished.
        showDialog("正在加载...");
        Intent it = getIntent();
        if (null != it) {
            Bundle extras = it.getExtras();
            if (null != extras) {
                // Each string falls back to "" when its key is absent; jump_to_view falls back to
                // false.
                url = extras.getString("jump_url", "");
                title = extras.getString("title", "");
                description = extras.getString("description", "");
                imageUrl = extras.getString("image_url", "");
                jumpType = extras.getString("jump_type", "");
                jumpToView = extras.getBoolean("jump_to_view", false);
                if (jumpType == null) {
                    topbar.getTv_right().setVisibility(View.GONE);
                } else {
                    topbar.getTv_right().setVisibility(View.VISIBLE);
                }
            }
        }
        // Created before any load so updateJsBridge can attach it for the first page.
        jsBridge = new JsBridge(activity, webView);
        String userAgentString = webView.getSettings().getUserAgentString();
        // Appends the app's suffix to the WebView's default user agent instead of replacing it.
        webView.getSettings().setUserAgentString(userAgentString + StringUtils.getUserAgentSuffix(500));
        webView.setWebViewClient(new WebDisClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8388608 bytes of application cache, kept in the app's cache directory.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An https page may show http pictures, but loads no http script or frame beside the bridge.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Cached copies are used whenever present, even if expired, and the network only when
            // nothing is cached.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // The token is appended only for study-site hosts, and only to the loaded address: url
        // itself, which the share button sends, stays without it. "&&" yields an empty parameter
        // between the two ampersands, e.g. "a?x=1&&token=T".
        String loadUrl = url;
        if (isStudySiteUrl(url)) {
            if (url.contains("?")) {
                loadUrl = url + "&&token=" + TokenStore.getTokenStore().getToken();
            } else {
                loadUrl = url + "?token=" + TokenStore.getTokenStore().getToken();
            }
        }
        // The bridge decision is made for the address actually loaded, before loading starts.
        updateJsBridge(loadUrl);
        webView.loadUrl(loadUrl);
    }

    /**
     * Matches an https address on the exact host or any subdomain. A null URL, a plain http URL or
     * a URL without a host gives false, so a host merely containing the name does not match.
     */
    private static boolean isStudySiteUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        return "https".equals(uri.getScheme()) && host != null
                && (host.equals("study-site.example") || host.endsWith(".study-site.example"));
    }

    /**
     * Exposes jsBridge to page scripts as "android" only while the given address is an https
     * study-site URL, and removes it for any other address. It runs before the first load, on
     * every page start and for each link the WebView is allowed to load.
     */
    private void updateJsBridge(String url) {
        if (isStudySiteUrl(url)) {
            webView.addJavascriptInterface(jsBridge, "android");
        } else {
            webView.removeJavascriptInterface("android");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Sharing happens only when jumpType is non-null, the same test initView uses to show the
        // button.
        topbar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jumpType != null) {
                    showShareDialog(title, description, url, imageUrl);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Handles navigation inside the WebView; as an inner class it reads and changes the activity's
     * fields.
     */
    class WebDisClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            updateJsBridge(url);
            // A matching URL hides the WebView and hands playback over. The id is everything after
            // the first "pl_id=", e.g. "...?pl_id=42&x=1" gives "42&x=1".
            if (url.contains("study-site.example") && url.contains("pl_id=")) {
                webView.setVisibility(View.GONE);
                String plId = url.split("pl_id=", 2)[1];
                videoIntent = new Intent(activity, VideoFullActivity.class);
                String title = view.getTitle();
                Bundle bundle = new Bundle();
                bundle.putString("pl_id", plId);
                bundle.putString("title", title);
                bundle.putBoolean("canShare", false);
                videoIntent.putExtras(bundle);
                playVideo();
            }
            // The base call still runs after the video handoff, so the page start proceeds as
            // usual.
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Unless jumpToView is set, the title of each finished page replaces the top bar
            // title.
            if (!jumpToView) topbar.setTitle(view.getTitle());
            try {
                dismissDialog();
                // Calls the page's tooltip_bar_close function after every load; any exception from
                // this or from dismissing the dialog is dropped.
                view.loadUrl("javascript:tooltip_bar_close()");
            } catch (Exception e) {

            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean intercept = true;
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            //studyapp://及无scheme的链接不在WebView中加载
            if (!TextUtils.isEmpty(scheme) && !scheme.equals("studyapp")) {
                String host = uri.getHost();
                if (host != null && host.contains("study-site.example")) {
                    intercept = false;
                } else if (AppInfoUtils.isPadApp(activity)) {
                    Log.e("TAG", "平板类app拦截非study-site.example链接");
                } else {
                    intercept = false;
                }
            }
            if (!intercept) {
                // The bridge is switched for the new address as soon as the WebView is allowed to
                // load it.
                updateJsBridge(url);
            }
            return intercept;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based overload (API 24 and later) delegates to the string version, so
            // both follow one rule.
            return this.shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();
        }
    }

    /**
     * Needs videoIntent to be set. Every path finishes this activity except the prompt's settings
     * button, which leaves it open for the result.
     */
    private void playVideo() {
        int netType = NetworkUtils.getNetworkType(activity);
        boolean isCardNetOpen = PrefsHelper.getBoolean(activity, "CARD_NET_SWITCH");
        switch (netType) {
            case ConnectivityManager.TYPE_WIFI:
                startActivity(videoIntent);
                finish();
                break;
            // This case shows a no-connection toast and closes the screen without playing.
            case -1:
                Toast.makeText(activity, "无网络连接", Toast.LENGTH_SHORT).show();
                finish();
                break;
            default:
                if (isCardNetOpen) {
                    startActivity(videoIntent);
                    Toast.makeText(activity, "您正在使用流量观看", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    new MyDailogBuilder(activity).setTitle("提示")
                            .setMessage("当前无wifi，是否允许用流量播放")
                            .setNegativeButton("取消", new MyDailogBuilder.OnCancelListener() {
                        @Override
                        public void onClick(AlertDialog dialog) {
                            dialog.dismiss();
                            finish();
                        }
                    }).setPositiveButton("前往设置", new MyDailogBuilder.OnCancelListener() {
                        @Override
                        public void onClick(AlertDialog dialog) {
                            // Request code 38 is matched in onActivityResult, which calls
                            // playVideo again, so the switch is read afresh from preferences.
                            startActivityForResult(new Intent(activity, SettingActivity.class), 38);
                            dialog.dismiss();
                        }
                    }).create().show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the sharing SDK first, so share callbacks are delivered alongside
        // the codes handled below.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Result code 30 from any returning activity triggers buySuccess, whatever the request
        // code.
        if (resultCode == 30) {
            jsBridge.buySuccess();
        }
        switch (requestCode) {
            case 38:
                playVideo();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a bottom sheet with five share targets, each sending the same title, description, url
     * and image through ShareUtils; choosing one does not dismiss the dialog.
     */
    private void showShareDialog(final String title, final String description, final String url, final String imageUrl) {
        final Dialog dialog = new Dialog(this, R.style.dialog_common);
        View view = LayoutInflater.from(this).inflate(R.layout.alertdialog_share, null);
        LinearLayout layoutWechat = (LinearLayout) view.findViewById(R.id.layout_wechat);
        LinearLayout layoutMoment = (LinearLayout) view.findViewById(R.id.layout_moment);
        LinearLayout layoutQQ = (LinearLayout) view.findViewById(R.id.layout_qq);
        LinearLayout layoutQonze = (LinearLayout) view.findViewById(R.id.layout_qonze);
        LinearLayout layoutWeibo = (LinearLayout) view.findViewById(R.id.layout_weibo);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        // The window sits at the bottom of the screen at full screen width, offset by -20 on y.
        lp.y = -20;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        // measure(0, 0) passes UNSPECIFIED specs, so the height is the layout's natural height,
        // and the window is then sized to it.
        view.measure(0, 0);
        lp.height = view.getMeasuredHeight();
        window.setAttributes(lp);
        dialog.show();
        layoutWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.shareToWechat(WebDisActivity.this, title, description, url, imageUrl, 1, 5);
            }
        });
        layoutMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.shareToWechat(WebDisActivity.this, title, description, url, imageUrl, 0, 5);
            }
        });
        layoutQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.shareToQQ(WebDisActivity.this, title, description, url, imageUrl, 1, 5);
            }
        });
        layoutQonze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.shareToQQ(WebDisActivity.this, title, description, url, imageUrl, 0, 5);
            }
        });
        layoutWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.shareToWeibo(WebDisActivity.this, title, description, url, imageUrl, 5);
            }
        });
    }
}
