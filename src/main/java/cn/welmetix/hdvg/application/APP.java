/*
 * Sets up process-wide state when the application starts and exposes it through static fields and
 * static helpers. onCreate runs its steps in a fixed order. It saves the context, runs the push
 * and analytics setup, binds HdvgService, configures the image loader, records screen and
 * action-bar sizes, tunes the HTTP client, creates storage directories and registers the push
 * client last. The bound service arrives later through AppServiceConnection, which fills
 * remoteService. Until then, and after a disconnect, every remote helper here does nothing.
 */
package cn.welmetix.hdvg.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;
import android.util.TypedValue;

import cn.welmetix.hdvg.receiver.MessageHandler;
import cn.welmetix.hdvg.service.HdvgService;
import cn.welmetix.hdvg.storage.StoragePaths;
import cn.welmetix.hdvg.utils.AnalyticsUtils;
import cn.welmetix.hdvg.utils.ScreenUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.cookie.PersistentCookieStore;
import cn.welmetix.hdvg.utils.ui.ImageOptions;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.squareup.okhttp.OkHttpClient;
import com.xiaomi.c.a.c_2;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.net.CookieManager;
import java.net.CookiePolicy;

import tv.gallatia.hdvg.IMyAidlInterface;

public class APP extends Application {

    /**
     * Set at the start of onCreate and null before that, so static helpers that need a Context
     * must not run earlier.
     */
    public static Context appContext;
    public static boolean isLoggedIn;
    public static boolean isDistributor = false;//是否是分销商城
    /** Whether the main screen shows the cart count: set on resume, for a signed-in user. */
    public static boolean showCartBadge;
    /**
     * Filled once during onCreate, so they read 0 before that. actionBarHeight also stays 0 when
     * the theme has no actionBarSize.
     */
    public static int actionBarHeight, screenWidth, screenHeight, screenDensity;
    /**
     * Null until AppServiceConnection connects and null again after the service disconnects, so
     * every caller must check it.
     */
    public static IMyAidlInterface remoteService;//AIDL的服务端接口
    private ServiceConnection serviceConnection = new AppServiceConnection(this);
    //小米推送
    private static MessageHandler pushReceiver = null;

    /**
     * Order matters here: appContext must be set before configureHttpClient passes it to
     * PersistentCookieStore, and initImageLoader must run before any image is displayed.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = APP.this;

        initXiaomiPush();

        AnalyticsUtils.enableReporting();

        //注册后台服务
        Intent intent = new Intent(this, HdvgService.class);
        // BIND_AUTO_CREATE starts the service if needed, but the binding completes asynchronously,
        // so remoteService is still null when onCreate returns.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        //初始化加载框架
        initImageLoader();

        //获取屏幕宽、高信息
        loadScreenMetrics();

        //获取actionbar高度
        loadActionBarSize();

        //初始化 http 全局配置信息
        configureHttpClient();

        //初始化目录
        createCacheDirs();

        //初始化小米推送
        initPushClient();
    }

    private void initXiaomiPush() {
        c_2.a(this, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY", "default");
        c_2.a(3, 0L);
        c_2.a(true);
        c_2.a();
    }

    private void initPushClient() {
        MiPushClient.registerPush(this, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
        com.xiaomi.mipush.sdk.b.a(APP.this, new PushLogger(APP.this));
        // Creates the handler only once; getMessageHandler returns null until this has run.
        if (null == pushReceiver) {
            pushReceiver = new MessageHandler(getApplicationContext());
        }
    }

    private void loadScreenMetrics() {

        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        screenDensity = ScreenUtils.getStatusBarHeight(this);
    }

    private void loadActionBarSize() {

        TypedValue typedValue = new TypedValue();
        // resolveAttribute returns false when the theme has no actionBarSize, which leaves
        // actionBarHeight at 0.
        if (this.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            // Converts the theme dimension to pixels; for example, 56dp on a screen with density
            // 3.0 gives 168 pixels.
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        }

    }

    private void configureHttpClient() {
        OkHttpClient client = HttpManager.getInstance().getOkHttpClient();
        client.setConnectTimeout(10000, java.util.concurrent.TimeUnit.MILLISECONDS);
        client.setReadTimeout(10000, java.util.concurrent.TimeUnit.MILLISECONDS);
        client.setWriteTimeout(10000, java.util.concurrent.TimeUnit.MILLISECONDS);
        // ACCEPT_ALL keeps cookies from every host, and the PersistentCookieStore built on
        // appContext holds them.
        client.setCookieHandler(new CookieManager(new PersistentCookieStore(appContext), CookiePolicy.ACCEPT_ALL));
    }


    private void initImageLoader() {
        // Thread priority is NORM_PRIORITY - 2, that is 5 - 2 = 3. Three loader threads take tasks
        // LIFO, so the newest request loads first. The memory cache keeps one size per image, and
        // the downloader uses a 10 s connect timeout and a 30 s read timeout.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCacheSize(3 * 1024 * 1024) // 3 Mb
                .denyCacheImageMultipleSizesInMemory()
                .defaultDisplayImageOptions(ImageOptions.getDefaultOptions())
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                .threadPoolSize(3)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .imageDownloader(new BaseImageDownloader(getApplicationContext(), 10 * 1000, 30 * 1000))
                .build();
        ImageLoader.getInstance().init(config);
    }

    //初始化目录
    private void createCacheDirs() {

        try {
            File imageDir = new File(StoragePaths.imageDir);
            File downloadDir = new File(StoragePaths.downloadDir);

            if (!imageDir.exists()) {
                imageDir.mkdirs();
            }

            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called by AppServiceConnection once connected. A call made while remoteService is null is
     * dropped, and a RemoteException from the remote side is only printed.
     */
    final void sendCredentials(String token, String ap) {
        try {
            if (remoteService != null) {
                remoteService.sendPair(token, ap);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void sendSessionInfo(String sessionId, String authdUid, String covid, String clickid) {
        try {
            if (remoteService != null) {
                remoteService.sendQuad(sessionId, authdUid, covid, clickid);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void pauseRemoteService() {
        try {
            if (remoteService != null) {
                remoteService.stop();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void resumeRemoteService() {
        try {
            if (remoteService != null) {
                remoteService.start();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the main screen comes back: the cart count shows only for a signed-in user.
     */
    public static void onAppResumed() {
        // Copies the login flag at this moment, so later changes to isLoggedIn do not reach
        // showCartBadge until the next call.
        showCartBadge = isLoggedIn;
    }

    public static MessageHandler getMessageHandler() {
        return pushReceiver;
    }

}
