package com.valrira.quickestmiddlecomposition.net;

import com.valrira.quickestmiddlecomposition.application.MyApplication;

import prefs.PrefsHelper;

/**
 * Holds the tokens requests carry, kept in preferences so that a later start can log in with the
 * stored token, and the server time of the last answer.
 */
public class TokenStore {
    private static final String KEY_TOKEN = "TOKEN";
    private static final String KEY_CSRF = "CSRF_TOKEN";
    private static TokenStore tokenStore;

    /**
     * Kept only in memory, so it is null again after every process start, unlike the tokens.
     */
    private String requestTime;

    public static synchronized TokenStore getTokenStore() {
        if (tokenStore == null) {
            tokenStore = new TokenStore();
        }
        return tokenStore;
    }

    /**
     * A copy of the stored tokens; hand it back through setRefreshTokenData after changing it.
     */
    public RefreshTokenData getRefreshTokenData() {
        RefreshTokenData data = new RefreshTokenData();
        data.setToken(getToken());
        data.setCsrf_code_value(PrefsHelper.getString(MyApplication.getInstance(), KEY_CSRF, ""));
        return data;
    }

    public void setRefreshTokenData(RefreshTokenData data) {
        // A null token is stored as "", the value getToken gives when nobody is logged in. Storing
        // data without a token therefore counts as logged out.
        PrefsHelper.put(MyApplication.getInstance(), KEY_TOKEN, data.getToken() == null ? "" : data.getToken());
        PrefsHelper.put(MyApplication.getInstance(), KEY_CSRF, data.getCsrf_code_value() == null ? "" : data.getCsrf_code_value());
    }

    /**
     * The login token, or "" when nobody is logged in.
     */
    public String getToken() {
        return PrefsHelper.getString(MyApplication.getInstance(), KEY_TOKEN, "");
    }

    /**
     * The Date header of the last answer, or null before the first one.
     */
    public String getRequestTime() {
        return requestTime;
    }

    /**
     * Package-private, so only classes in this package, such as the request interceptor, can set
     * it.
     */
    void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }
}
