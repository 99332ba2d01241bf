/*
 * Maps call errors to user-facing Chinese messages. handleException wraps a Throwable in an
 * ApiException with a category code and a message. It checks in order for HTTP errors, JSON parse
 * errors, refused connections and TLS handshake failures, and treats anything else as unknown.
 * getHttpErrorMessage gives the text for a non-200 status that arrived as a normal response.
 */
package com.callalio.hzhomework.teachers.network.common;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import retrofit2.HttpException;

import java.net.ConnectException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

public class ExceptionHandler {

    /**
     * code is a category from handleException (1000, 1001, 1002, 1003 or 1005), not an HTTP
     * status. The message field is separate from Throwable's getMessage().
     */
    public static class ApiException extends Exception {
        public int code;
        public String message;
        public ApiException(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }

    }

    public static ApiException handleException(Throwable e) {
        ApiException ex;
        if (e instanceof HttpException) {             //HTTP错误
            HttpException httpException = (HttpException) e;
            // Every HTTP error gets category 1003; the status picks only the message, so 404 gives
            // the missing-endpoint text.
            ex = new ApiException(e, 1003);
            switch (httpException.code()) {
                case 401:
                    ex.message = "未验证";
                    break;
                case 408:
                    ex.message = "请求超时";
                    break;
                case 403:
                    ex.message = "接口禁止访问";
                    break;
                case 404:
                    ex.message = "接口请求不存在";
                    break;
                case 500:
                    ex.message = "服务器内部错误";
                    break;
                case 502:
                case 503:
                    break;
                case 504:
                    ex.message = "网关超时";
                    break;
                default:
                    ex.message = "网络错误";  //均视为网络错误
                    break;
            }
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ex = new ApiException(e, 1001);
            ex.message = "解析错误";            //均视为解析错误
            return ex;
        } else if (e instanceof ConnectException) {
            ex = new ApiException(e, 1002);
            ex.message = "连接失败";
            return ex;
        } else if (e instanceof SSLHandshakeException) {
            ex = new ApiException(e, 1005);
            ex.message = "证书验证失败";
            return ex;
        } else {
            ex = new ApiException(e, 1000);
            ex.message = "未知错误";          //未知错误
            return ex;
        }
    }

    public static String getHttpErrorMessage(int code){
        String message;
        switch (code) {
            case 401:
                message = "未验证";
                break;
            case 408:
                message = "请求超时";
                break;
            case 403:
                message = "服务禁止访问";
                break;
            case 404:
                message = "服务不存在";
                break;
            case 500:
                message = "服务器内部错误";
                break;
            case 502:
            case 503:
                message = "";
                break;
            case 504:
                message = "网关超时";
                break;
            default:
                message ="网络错误";
                break;
        }
        return message;
    }

}
