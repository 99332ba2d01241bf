/*
 * Builds one shared Retrofit for the gateway when the class loads, and hands out service proxies
 * from it. Each request passes through an interceptor that adds a User-Token header. The token is
 * read from preferences when the request is sent, so a token saved after start-up is still used.
 * Calls use 120-second connect and read timeouts and return RxJava 2 types.
 */
package com.callalio.hzhomewok.basemodule.network;

import com.callalio.hzhomewok.basemodule.config.ApiEnvironment;
import com.callalio.hzhomewok.basemodule.gson.GsonConverterFactory;
import com.callalio.hzhomewok.basemodule.prefs.PrefsUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The gateway's Retrofit (ApiEnvironment's base URL), which sends the signed-in user's token; its
 * converter turns an answer whose code is not 1200 into a bare GateWayResultBaseBean.
 */
public class RetrofitClient {

    /**
     * Created eagerly, so the base URL is read from ApiEnvironment only once; a later environment
     * change does not reach this client.
     */
    private static final RetrofitClient instance = new RetrofitClient();

    private final Retrofit retrofit;

    private RetrofitClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .addHeader("User-Token", PrefsUtil.getString("xueyiteacher_userToken")).build()))
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .build();
        // Retrofit requires a base URL that ends in a slash, hence the appended "/".
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(ApiEnvironment.getBaseUrl() + "/")
                .addConverterFactory(GsonConverterFactory.createDefault())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static RetrofitClient getInstance() {
        return instance;
    }

    /**
     * Each call builds a new proxy for the given interface; synchronized makes the calls run one
     * at a time.
     */
    public synchronized <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
