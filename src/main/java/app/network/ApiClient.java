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

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * Singleton holding one configured Retrofit instance; every service interface is created from it,
 * so all calls share the headers, timeouts and logging set up here.
 */
public class ApiClient {

    private x retrofit;

    /**
     * Built eagerly at class load, so ServerUrls.getApiHost() is read once; a later host change is
     * not picked up.
     */
    private static ApiClient instance = new ApiClient();

    private ApiClient() {
        try {
            F.a_2 factory = createClientBuilder();
            // Interceptor runs on every request: it rebuilds the URL and request, then adds
            // identity headers before proceeding.
            factory.a(chain -> {

                I request = chain.request();
                A.a_2 httpBuilder = request.g().i();
                httpBuilder.d(request.g().n());
                httpBuilder.b(request.g().g());
                I.a_2 requestBuilder = request.f();
                requestBuilder.a(request.e(), request.a());
                requestBuilder.a(httpBuilder.a());

                I.a_2 aBuilder = requestBuilder.a().f();
                // Headers are added only once a token is set; before login, requests go out with
                // none of them, not even Accept.
                if (null != ServerUrls.UserConfig.token) {
                    aBuilder.a("Accept", "application/json");
                    aBuilder.a("DEVICE-BRAND", DeviceInfo.getBrand());
                    aBuilder.a("DEVICE-SYSTEMMODEL", DeviceInfo.getSystemModel());
                    aBuilder.a("DEVICE-SYSTEMVERSION", DeviceInfo.getSystemVersion());
                    aBuilder.a("DEVICE-APK-VERSION", AppUtil.getVersionName(AppInitializer.appContext));
                    aBuilder.a("Package-Name", AppInitializer.appContext.getPackageName());
                    aBuilder.a("User-Code", ServerUrls.UserConfig.userCode);
                    aBuilder.a("User-AppId", ServerUrls.UserConfig.appId);
                    aBuilder.a("User-Official",String.valueOf(ServerUrls.UserConfig.official));
                    aBuilder.a("User-Identify", ServerUrls.UserConfig.token);
                    // The same token value is sent under both User-Identify and User-Token.
                    aBuilder.a("User-Token", ServerUrls.UserConfig.token);
                }

                I compressRequest = aBuilder.a();
                return chain.a(compressRequest);
            });

            // 超时时间
            factory.a(120, TimeUnit.SECONDS).b(120, TimeUnit.SECONDS).c(120, TimeUnit.SECONDS);

            // BASIC logs the request line and response status only, not headers or bodies, so the
            // token headers stay out of the log.
            e.b.a_2.a_3 logLevel = e.b.a_2.a_3.BASIC;
            e.b.a_2 logging = new e.b.a_2(
                    message -> LogUtils.printTagged("retrofit", "OkHttp====Message:" + message));
            logging.a(logLevel);
            factory.a(logging);
            // 加入请求日志  end

            x.a_2 builder = new x.a_2();
            builder.a(factory.a());
            // Retrofit requires the base URL to end with "/" for relative endpoint paths to
            // resolve under it.
            String apiHost = ServerUrls.getApiHost() + "/";
            builder.a(apiHost);
            builder.a(GsonConverterFactory.createDefault());
            builder.a(h_2.a());
            // If SSL setup throws, this line is never reached and retrofit stays null, so create()
            // will fail with a NullPointerException.
            retrofit = builder.a();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    private static F.a_2 createClientBuilder() throws KeyManagementException, NoSuchAlgorithmException {
        // 使用系统默认的证书信任管理器
        final SSLContext sslContext = SSLContext.getInstance("SSL");
        // Null key and trust managers make the context use the platform defaults, so server
        // certificates are still checked by the system trust store.
        sslContext.init(null, null, new SecureRandom());
        // 通过sslContext获得SSLSocketFactory对象
        final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
        F.a_2 factory = new F.a_2();
        factory.a(sslSocketFactory);

        return factory;
    }

    /**
     * Synchronized so concurrent callers don't create service proxies on the shared Retrofit at
     * the same time.
     */
    public synchronized <T> T create(final Class<T> service) {
        return retrofit.a(service);
    }

    public static ApiClient getInstance() {
        return instance;
    }
}
