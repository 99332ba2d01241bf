/*
 * Maps an HTTP status code to the Chinese message that BaseCallback shows for a failed response.
 */
package app.network.callback;

public class ErrorMessages {

    public static String getErrorMessage(int code) {
        String message;
        // 401, 403, 404, 408, 500 and 504 get their own text. Any other status, such as 400, falls
        // to the generic network-error text, the same text that onFailure shows.
        switch (code) {
            case 401:
                message = "未验证";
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
                message = "";
                break;
            case 503:
                message = "";
                break;
            case 504:
                message = "网关超时";
                break;
            case 408:
                message = "请求超时";
                break;
            default:
                message = "网络错误";
                break;
        }

        return message;
    }
}
