package com.callalio.hzhomework.teachers.network;

import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.network.converter.JsonConverterFactory;
import com.callalio.hzhomework.teachers.tools.AppVersion;
import com.callalio.hzhomework.teachers.tools.DeviceInfoUtils;
import com.callalio.hzhomework.teachers.tools.LogUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;

import e.F;
import e.I;
import e.b.a_2;

import java.util.concurrent.TimeUnit;

/**
 * Process-wide Retrofit instance, built eagerly when the class loads.
 */
public class RetrofitClient {

    private h.x retrofit;

    private RetrofitClient() {

        F.a_2 newBuilder = SslConfig.createClientBuilder();

        // Interceptor that rebuilds each request and adds JSON and device headers plus the stored
        // user token.
        newBuilder.a(chain -> {
            I origRequest = chain.request();
            e.A.a_2 builder = origRequest.g().i();

            builder.d(origRequest.g().n());
            builder.b(origRequest.g().g());
            // request封装
            I.a_2 requestBuilder = origRequest.f();

            requestBuilder.a(origRequest.e(), origRequest.a());
            requestBuilder.a(builder.a());
            I.a_2 newBuilder1 = requestBuilder.a().f();

            newBuilder1.a("Accept", "application/json");
            newBuilder1.a("DEVICE-BRAND", DeviceInfoUtils.getBrand());
            newBuilder1.a("DEVICE-SYSTEMMODEL", DeviceInfoUtils.getSystemModel());
            newBuilder1.a("DEVICE-SYSTEMVERSION", DeviceInfoUtils.getSystemVersion());
            newBuilder1.a("DEVICE-APK-VERSION", AppVersion.getVersionName(XyApplication.getAppContext()));
            newBuilder1.a("User-Token", PreferenceHelper.getString("xueyiteacher_userToken"));

            I newRequest = newBuilder1.a();
            return chain.a(newRequest);
        });

        // 120 s for each of the three timeouts the builder sets.
        newBuilder.a(120, TimeUnit.SECONDS);
        newBuilder.b(120, TimeUnit.SECONDS);
        newBuilder.c(120, TimeUnit.SECONDS);


        // BASIC logging of request and response lines only, written through LogUtils under the tag
        // "retrofit".
        a_2.a_3 level = a_2.a_3.BASIC;
        a_2 logger = new a_2(message -> LogUtils.log("retrofit", "OkHttp====Message:" + message));
        logger.a(level);
        newBuilder.a(logger);

        h.x.a_2 builder = new h.x.a_2();
        builder.a(newBuilder.a());
        // The API host gets a trailing slash appended to form the base URL.
        builder.a(ServerUrls.getApiHost() + "/");
        builder.a(JsonConverterFactory.create());
        builder.a(h.a.a.h_2.a());
        retrofit = builder.a();
        LogUtils.log("retrofit", ServerUrls.getApiHost());
    }

    private static RetrofitClient instance = new RetrofitClient();

    public static RetrofitClient getInstance() {
        return instance;
    }

    public synchronized <T> T create(Class<T> service) {
        return retrofit.a(service);
    }
}
