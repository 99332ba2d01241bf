package app.network;

import android.util.Log;

import e.A;
import e.B;
import e.I;
import e.N;

import java.io.IOException;
import java.util.List;

/**
 * Describe:域名切换
 */
public class DomainSwitchInterceptor implements B {

    public static String domainKey = "jqzy_domain";
    public static String defaultDomain = "https://service.example";

    @Override
    public N intercept(B.a_2 chain) throws IOException {
        I request = chain.request();
        A oldHttpUrl = request.g();
        I.a_2 builder = request.f();

        //读取域名请求头
        List<String> headerValues = request.b("urlname");
        if (headerValues != null && headerValues.size() > 0) {
            //获取到域名参数，将之前的参数删除
            builder.a("urlname");

            String headerValue = headerValues.get(0);
            A newBaseHttpUrl;
            if (domainKey.equals(headerValue)) {
                //配置地址
                newBaseHttpUrl = A.d(defaultDomain);
            } else {
                newBaseHttpUrl = oldHttpUrl;
            }

            A newFullUrl = oldHttpUrl
                    .i()
                    .b(newBaseHttpUrl.g())
                    .a(newBaseHttpUrl.k())
                    .a();
            Log.e("Url", "intercept: " + newFullUrl.toString());
            builder.a(newFullUrl);

            return chain.a(builder.a());
        }
        return chain.a(request);
    }
}
