// Stand-in for Umeng's ShareAction (not served by the registry): hands a web page share to the platform's app as a text intent.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (platform == null) {
            throw new IllegalStateException("no platform set");
        }
        if (callback != null) {
            callback.onStart(platform);
        }
        String title = web == null ? "" : orEmpty(web.getTitle());
        String description = web == null ? "" : orEmpty(web.getDescription());
        String url = web == null ? "" : orEmpty(web.getUrl());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + description + "\n" + url);
        intent.setPackage(platform.getPackageName());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onError(platform, e);
            }
            return;
        }
        // onResult fires as soon as the target activity starts rather than when the share
        // completes, as it does in Umeng, and the thumbnail is never sent.
        if (callback != null) {
            callback.onResult(platform);
        }
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
