/*
 * Stores the application Context and an environment code in static fields, then copies the app's
 * manifest meta-data values into ServerUrls.UserConfig. initialize must run before anything reads
 * those UserConfig fields, because they are filled only here.
 */
package app.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppInitializer {
    public static Context appContext;
    public static int appEnv;

    /**
     * appContext is assigned first because readMetaData reaches the PackageManager through it.
     */
    public static void initialize(Context context, int env) {
        appContext = context;
        appEnv = env;
        readMetaData();
    }

    /**
     * 读取到MetaData数据
     */
    private static void readMetaData() {
        try {
            PackageManager pm = appContext.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            ServerUrls.UserConfig.userCode = info.metaData.getString("XY_USER_CODE");
            ServerUrls.UserConfig.appId = info.metaData.getString("XY_USER_APPID");
            ServerUrls.UserConfig.appSecret = info.metaData.getString("XY_USER_APP_SECRET");
            ServerUrls.UserConfig.official = info.metaData.getBoolean("XY_USER_OFFICIAL");
            ServerUrls.UserConfig.teacherUser = info.metaData.getBoolean("XY_TEACHER_USER");
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, the stack trace is printed and the
            // UserConfig fields keep their previous values.
            e.printStackTrace();
        }
    }
}
