package com.valrira.quickestmiddlecomposition.utils;

import android.content.pm.ApplicationInfo;

import com.valrira.quickestmiddlecomposition.application.MyApplication;

/**
 * Build and server settings: a debuggable build offers the server switch on the login screen.
 */
public class AppConfig {
    /**
     * Kept only in memory. Each start uses the regular server until setTestServer(true) is called
     * again.
     */
    private static boolean testServer = false;

    public static boolean isDebug() {
        return (MyApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isTestServer() {
        return testServer;
    }

    public static void setTestServer(boolean testServer) {
        AppConfig.testServer = testServer;
    }
}
