/*
 * Reads facts from the running app's own package record (version code and name), the device's
 * Android ID from secure settings, and the screen layout's size class to tell a large screen from
 * a phone.
 */
package com.valrira.quickestmiddlecomposition.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.provider.Settings;

/**
 * Facts about the installed app and the device.
 */
public class AppInfoUtils {

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package is rethrown as an unchecked error, so
            // callers of the version getters need no try block.
            throw new IllegalStateException(e);
        }
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Whether the app runs as its tablet form, that is on a large screen.
     */
    public static boolean isPadApp(Context context) {
        // The mask keeps only the size-class bits of screenLayout; LARGE and XLARGE pass the
        // check, while SMALL, NORMAL and UNDEFINED do not.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
