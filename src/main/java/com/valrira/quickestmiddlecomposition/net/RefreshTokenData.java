package com.valrira.quickestmiddlecomposition.net;

/**
 * The login token and the CSRF token that requests carry.
 */
public class RefreshTokenData {
    /**
     * Both fields stay null until set. TokenStore fills its copies from preferences, so "" stands
     * for an absent value there.
     */
    private String token;
    private String csrf_code_value;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCsrf_code_value() {
        return csrf_code_value;
    }

    public void setCsrf_code_value(String csrf_code_value) {
        this.csrf_code_value = csrf_code_value;
    }
}
