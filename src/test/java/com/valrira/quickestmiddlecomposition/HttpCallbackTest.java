/*
 * Checks how HttpCallback sorts replies from the test server into onSuccess or onError, including
 * HTTP errors and an unreachable server. Each request gets a fresh callback from record, which
 * clears the shared outcome slot. await then waits until a callback fills that slot, so every
 * check must go record, enqueue, await in that order.
 */
package com.valrira.quickestmiddlecomposition;

import com.valrira.quickestmiddlecomposition.baseclass.BaseResponse;
import com.valrira.quickestmiddlecomposition.callback.HttpCallback;
import com.valrira.quickestmiddlecomposition.net.RetrofitClient;

import org.junit.Test;

import config.ApiConfig;
import retrofit2.Call;
import retrofit2.HttpException;

import static org.junit.Assert.assertEquals;

public class HttpCallbackTest extends AppTestBase {
    /**
     * One-element array so the anonymous callback can write the result that the test thread reads;
     * null means no answer has come yet.
     */
    private final String[] outcome = new String[1];

    private HttpCallback<BaseResponse> record() {
        outcome[0] = null;
        return new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                outcome[0] = "success";
            }

            @Override
            public void onError(int code, String msg) {
                // Errors are recorded as the code, a space, then the message, and the assertions
                // compare that whole string.
                outcome[0] = code + " " + msg;
            }
        };
    }

    private String await() {
        waitUntil(() -> outcome[0] != null);
        return outcome[0];
    }

    @Test
    public void codeZeroSucceedsEverythingElseIsAnError() {
        RetrofitClient.getAPIService().postSMSCode("13912345678").enqueue(record());
        assertEquals("success", await());
        RetrofitClient.getAPIService().postSMSCode(PHONE).enqueue(record());
        // Only the first two characters are compared, so any error code that begins with 40
        // passes.
        assertEquals("40", await().substring(0, 2));
        RetrofitClient.getAPIService().postExcerciseFeedback(1, 1, 1, "x").enqueue(record());
        assertEquals("404 服务器错误(404)", await());
        RetrofitClient.getAPIService().postExcerciseFeedbackRx(1, 1, 1, "x").test().assertError(HttpException.class);

        // With the server stopped, and then with a base URL that cannot be reached, both failures
        // must come back as NETWORK_ERROR with the same message.
        server.stop();
        RetrofitClient.getAPIService().postSMSCode("13912345678").enqueue(record());
        assertEquals(HttpCallback.NETWORK_ERROR + " 网络连接失败，请稍后重试", await());
        ApiConfig.baseUrl = "not a server";
        RetrofitClient.getAPIService().postSMSCode("13912345678").enqueue(record());
        assertEquals(HttpCallback.NETWORK_ERROR + " 网络连接失败，请稍后重试", await());
        // Port 0 lets the system pick a free port; the shared field then points at a running
        // server again.
        server = backend.ReplacementServer.start(0);
    }
}
