/*
 * Each public method picks a share platform from its arguments and hands it to share. share stops
 * with a toast when that platform's app is missing; otherwise it builds a web card from title,
 * description, link and thumbnail URL and opens the share. Only a successful result posts a log to
 * the server through the shared API service, with the platform's enum name in lower case and the
 * caller's shareType. A failure shows a toast, and a cancel does nothing.
 */
package com.valrira.quickestmiddlecomposition.utils;

import android.app.Activity;
import android.widget.Toast;

import com.valrira.quickestmiddlecomposition.baseclass.BaseResponse;
import com.valrira.quickestmiddlecomposition.callback.HttpCallback;
import com.valrira.quickestmiddlecomposition.net.RetrofitClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import retrofit2.Call;

/**
 * Shares a web page to a platform's app and logs a finished share with the server under the
 * caller's share type.
 */
public class ShareUtils {

    /**
     * toChat 1 shares to a chat, 0 to the moments.
     */
    public static void shareToWechat(Activity activity, String title, String description, String url,
                                     String imageUrl, int toChat, int shareType) {
        // Any toChat other than 1 selects the moments; appName only fills the not-installed
        // message.
        share(activity, toChat == 1 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE, "微信",
                title, description, url, imageUrl, shareType);
    }

    /**
     * toChat 1 shares to a chat, 0 to QZone.
     */
    public static void shareToQQ(Activity activity, String title, String description, String url,
                                 String imageUrl, int toChat, int shareType) {
        // Any toChat other than 1 selects QZone.
        share(activity, toChat == 1 ? SHARE_MEDIA.QQ : SHARE_MEDIA.QZONE, "QQ",
                title, description, url, imageUrl, shareType);
    }

    public static void shareToWeibo(Activity activity, String title, String description, String url,
                                    String imageUrl, int shareType) {
        share(activity, SHARE_MEDIA.SINA, "新浪微博", title, description, url, imageUrl, shareType);
    }

    /**
     * shareType is final so that the anonymous listener can read it when the result arrives.
     */
    private static void share(final Activity activity, SHARE_MEDIA platform, String appName, String title,
                              String description, String url, String imageUrl, final int shareType) {
        // The check runs before any media is built, so a missing app never opens a share screen.
        if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
            Toast.makeText(activity, "请先安装" + appName + "应用", Toast.LENGTH_SHORT).show();
            return;
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(description);
        // The thumbnail is passed as a URL for the share library to load.
        web.setThumb(new UMImage(activity, imageUrl));
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // For example, SHARE_MEDIA.WEIXIN_CIRCLE is logged as "weixin_circle". Both log
                // callbacks are empty, so a failed log stays silent and the user sees the share as
                // done.
                RetrofitClient.getAPIService().postShareLog(platform.name().toLowerCase(), shareType)
                        .enqueue(new HttpCallback<BaseResponse>() {
                            @Override
                            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                            }

                            @Override
                            public void onError(int code, String msg) {
                            }
                        });
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                // A failed share only shows a toast and posts no log.
                Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }
        }).share();
    }
}
