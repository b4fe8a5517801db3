package com.valrira.quickestmiddlecomposition.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Executor;

import config.ApiConfig;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one APIService of the app. Each request is sent to the address ApiConfig.baseUrl holds at
 * that moment, carries the login and CSRF tokens from TokenStore, and leaves the server's Date in
 * TokenStore. Callbacks run on the main thread; a method that answers an Observable runs on the
 * thread that subscribes.
 */
public class RetrofitClient {
    /**
     * Retrofit needs a fixed base; the interceptor moves every request onto ApiConfig.baseUrl.
     */
    private static final String PLACEHOLDER_BASE = "http://localhost/";
    private static APIService apiService;

    public static synchronized APIService getAPIService() {
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            // Read on every request, so a change of ApiConfig.baseUrl takes effect
                            // without rebuilding the client.
                            HttpUrl base = HttpUrl.parse(ApiConfig.baseUrl);
                            if (base == null) {
                                throw new IOException("invalid server address: " + ApiConfig.baseUrl);
                            }
                            String path = request.url().toString().substring(PLACEHOLDER_BASE.length());
                            // Read per request, so a token stored after login is carried from the
                            // next call on.
                            RefreshTokenData tokens = TokenStore.getTokenStore().getRefreshTokenData();
                            Response response = chain.proceed(request.newBuilder()
                                    .url(base.resolve(path))
                                    .header("token", tokens.getToken())
                                    .header("X-CSRF-TOKEN", tokens.getCsrf_code_value())
                                    .build());
                            // An answer without a Date header leaves the earlier value in place.
                            if (response.header("Date") != null) {
                                TokenStore.getTokenStore().setRequestTime(response.header("Date"));
                            }
                            return response;
                        }
                    })
                    .build();
            // Retrofit's Call callbacks are posted here. Observables ignore this executor.
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            apiService = new Retrofit.Builder()
                    .baseUrl(PLACEHOLDER_BASE)
                    .client(client)
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainHandler.post(command);
                        }
                    })
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(APIService.class);
        }
        return apiService;
    }
}
