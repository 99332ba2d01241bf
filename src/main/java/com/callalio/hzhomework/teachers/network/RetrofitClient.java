/*
 * Holds one process-wide Retrofit instance, built eagerly at class load, whose OkHttp client
 * starts from SslConfig's builder. An interceptor adds an Accept header, device headers, the app
 * version and the stored user token to every request. A BASIC logger runs after it, and all three
 * timeouts are 120 seconds. Services come from the synchronized create method.
 */
package com.callalio.hzhomework.teachers.network;

import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.network.converter.GsonConverterFactory;
import com.callalio.hzhomework.teachers.tools.AppVersion;
import com.callalio.hzhomework.teachers.tools.DeviceInfoUtils;
import com.callalio.hzhomework.teachers.tools.LogUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

public class RetrofitClient {

    private Retrofit retrofit;

    private RetrofitClient() {

        OkHttpClient.Builder newBuilder = SslConfig.createClientBuilder();

        // Header values are read per request, so a token saved after login is sent on the next
        // call without rebuilding the client.
        newBuilder.addInterceptor(chain -> {
            Request origRequest = chain.request();
            HttpUrl.Builder builder = origRequest.url().newBuilder();

            builder.scheme(origRequest.url().scheme());
            builder.host(origRequest.url().host());
            // request封装
            Request.Builder requestBuilder = origRequest.newBuilder();

            requestBuilder.method(origRequest.method(), origRequest.body());
            requestBuilder.url(builder.build());
            Request.Builder headerBuilder = requestBuilder.build().newBuilder();

            // addHeader appends, so a request already carrying one of these names ends up with
            // both values.
            headerBuilder.addHeader("Accept", "application/json");
            headerBuilder.addHeader("DEVICE-BRAND", DeviceInfoUtils.getBrand());
            headerBuilder.addHeader("DEVICE-SYSTEMMODEL", DeviceInfoUtils.getSystemModel());
            headerBuilder.addHeader("DEVICE-SYSTEMVERSION", DeviceInfoUtils.getSystemVersion());
            headerBuilder.addHeader("DEVICE-APK-VERSION", AppVersion.getVersionName(XyApplication.getAppContext()));
            headerBuilder.addHeader("User-Token", PreferenceHelper.getString("xueyiteacher_userToken"));

            Request newRequest = headerBuilder.build();
            return chain.proceed(newRequest);
        });

        newBuilder.connectTimeout(120, TimeUnit.SECONDS);
        newBuilder.readTimeout(120, TimeUnit.SECONDS);
        newBuilder.writeTimeout(120, TimeUnit.SECONDS);


        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BASIC;
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor(message -> LogUtils.log("retrofit", "OkHttp====Message:" + message));
        logger.setLevel(level);
        // Added after the header interceptor, so the logger sees the request with those headers
        // attached; BASIC logs only request and response lines.
        newBuilder.addInterceptor(logger);

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(newBuilder.build());
        // Retrofit needs a base URL ending in a slash. The host is read only once, when this
        // constructor runs.
        builder.baseUrl(ServerUrls.getApiHost() + "/");
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofit = builder.build();
        LogUtils.log("retrofit", ServerUrls.getApiHost());
    }

    private static RetrofitClient instance = new RetrofitClient();

    public static RetrofitClient getInstance() {
        return instance;
    }

    public synchronized <T> T create(Class<T> service) {
        // Each call returns a new service proxy backed by the shared client.
        return retrofit.create(service);
    }
}
