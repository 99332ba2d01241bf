/*
 * Translates network failures into user-facing messages. toApiException classifies a thrown error
 * by its type into an ApiException carrying one of the Error category codes and a message, and it
 * further splits HTTP errors by status. getErrorMessage maps a bare HTTP status to text for
 * responses that arrived but did not succeed. ResultCallback uses the first for transport failures
 * and the second for non-200 responses.
 */
package com.callalio.hzhomewok.basemodule.network2;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import retrofit2.HttpException;

import java.net.ConnectException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

public class ApiErrorHandler {
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * Checks the types in the order HTTP, parse, connect, SSL; anything else, including null,
     * falls through to UNKNOWN. An HttpException with status 404 gives code 1003 and the not-found
     * message, and an unlisted status such as 429 gets the generic network-error text.
     */
    public static ApiException toApiException(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            ApiException apiException = new ApiException(throwable, Error.HTTP_ERROR);
            switch (httpException.code()) {
                case UNAUTHORIZED:
                    apiException.message = "未验证";
                    break;
                case FORBIDDEN:
                    apiException.message = "接口禁止访问";
                    break;
                case NOT_FOUND:
                    apiException.message = "接口请求不存在";
                    break;
                case REQUEST_TIMEOUT:
                    apiException.message = "请求超时";
                    break;
                case INTERNAL_SERVER_ERROR:
                    apiException.message = "服务器内部错误";
                    break;
                // For 502 and 503 no message is assigned, so message stays null.
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                    break;
                case GATEWAY_TIMEOUT:
                    apiException.message = "网关超时";
                    break;
                default:
                    apiException.message = "网络错误";  // 均视为网络错误
                    break;
            }
            return apiException;
        } else if (throwable instanceof JSONException
                || throwable instanceof JsonParseException
                || throwable instanceof ParseException) {
            ApiException apiException = new ApiException(throwable, Error.PARSE_ERROR);
            apiException.message = "解析错误";    // 均视为解析错误
            return apiException;
        } else if (throwable instanceof ConnectException) {
            ApiException apiException = new ApiException(throwable, Error.CONNECT_ERROR);
            apiException.message = "连接失败";
            return apiException;
        } else if (throwable instanceof SSLHandshakeException) {
            ApiException apiException = new ApiException(throwable, Error.SSL_ERROR);
            apiException.message = "证书验证失败";
            return apiException;
        } else {
            ApiException apiException = new ApiException(throwable, Error.UNKNOWN);
            apiException.message = "未知错误";          // 未知错误
            return apiException;
        }
    }

    /**
     * Uses the same status table as toApiException but returns the text directly: 502 and 503 map
     * to an empty string, and any other unlisted status, such as 400, maps to the network-error
     * text.
     */
    public static String getErrorMessage(int code) {
        String errorMessage;
        switch (code) {
            case UNAUTHORIZED:
                errorMessage = "未验证";
                break;
            case FORBIDDEN:
                errorMessage = "服务禁止访问";
                break;
            case NOT_FOUND:
                errorMessage = "服务不存在";
                break;
            case REQUEST_TIMEOUT:
                errorMessage = "请求超时";
                break;
            case INTERNAL_SERVER_ERROR:
                errorMessage = "服务器内部错误";
                break;
            case BAD_GATEWAY:
                errorMessage = "";
                break;
            case GATEWAY_TIMEOUT:
                errorMessage = "网关超时";
                break;
            case SERVICE_UNAVAILABLE:
                errorMessage = "";
                break;
            default:
                errorMessage = "网络错误";
                break;
        }
        return errorMessage;
    }


    /**
     * code holds an Error category, not the HTTP status; the constructor leaves message null and
     * toApiException fills it in.
     */
    public static class ApiException extends Exception {
        public int code;
        public String message;

        public ApiException(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }
    }

    /**
     * Category codes stored in ApiException.code, kept apart from HTTP statuses and from the
     * gateway result codes handled in ResultCallback.
     */
    private static class Error {
        static final int UNKNOWN = 1000;            //未知错误
        static final int PARSE_ERROR = 1001;       //解析错误
        static final int CONNECT_ERROR = 1002;     //连接失败
        static final int HTTP_ERROR = 1003;        //HTTP错误
        static final int SSL_ERROR = 1005;
    }
}
