/*
 * Chooses base URLs for the web, API, file and exam API hosts from ApiEnvironment.current, and
 * passes each one through ApiEnvironment.host before returning it. UserConfig holds static per-app
 * codes and flags that AppInitializer fills. PrinterUrls builds page URLs from these hosts, and
 * FileDirs derives a temp path under app-specific external storage.
 */
package app.config;

import android.content.Context;
import android.os.Environment;

import com.callalio.hzhomewok.basemodule.config.ApiEnvironment;

import java.io.File;
import java.util.Objects;

public class ServerUrls {

    /**
     * The default host is kept for PreRelease, Release and any other value; only Debug and Test
     * replace it.
     */
    public static String getWebHost() {
        String host = "https://web.example";
        switch (ApiEnvironment.current) {
            case Debug:
                host = "http://10.1.1.49:8012";
                break;
            case Test:
                host = "http://10.1.25.42:8005";
                break;
            case PreRelease:
            case Release:
            default:
                break;
        }
        return ApiEnvironment.host(host);
    }

    public static String getApiHost() {
        String host = "https://api.example";
        switch (ApiEnvironment.current) {
            case Debug:
                host = "http://10.1.1.49:8036";
                break;
            case Test:
                host = "http://10.1.25.42:8034";
                break;
            case PreRelease:
                host = "http://203.0.113.32:8016";
                break;
            case Release:
            default:
                break;
        }
        return ApiEnvironment.host(host);
    }

    /**
     * Only Debug overrides the file host; every other environment, including Test, keeps the
     * default.
     */
    public static String getFileHost() {
        String host = "http://files.example";
        switch (ApiEnvironment.current) {
            case Debug:
                host = "http://10.1.1.49:8037";
                break;
            case Test:
            case PreRelease:
            case Release:
            default:
                break;
        }
        return ApiEnvironment.host(host);
    }

    /**
     * Makes the same choices as getApiHost except in the Test case, which uses a different
     * address.
     */
    public static String getExamApiHost() {
        String host = "https://api.example";
        switch (ApiEnvironment.current) {
            case Debug:
                host = "http://10.1.1.49:8036";
                break;
            case Test:
                host = "http://10.1.25.42:8039";
                break;
            case PreRelease:
                host = "http://203.0.113.32:8016";
                break;
            case Release:
            default:
                break;
        }
        return ApiEnvironment.host(host);
    }



    public static class UserConfig{
        public static String userCode;
        public static String appId;
        public static String appSecret;
        public static boolean official;
        public static boolean teacherUser;
        /**
         * tokenKey names the stored token; token itself starts null and nothing in this class
         * assigns it.
         */
        public static String tokenKey = "USER_TOKEN";
        public static String token;
    }

    private static String getStaticHost(){
        return ApiEnvironment.host("https://static.example");
    }

    /**
     * Both URLs are computed once, when PrinterUrls is first loaded, so a later change to
     * ApiEnvironment.current does not update them.
     */
    public static final class PrinterUrls {
        public static final String printerPageUrl = getStaticHost() + "/jqzy/html/printer.html";
        /**
         * salesPageUrl : 销售版
         */
        public static final String salesPageUrl = getWebHost() + "/Activity/SmallPrintSales/Index?forapp=1";

    }

    public static final class FileDirs {
        public static String getTempDir(Context context) {
            // getExternalFilesDir can return null when shared storage is unavailable, and
            // requireNonNull then throws NullPointerException. The path ends with a separator so a
            // file name can be appended directly.
            return Objects.requireNonNull(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)).getAbsolutePath() + File.separator + "temp" + File.separator;
        }
    }
}
