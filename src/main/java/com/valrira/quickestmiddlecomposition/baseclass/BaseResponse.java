package com.valrira.quickestmiddlecomposition.baseclass;

/**
 * The envelope of every server answer: code 0 means success, any other code comes with a message.
 * data is the payload, csrf_token a token the server hands out for later form posts.
 */
public class BaseResponse<T> {
    /**
     * Defaults to 0 when the field is missing, which reads as success.
     */
    private int code;
    private String msg;
    private T data;
    private String csrf_token;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public String getCsrf_token() {
        return csrf_token;
    }
}
