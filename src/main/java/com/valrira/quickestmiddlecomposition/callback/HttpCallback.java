package com.valrira.quickestmiddlecomposition.callback;

import com.valrira.quickestmiddlecomposition.baseclass.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splits a server answer: code 0 goes to onSuccess; any other code, an HTTP error or a failed
 * transport goes to onError with a code and a message to show.
 */
public abstract class HttpCallback<T extends BaseResponse> implements Callback<T> {

    /**
     * The code onError receives when no answer arrived at all.
     */
    public static final int NETWORK_ERROR = -1;

    public abstract void onSuccess(Call<T> call, T response);

    public abstract void onError(int code, String msg);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        // A failed HTTP status or an empty body is checked first, so onError gets the HTTP status
        // and a message naming it, e.g. 500.
        if (!response.isSuccessful() || body == null) {
            onError(response.code(), "服务器错误(" + response.code() + ")");
        } else if (body.getCode() == 0) {
            onSuccess(call, body);
        } else {
            onError(body.getCode(), body.getMsg());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Every transport failure gets the same message; the throwable is not passed on.
        onError(NETWORK_ERROR, "网络连接失败，请稍后重试");
    }
}
