/*
 * Holds a second eager Retrofit singleton, set up like RetrofitClient with a few differences. It
 * starts from a plain OkHttpClient.Builder instead of SslConfig's, has no DomainSwitchInterceptor,
 * uses ServerUrls.getFileHost() as its base URL, and posts callbacks to the main looper. Its two
 * interceptors run in the order they are added: headers first, then BASIC logging.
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
import java.util.concurrent.TimeUnit;

/**
 * 用于网络访问连接的处理
 **/
public class TrustAllRetrofitClient {

    /**
     * Created when the class initialises; the file host read at that point fixes the base URL for
     * the whole process.
     */
    private static TrustAllRetrofitClient instance = new TrustAllRetrofitClient();

    /**
     * 构建Retrofit
     */
    private TrustAllRetrofitClient() {

        // The try covers the checked exceptions that buildTrustAllBuilder declares. If one is
        // thrown, its stack trace is printed and retrofit stays null.
        try {
            final OkHttpClient.Builder httpBuilder = buildTrustAllBuilder();
            httpBuilder.addInterceptor(chain -> {
                Request request = chain.request();
                // The URL is copied with its own scheme and host, so it stays the same. Method and
                // body are copied unchanged.
                HttpUrl.Builder builder = request.url().newBuilder();

                builder.scheme(request.url().scheme());
                builder.host(request.url().host());
                Request.Builder requesBuldet = request.newBuilder();
                requesBuldet.method(request.method(), request.body());

                requesBuldet.url(builder.build());
                requesBuldet = requesBuldet.build().newBuilder();
                // Same rule as RetrofitClient: no extra headers until a token is set. addHeader
                // appends, so headers the request already carries are kept alongside the new ones.
                if (ServerUrls.UserConfig.token != null) {
                    requesBuldet.addHeader("Accept", "application/json");
                    requesBuldet.addHeader("DEVICE-BRAND", DeviceInfoUtils.getBrand());
                    requesBuldet.addHeader("DEVICE-SYSTEMMODEL", DeviceInfoUtils.getSystemModel());
                    requesBuldet.addHeader("DEVICE-SYSTEMVERSION", DeviceInfoUtils.getSystemVersion());
                    requesBuldet.addHeader("DEVICE-APK-VERSION", AppVersion.getVersionName(AppInitializer.appContext));
                    requesBuldet.addHeader("Package-Name", AppInitializer.appContext.getPackageName());
                    requesBuldet.addHeader("Version-Code", "1.0.0");
                    requesBuldet.addHeader("User-Code", ServerUrls.UserConfig.userCode);
                    requesBuldet.addHeader("User-AppId", ServerUrls.UserConfig.appId);
                    requesBuldet.addHeader("User-Official", String.valueOf(ServerUrls.UserConfig.official));
                    requesBuldet.addHeader("User-Identify", ServerUrls.UserConfig.token);
                    // The token is sent under both User-Identify and User-Token.
                    requesBuldet.addHeader("User-Token", ServerUrls.UserConfig.token);
                }

                return chain.proceed(requesBuldet.build());
            });
            // Each of connect, read and write gets its own 120-second limit.
            httpBuilder.connectTimeout(120L, TimeUnit.SECONDS);
            httpBuilder.readTimeout(120L, TimeUnit.SECONDS);
            httpBuilder.writeTimeout(120L, TimeUnit.SECONDS);
            //网络请求日志打印
            HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BASIC; //设置输出日志的级别
            // BASIC logs request and response lines only, under the "retrofit" tag.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message ->
                    LogUtils.printTagged("retrofit", "OkHttp====Message:" + message));
            logging.setLevel(level);
            httpBuilder.addInterceptor(logging);

            //创建Retrofit构建器
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.client(httpBuilder.build());
            // Retrofit needs the trailing slash on its base URL.
            builder.baseUrl(ServerUrls.getFileHost() + "/");
            builder.addConverterFactory(GsonConverterFactory.createDefault());
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            // Answers on the main thread, as Retrofit does by itself on Android only.
            builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
            //创建retrofit
            retrofit = builder.build();

            LogUtils.printTagged("retrofit", ServerUrls.getExamApiHost());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    private Retrofit retrofit;

    /**
     * Returns OkHttp's default builder; the body itself throws neither declared exception.
     */
    private static OkHttpClient.Builder buildTrustAllBuilder() throws KeyManagementException, NoSuchAlgorithmException {
        return new OkHttpClient.Builder();
    }

    /**
     * Each call returns a new proxy for the interface from the shared instance; the method is
     * synchronized on this client.
     */
    public synchronized <T> T create(Class<T> service) {
        return retrofit.create(service);
    }


    public static TrustAllRetrofitClient getInstance() {
        return instance;
    }


}
