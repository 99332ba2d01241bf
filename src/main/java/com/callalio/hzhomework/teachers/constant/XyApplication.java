/*
 * Process-wide application object that sets up the app's libraries at startup and offers shared
 * services to the rest of the code. onCreate runs a fixed sequence: statistics setup, the static
 * instance and context, push, SSL, an online-status upload for a saved user, the download client,
 * lifecycle tracking, routing, Umeng and the login UUID. Several of these steps are gated by flags
 * read from PreferenceHelper. At run time it holds a hand-maintained activity list, a lazily
 * created Volley queue with tag-based cancelling, and the current BaseFragActivity, which
 * ActivityLifecycleTracker keeps up to date.
 */
package com.callalio.hzhomework.teachers.constant;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$app;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$teacher;
import com.baidu.mobstat.StatService;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.commonsdk.UMConfigure;
import com.callalio.hzhomewok.basemodule.TeacherBaseApplication;
import com.callalio.hzhomewok.basemodule.config.ApiEnvironment;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.network.OkHttpClientFactory;
import com.callalio.hzhomework.teachers.network.OkHttpConnection;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.network.SslConfigurator;
import com.callalio.hzhomework.teachers.tools.LogUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.TextRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class XyApplication extends TeacherBaseApplication {
    private static boolean initFlag = true;

    static {
        // Runs once when the class loads, before onCreate. Every SmartRefreshLayout created later
        // therefore gets its header and footer from RefreshHeaderCreator and RefreshFooterCreator.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new RefreshHeaderCreator());
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new RefreshFooterCreator());
    }

    private static Context appContext;
    /**
     * Filled only by addActivity and emptied by removeActivity or exitApp. Insertion order is
     * kept, so the last element counts as the top.
     */
    public static List<Activity> activityStack = new LinkedList<>();
    private static XyApplication instance;

    /**
     * Get the instance.
     */
    public static synchronized XyApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        initWebViewDataDir();
    }

    /**
     * Remove alias in JPush.
     */
    public void clearJPushAlias() {
        JPushInterface.deleteAlias(this, 0);
    }

    /**
     * get the TopActivity
     */
    public static Activity getTopActivity() {
        if (activityStack.size() > 0) {
            return activityStack.get(activityStack.size() - 1);
        }
        return null;
    }

    /**
     * Close all activities when exit.
     */
    public void exitApp() {
        // System.exit sits in finally, so the process ends even if finishing an activity throws
        // and clear() is never reached.
        try {
            for (Activity activity : activityStack) {
                if (activity != null) {
                    LogUtils.i("atyname", "正在关闭 ：-----" + activity.getClass().getName() + "-----");
                    activity.finish();
                }
            }
            activityStack.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.exit(0);
        }
    }

    private RequestQueue requestQueue;

    /**
     * Created on first use. Until then requestQueue is null, so cancelRequests does nothing.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

    @Override
    public void onCreate() {
        // Statistics are configured before super.onCreate and before every other step in this
        // method.
        StatService.setDebugOn(false);
        StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");
        StatService.setStartType(true);
        StatService.autoTrace(this);
        super.onCreate();

        // Must be set before the calls below: uploadUserPlatform reads appContext and queues its
        // request through getInstance(), which would be null without this line.
        instance = this;
        appContext = getApplicationContext();

        setInitFlag(true);
        initJPush();
        try {
            // Installed before uploadUserPlatform, the first request this method queues. If the
            // asset cannot be opened, the error is only printed and startup continues.
            SslConfigurator.installDefaultSsl(getAssets().open("xy_jzjxt"));
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Saved user id. uploadUserPlatform and setJPushAlias both return without doing anything
        // when it is null or empty, e.g. before the first login.
        String userId = PreferenceHelper
                .getString(
                        "xueyiteacher_userId");
        uploadUserPlatform(userId);
        setJPushAlias(userId);
        initHttpClient();
        registerLifecycleCallbacks();
        initThirdPartyLib();
        initLogging();
        initPrivacyVersion();
        initBase();
        initUmeng();
        initLoginUuid();

        //检查是否可以收集信息  在点击同意后开启
        enableStatAuthorization();

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Delete activity of stack.
     */
    public void removeActivity(Activity activity) {
        // Removes the first list entry equal to the given activity. The logs record the size
        // before and after, then the name of each activity left.
        LogUtils.d("remove_name", activity.getClass().getName());
        LogUtils.d("activity_size_length_1", String.valueOf(activityStack.size()));
        activityStack.remove(activity);
        LogUtils.d("activity_size_length_2", String.valueOf(activityStack.size()));
        for (Activity l : activityStack) {
            LogUtils.d("activity_name", l.getClass().getName());
        }
    }

    public static void setInitFlag(boolean flag) {
        initFlag = flag;
    }

    /**
     * 获取全局Context.
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 添加activity.
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }


    /**
     * Adds the specified request to the global queue, if tag is specified then it is used else Default TAG is used.
     * 将请求添加到队列中
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to "XyApplication", so cancelRequests("XyApplication")
        // cancels every request queued without a tag.
        req.setTag(TextUtils.isEmpty(tag) ? "XyApplication" : tag);
        VolleyLog.d("Adding request to queue: %s", req.getUrl());
        getRequestQueue().add(req);
    }

    /**
     * 设置JPush别名。
     */
    public void setJPushAlias(String alias) {
        if (alias != null && !alias.isEmpty()) {
            JPushInterface.setAlias(this, 0, alias);
        }
    }

    /**
     * Cancels all pending requests by the specified TAG.
     * it is important to specify a TAG so that the pending/ongoing requests can be cancelled.
     */
    public void cancelRequests(Object tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    /**
     * 上传在线状态的接口
     */
    public void uploadUserPlatform(String userid) {
        // Three gates, in order: a missing user id, no network, or any process other than the main
        // one each return without sending a request.
        if (userid == null || userid.length() == 0) {
            return;
        }
        if (NetworkUtils.isConnected(appContext)) {
            if (isMainProcess()) {
                RequestSigner signer = new RequestSigner();
                Map<String, String> params = new HashMap<>(2);
                params.put("userid", userid);
                params.put("platform", "Android");
                String url = signer.buildSignedUrl(ServerUrls.ApiUrls.setUserPlatformUrl, params, null);
                Request<String> request = new TextRequest(url, new SetPlatformResponseListener(this),
                        new SetPlatformErrorListener(this));
                // Volley retry settings: 120000 ms timeout, 1 retry, backoff multiplier 1f. The
                // retry therefore waits 120000 + 120000 × 1 = 240000 ms.
                request.setRetryPolicy(
                        new DefaultRetryPolicy(120000,
                                1, 1f));
                XyApplication.getInstance().addToRequestQueue(request, "set_user_platform_request");
            }
        }
    }

    private void initWebViewDataDir() {
        // From API 28, a WebView data directory cannot be shared between processes. Every process
        // not named after the package gets its own suffix; e.g. a process named <package>:push
        // uses the suffix <package>:push.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            String packageName = getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    private void initJPush() {
        //如果已登录过（相当于老用户）需要初始化JPush的方法
        if (PreferenceHelper.getBoolean("xueyiteacher_isLogin", false)) {
            JPushInterface.setDebugMode(true);
            JPushInterface.init(this);
        }
    }

    /**
     * Makes FileDownloader download through OkHttp with 20-second connect and read timeouts,
     * taking its connection count from DownloadRetryPolicy. commit() applies these settings.
     */
    private void initHttpClient() {
        // Configure FileDownloader.
        final DownloadMgrInitialParams.InitCustomMaker builder = FileDownloader.setupOnApplicationOnCreate(this);
        final OkHttpClient.Builder clientBuilder = OkHttpClientFactory.newClientBuilder();
        clientBuilder.connectTimeout(20L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(20L, TimeUnit.SECONDS);
        builder.connectionCreator(new OkHttpConnection.ClientFactory(clientBuilder));
        builder.connectionCountAdapter(new DownloadRetryPolicy(this));
        builder.commit();
    }

    private void initLogging() {
        // Debug and Test builds turn on ARouter's logging and debug mode. Both calls must come
        // before ARouter.init.
        if (ApiEnvironment.current == ApiEnvironment.BuildType.Debug
                || ApiEnvironment.current == ApiEnvironment.BuildType.Test) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        // This build runs neither ARouter's annotation processor nor its register plugin: the route
        // groups that these would make known are added before ARouter starts its services.
        try {
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
            LogisticsCenter.addRouteGroupDynamic("app", new ARouter$$Group$$app());
            LogisticsCenter.addRouteGroupDynamic("teacher", new ARouter$$Group$$teacher());
        } catch (ReflectiveOperationException e) {
            // A route group that cannot be loaded stops startup with an unchecked exception
            // instead of leaving navigation partly set up.
            throw new IllegalStateException(e);
        }
        ARouter.init(this);
    }

    private void initUmeng() {
        // The default is true, so a fresh install skips Umeng until this flag has been stored as
        // false.
        boolean needShowAgreement = PreferenceHelper.getBoolean("SHOW_AGREEMENT_DIALOG", true);
        if (!needShowAgreement) {
            // 在调用SDK组件前，先调用该方法进行预初始化
            UMConfigure.preInit(this, getString(R.string.umeng_key), getString(R.string.channel));
            //正式初始化友盟
            UMConfigure.init(this,
                    UMConfigure.DEVICE_TYPE_PHONE,
                    "");
        }
    }

    private void initPrivacyVersion() {
        // Copies the stored privacy version into ServerUrls.privacyVersion for the rest of the app
        // to read.
        ServerUrls.privacyVersion = PreferenceHelper.getInt("USER_PRIVACY_VERSION");
    }

    private void registerLifecycleCallbacks() {
        // The tracker registered here keeps currentFragActivity up to date.
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
    }

    private void initThirdPartyLib() {
        // 第三方库的初始化: the library behind the obfuscated call b.k.a.a.b.a_2.a(this, 0) is unknown
        // and not served, so there is nothing to initialise here.

    }

    /**
     * 用户同意统计后，可调用该方法进行设置
     * 此方法可以多次调用
     * 重复设置
     */
    public void enableStatAuthorization() {
        // Uses the same preference gate as initUmeng. Calling it again only sets the same
        // authorised state again.
        boolean needShowAgreement = PreferenceHelper.getBoolean("SHOW_AGREEMENT_DIALOG", true);
        if (!needShowAgreement) {
            StatService.setAuthorizedState(appContext, true);
        }
    }

    /**
     * Package-private so ActivityLifecycleTracker can write it; null until the first
     * BaseFragActivity is created.
     */
    BaseFragActivity currentFragActivity;

    public BaseFragActivity getCurrentFragActivity() {
        return currentFragActivity;
    }

    // 生成登录用的UUID
    private void initLoginUuid() {
        // Generated once and kept in preferences, e.g. "<random UUID>-android". On later starts
        // the stored value is non-empty and is kept unchanged.
        String LOGIN_UUID = PreferenceHelper.getString("LOGIN_UUID");
        if (LOGIN_UUID.isEmpty()) {
            PreferenceHelper.putString("LOGIN_UUID", UUID.randomUUID().toString() + "-android");
        }
    }

    /**
     * True only when the name of the running process equals the package name.
     */
    public boolean isMainProcess() {
        String packageName = getApplicationContext().getPackageName();
        String processName = getCurrentProcessName();
        return packageName.equals(processName);
    }

    private String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(Application.ACTIVITY_SERVICE);
        // Scans the running processes for this pid. If none matches, "" is returned, and
        // isMainProcess then reports false.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }
}
