package app.network;

import app.config.AppInitializer;
import app.config.ServerUrls;
import app.network.gson.GsonConverterFactory;
import app.photosearch.upload.AppUtil;
import app.photosearch.upload.DeviceInfo;
import app.photosearch.upload.LogUtils;

import e.A;
import e.F;
import e.I;

import h.a.a.h_2;
import h.x;

import java.util.concurrent.TimeUnit;

/**
 * 用于网络访问连接的处理
 **/
public class RetrofitClient {

    private static RetrofitClient instance = new RetrofitClient();

    /**
     * 构建Retrofit
     */
    private RetrofitClient() {

        final F.a_2 httpBuilder = SslConfig.getSecureBuilder();
        httpBuilder.a(chain -> {
            I request = chain.request();
            A.a_2 builder = request.g().i();

            builder.d(request.g().n());
            builder.b(request.g().g());
            I.a_2 requesBuldet = request.f();
            requesBuldet.a(request.e(), request.a());

            requesBuldet.a(builder.a());
            requesBuldet = requesBuldet.a().f();
            if (ServerUrls.UserConfig.token != null) {
                requesBuldet.a("Accept", "application/json");
                requesBuldet.a("DEVICE-BRAND", DeviceInfo.brand());
                requesBuldet.a("DEVICE-SYSTEMMODEL", DeviceInfo.systemModel());
                requesBuldet.a("DEVICE-SYSTEMVERSION", DeviceInfo.systemVersion());
                requesBuldet.a("DEVICE-APK-VERSION", AppUtil.getVersionName(AppInitializer.appContext));
                requesBuldet.a("Package-Name", AppInitializer.appContext.getPackageName());
                requesBuldet.a("Version-Code", "1.0.0");
                requesBuldet.a("User-Code", ServerUrls.UserConfig.userCode);
                requesBuldet.a("User-AppId", ServerUrls.UserConfig.appId);
                requesBuldet.a("User-Official", String.valueOf(ServerUrls.UserConfig.official));
                requesBuldet.a("User-Identify", ServerUrls.UserConfig.token);
                requesBuldet.a("User-Token", ServerUrls.UserConfig.token);
            }

            return chain.a(requesBuldet.a());
        });
        httpBuilder.a(120L, TimeUnit.SECONDS);
        httpBuilder.b(120L, TimeUnit.SECONDS);
        httpBuilder.c(120L, TimeUnit.SECONDS);
        httpBuilder.a(new DomainSwitchInterceptor());
        //网络请求日志打印
        e.b.a_2.a_3 level = e.b.a_2.a_3.BASIC; //设置输出日志的级别
        e.b.a_2 logging = new e.b.a_2(message ->
                LogUtils.printTagged("retrofit", "OkHttp====Message:" + message));
        logging.a(level);
        httpBuilder.a(logging);

        //创建Retrofit构建器
        x.a_2 builder = new x.a_2();
        builder.a(httpBuilder.a());
        builder.a(ServerUrls.getExamApiHost() + "/");
        builder.a(GsonConverterFactory.createDefault());
        builder.a(h_2.a());
        //创建retrofit
        retrofit = builder.a();

        LogUtils.printTagged("retrofit", ServerUrls.getExamApiHost());
    }

    private x retrofit;

    public synchronized <T> T create(Class<T> service) {
        return retrofit.a(service);
    }


    public static RetrofitClient getInstance() {
        return instance;
    }


}
