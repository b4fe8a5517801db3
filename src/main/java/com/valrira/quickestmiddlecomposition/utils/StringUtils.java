package com.valrira.quickestmiddlecomposition.utils;

public class StringUtils {

    /**
     * The text added to the WebView's user agent so that the study pages know the app and its
     * bridge version.
     */
    public static String getUserAgentSuffix(int bridgeVersion) {
        // Starts with a space so it can be appended to the existing user agent as it is.
        return " StudyApp/" + bridgeVersion;
    }
}
