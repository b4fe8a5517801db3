/*
 * On start it stores itself for getInstance, saves the analytics channel in preferences, and
 * registers lifecycle callbacks. These add each created activity to a list and remove it when it
 * is destroyed, and exitApp finishes whatever the list still holds.
 */
package com.valrira.quickestmiddlecomposition.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.umeng.analytics.AnalyticsConfig;

import java.util.ArrayList;
import java.util.List;

import prefs.PrefsHelper;

/**
 * The application: gives code without a Context one, and keeps the open activities so that
 * exitApp can close them all.
 */
public class MyApplication extends Application {
    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static MyApplication instance;
    /**
     * In order of creation; it holds each activity from its onCreate to its onDestroy.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The channel is read from the analytics library's configuration and stored under
        // "CHANNEL_NAME".
        PrefsHelper.put(this, "CHANNEL_NAME", AnalyticsConfig.getChannel(this));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removing on destroy keeps the list from holding on to finished activities.
                activities.remove(activity);
            }
        });
    }

    /**
     * Finishes every open activity of the app.
     */
    public void exitApp() {
        // The loop runs over a copy, so removals made by onActivityDestroyed cannot disturb it.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
