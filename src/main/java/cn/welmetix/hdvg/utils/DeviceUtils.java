package cn.welmetix.hdvg.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * What the device's Android version allows, and the app's own version. The screens ask the same
 * two questions under several names: whether the status bar can be translucent so that content
 * runs under it (the full-screen theme, from KitKat), and whether Lollipop's transitions,
 * elevation and tinting are there.
 */
public class DeviceUtils {

    public static boolean isTranslucentStatus() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasTranslucentStatus() {
        return isTranslucentStatus();
    }

    public static boolean useFullScreen() {
        return isTranslucentStatus();
    }

    public static boolean isFullScreen() {
        return isTranslucentStatus();
    }

    public static boolean isFullScreenSupported() {
        return isTranslucentStatus();
    }

    public static boolean isFullScreenTheme() {
        return isTranslucentStatus();
    }

    public static boolean supportsFullScreen() {
        return isTranslucentStatus();
    }

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isTransitionSupported() {
        return isLollipop();
    }

    public static boolean isSupportTransition() {
        return isLollipop();
    }

    public static boolean supportsTransitions() {
        return isLollipop();
    }

    public static boolean supportsSceneTransition() {
        return isLollipop();
    }

    public static boolean supportsElevation() {
        return isLollipop();
    }

    public static boolean needsDrawableTint() {
        return !isLollipop();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static int getVersion(Context context) {
        return getVersionCode(context);
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }
}
