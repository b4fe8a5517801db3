package com.valrira.quickestmiddlecomposition.bean;

/**
 * Answer of a login: the token, the user id, the credits earned by this login and the number of
 * consecutive login days.
 */
public class LoginResponseBean {
    private String token;
    private String user_id;
    private int cridits;
    /**
     * 0 when nothing sets it, the same as an unset cridits.
     */
    private int days;

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }

    public int getCridits() {
        return cridits;
    }

    public int getDays() {
        return days;
    }
}
