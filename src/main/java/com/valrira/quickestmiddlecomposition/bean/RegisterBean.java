package com.valrira.quickestmiddlecomposition.bean;

/**
 * Answer of a registration that binds a third-party login: the new account's token.
 */
public class RegisterBean {
    /**
     * The token of the newly created account that the third-party login was bound to.
     */
    private String token;

    public String getToken() {
        return token;
    }
}
