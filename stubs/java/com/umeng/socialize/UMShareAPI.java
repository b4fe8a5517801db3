// Stand-in for Umeng's UMShareAPI (not served by the registry; no real sign-in): checks platform apps and gives a device-derived identity per platform.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private static final int ACTION_GET_INFO = 2;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static UMShareAPI instance;

    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized UMShareAPI get(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.appContext != appContext) {
            instance = new UMShareAPI(appContext);
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Installed means supported in this stand-in. */
    public boolean isSupport(Activity activity, SHARE_MEDIA platform) {
        return isInstall(activity, platform);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (!isInstall(activity, platform)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError(platform, ACTION_GET_INFO,
                                new IllegalStateException("platform app not installed"));
                    }
                }
            });
            return;
        }
        String androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = "";
        }
        final Map<String, String> data = new HashMap<String, String>();
        // Name-based UUIDs make both values the same on every call for one device and platform,
        // unlike Umeng, which signs in through the platform app and also returns profile fields
        // such as the name.
        data.put("uid", nameUuid(platform.name() + ":" + androidId));
        data.put("accessToken", nameUuid("accessToken:" + platform.name() + ":" + androidId));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(platform);
                    listener.onComplete(platform, ACTION_GET_INFO, data);
                }
            }
        });
    }

    /** Does nothing in this stand-in: no platform app hands a result back. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static String nameUuid(String name) {
        return UUID.nameUUIDFromBytes(name.getBytes(UTF_8)).toString();
    }
}
