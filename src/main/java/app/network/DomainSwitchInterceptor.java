/*
 * Rewrites the host and port of any request that carries a "urlname" header, and strips that
 * header before the request moves on. A value equal to domainKey takes its host and port from
 * defaultDomain. Any other value leaves the URL as it was. Requests without the header pass
 * through unchanged.
 */
package app.network;

import android.util.Log;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.List;

/**
 * Describe:域名切换
 */
public class DomainSwitchInterceptor implements Interceptor {

    /**
     * Both fields are public and mutable and are read on each request, so a change applies from
     * the next call on.
     */
    public static String domainKey = "jqzy_domain";
    public static String defaultDomain = "https://service.example";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl oldHttpUrl = request.url();
        Request.Builder builder = request.newBuilder();

        //读取域名请求头
        List<String> headerValues = request.headers("urlname");
        if (headerValues != null && headerValues.size() > 0) {
            //获取到域名参数，将之前的参数删除
            builder.removeHeader("urlname");

            // Only the first value of the header is read, and the header is already removed from
            // the builder above.
            String headerValue = headerValues.get(0);
            HttpUrl newBaseHttpUrl;
            if (domainKey.equals(headerValue)) {
                //配置地址
                newBaseHttpUrl = HttpUrl.parse(defaultDomain);
            } else {
                newBaseHttpUrl = oldHttpUrl;
            }

            HttpUrl newFullUrl = oldHttpUrl
                    .newBuilder()
                    .host(newBaseHttpUrl.host())
                    .port(newBaseHttpUrl.port())
                    .build();
            Log.e("Url", "intercept: " + newFullUrl.toString());
            builder.url(newFullUrl);

            return chain.proceed(builder.build());
        }
        return chain.proceed(request);
    }
}
