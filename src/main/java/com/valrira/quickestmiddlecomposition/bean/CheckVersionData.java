/*
 * Carries the newest Android version the server offers: its integer code, its name, the change log
 * and the download url, each read through a getter.
 */
package com.valrira.quickestmiddlecomposition.bean;

/**
 * The newest app version the server offers.
 */
public class CheckVersionData {
    private AndroidBean android;

    public AndroidBean getAndroid() {
        return android;
    }

    public static class AndroidBean {
        private int versionCode;
        private String versionName;
        private String changeLog;
        private String url;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getChangeLog() {
            return changeLog;
        }

        public String getUrl() {
            return url;
        }
    }
}
