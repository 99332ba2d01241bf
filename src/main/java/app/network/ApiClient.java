/*
 * Builds one shared Retrofit instance and hands out service proxies from it. The constructor runs
 * once, at class initialisation, and layers an OkHttp client in order: default-trust TLS from
 * createClientBuilder, an interceptor that adds device and user headers while a token is set,
 * 120-second timeouts, and BASIC logging through LogUtils. Retrofit then gets the API host as its
 * base URL, the app's Gson converter and the RxJava2 call adapter. create() turns service
 * interfaces into callable proxies.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import app.config.AppInitializer;
import app.config.ServerUrls;
import app.network.gson.GsonConverterFactory;
import com.callalio.hzhomework.teachers.tools.AppVersion;
import com.callalio.hzhomework.teachers.tools.DeviceInfoUtils;
import app.photosearch.upload.LogUtils;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class ApiClient {

    private Retrofit retrofit;

    /**
     * Created eagerly when the class loads, so ServerUrls.getApiHost() is read once, on first use
     * of ApiClient; a host changed later never reaches this client.
     */
    private static ApiClient instance = new ApiClient();

    private ApiClient() {
        try {
            OkHttpClient.Builder factory = createClientBuilder();
            // Runs for every outgoing call, so the headers below reflect ServerUrls.UserConfig at
            // send time, not when the client was built.
            factory.addInterceptor(chain -> {

                Request request = chain.request();
                // Copies the request, carrying over its URL scheme, host, method and body.
                HttpUrl.Builder httpBuilder = request.url().newBuilder();
                httpBuilder.scheme(request.url().scheme());
                httpBuilder.host(request.url().host());
                Request.Builder requestBuilder = request.newBuilder();
                requestBuilder.method(request.method(), request.body());
                requestBuilder.url(httpBuilder.build());

                Request.Builder aBuilder = requestBuilder.build().newBuilder();
                // All eleven headers depend on the token: with no token the request carries none
                // of them, not even Accept. User-Identify and User-Token both hold the same token
                // value.
                if (null != ServerUrls.UserConfig.token) {
                    aBuilder.addHeader("Accept", "application/json");
                    aBuilder.addHeader("DEVICE-BRAND", DeviceInfoUtils.getBrand());
                    aBuilder.addHeader("DEVICE-SYSTEMMODEL", DeviceInfoUtils.getSystemModel());
                    aBuilder.addHeader("DEVICE-SYSTEMVERSION", DeviceInfoUtils.getSystemVersion());
                    aBuilder.addHeader("DEVICE-APK-VERSION", AppVersion.getVersionName(AppInitializer.appContext));
                    aBuilder.addHeader("Package-Name", AppInitializer.appContext.getPackageName());
                    aBuilder.addHeader("User-Code", ServerUrls.UserConfig.userCode);
                    aBuilder.addHeader("User-AppId", ServerUrls.UserConfig.appId);
                    aBuilder.addHeader("User-Official",String.valueOf(ServerUrls.UserConfig.official));
                    aBuilder.addHeader("User-Identify", ServerUrls.UserConfig.token);
                    aBuilder.addHeader("User-Token", ServerUrls.UserConfig.token);
                }

                Request compressRequest = aBuilder.build();
                return chain.proceed(compressRequest);
            });

            // 超时时间
            factory.connectTimeout(120, TimeUnit.SECONDS).readTimeout(120, TimeUnit.SECONDS).writeTimeout(120, TimeUnit.SECONDS);

            // BASIC logs one line per request and one per response, without headers or bodies, so
            // the user headers above are not written to the log.
            HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.BASIC;
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(
                    message -> LogUtils.printTagged("retrofit", "OkHttp====Message:" + message));
            logging.setLevel(logLevel);
            factory.addInterceptor(logging);
            // 加入请求日志  end

            Retrofit.Builder builder = new Retrofit.Builder();
            builder.client(factory.build());
            // Retrofit needs a base URL that ends in a slash, so one is appended to the host; a
            // host that already ends in a slash would gain a second.
            String apiHost = ServerUrls.getApiHost() + "/";
            builder.baseUrl(apiHost);
            builder.addConverterFactory(GsonConverterFactory.createDefault());
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            // Answers on the main thread, as Retrofit does by itself on Android only.
            builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
            retrofit = builder.build();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    private static OkHttpClient.Builder createClientBuilder() throws KeyManagementException, NoSuchAlgorithmException {
        // 使用系统默认的证书信任管理器
        final SSLContext sslContext = SSLContext.getInstance("SSL");
        sslContext.init(null, null, new SecureRandom());
        // 通过sslContext获得SSLSocketFactory对象
        final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
        OkHttpClient.Builder factory = new OkHttpClient.Builder();
        factory.sslSocketFactory(sslSocketFactory);

        return factory;
    }

    /**
     * Each call builds a new proxy for the interface from the shared Retrofit, and every proxy
     * uses the one OkHttp client and its interceptors.
     */
    public synchronized <T> T create(final Class<T> service) {
        return retrofit.create(service);
    }

    public static ApiClient getInstance() {
        return instance;
    }
}
