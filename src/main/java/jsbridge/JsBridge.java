package jsbridge;

import android.app.Activity;
import android.webkit.WebView;

/**
 * The app side of the study pages' bridge, exposed to them as "android"; it also tells the page
 * what happened in the app.
 */
public class JsBridge {
    private final Activity activity;
    private final WebView webView;

    public JsBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Tells the page that the purchase it started has been paid.
     */
    public void buySuccess() {
        // WebView calls must run on the UI thread, so this may be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Calls the page's global buySuccess function.
                webView.loadUrl("javascript:buySuccess()");
            }
        });
    }
}
