/*
 * A Volley string request that adds JSON and gzip accept headers, a daily password, device details
 * and the stored user token to every call, and decodes the body through GzipStringDecoder.
 */
package com.callalio.hzhomework.teachers.tools;

import android.annotation.SuppressLint;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.callalio.hzhomework.teachers.constant.XyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TextRequest extends StringRequest {

    public TextRequest(String url, Response.Listener<String> listener,
                       Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    public TextRequest(int method, String url, Response.Listener<String> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @SuppressLint("SimpleDateFormat")
    private String formatToday() {
        Date date = new Date(System.currentTimeMillis());
        // Uses the default time zone, so the date, and the password built from it, change at local
        // midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(date);
    }

    private String createPassword() {
        // The password is the Md5Utils.md5 result for today's yyyyMMdd date, a comma and a fixed
        // suffix, so the same value is sent all day.
        String res = formatToday() + ",YOUR_PASSWORD_SALT";
        String md5 = Md5Utils.md5(res);
        return md5;
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Accept", "application/json");
        map.put("Accept-Encoding", "gzip,deflate");
        map.put("Xkw-Pwd", createPassword());

        // 设备规格
        map.put("DEVICE_BRAND", DeviceInfoUtils.getBrand());
        map.put("DEVICE_SYSTEMMODEL", DeviceInfoUtils.getModel());
        map.put("DEVICE_SYSTEMVERSION", DeviceInfoUtils.getSystemVersion());
        map.put("DEVICE_APK_VERSION", AppVersion.getVersionName(XyApplication.getAppContext()));
        map.put("User-Token", PreferenceHelper.getString("xueyiteacher_userToken"));
        return map;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Gzip is detected from the body's leading bytes, so both compressed and plain bodies come
        // out as text.
        String gzipStr = GzipStringDecoder.decompressToString(response.data);
        // The response's cache headers decide how Volley caches this result.
        return Response.success(gzipStr, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public String getBodyContentType() {
        // Declares any request body as JSON, replacing StringRequest's form-encoded default.
        return "application/json";
    }
}
