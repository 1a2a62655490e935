/*
 * Checks the server for a newer app version, offers it in a dialog, and handles download, progress
 * notification and install of the APK. checkVersion sends the current version code, and the
 * default VersionCheckCallback calls showUpgradeDialog, whose positive button leads to
 * startDownload. downloadFile fetches through DownloadCallback, which reads the notification and
 * timing fields. Those fields are set up only by the (context, title, content) constructor, so
 * downloadFile needs a manager built that way.
 */
package cn.welmetix.hdvg.presenter;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.storage.StoragePaths;
import cn.welmetix.hdvg.utils.ImageSaveUtils;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.RequestCallback;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import tv.gallatia.hdvg.R;

public class UpgradeManager extends BaseManager {
    /**
     * Kept so that dismissDialog can close it; replaced each time showUpgradeDialog runs.
     */
    private android.support.v7.app.AlertDialog upgradeDialog;
    android.support.v4.app.NotificationCompat.Builder notificationBuilder;
    NotificationManager notificationManager;
    BaseActivity activity;
    /**
     * Milliseconds since startTime as last recorded by DownloadCallback. Once it is over 500, the
     * next progress call repaints, and the repaint resets it to 0.
     */
    long lastProgressTime = 0;
    long startTime;
    /**
     * When true, the check shows the loading indicator and reports an up-to-date result; when
     * false, it runs silently.
     */
    boolean manualCheck;

    public UpgradeManager(BaseActivity activity, boolean manualCheck) {
        this.activity = activity;
        this.manualCheck = manualCheck;
        setActivity(activity);
    }

    public void setManualCheck(boolean manualCheck) {
        this.manualCheck = manualCheck;
    }

    /**
     * The only constructor that prepares the notification. It sets no activity, so loading calls
     * on this instance do nothing.
     */
    public UpgradeManager(Context context, String title, String content) {
        initNotification(context, title, content);
    }

    public UpgradeManager(BaseActivity activity) {
        this.activity = activity;
        setActivity(activity);
    }

    /**
     * A null callback selects VersionCheckCallback, which reacts through this manager's dialog;
     * any other callback takes over handling the reply.
     */
    public void checkVersion(int versionCode, Object tag, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("lersionCode", String.valueOf(versionCode));
        HttpManager.request()
                .params(SignUtils.buildSignedParams(params, "hdapi.android.lersion"))
                .tag(tag)
                .build()
                .execute(callback == null ? new VersionCheckCallback(this) : callback);
    }

    public void showUpgradeDialog(final Context context, String upgrade, String updateInfo, boolean canCancel, final String url) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        builder.setTitle(upgrade);
        builder.setMessage(updateInfo);
        builder.setCancelable(canCancel);
        // A non-cancellable dialog gets no negative button, so its only button is the upgrade one.
        if (canCancel) {
            builder.setNegativeButton(context.getString(R.string.cancel), new DismissListener(this));
        }
        builder.setPositiveButton(context.getString(R.string.upgrade_now), new InstallClickListener(this, context, url));
        upgradeDialog = builder.show();
    }

    public void startDownload(final Context context, String url) {
        // A null or empty URL only shows a toast. Otherwise the download is handed to
        // APP.sendSessionInfo with the app name and the fixed file name HDVG.apk; this method does
        // not call downloadFile.
        if (url != null && !url.isEmpty()) {
            ToastUtils.showShort(context.getString(R.string.downlaod_start));
            String fileName = "HDVG.apk";
            APP.sendSessionInfo(context.getString(R.string.app_name), "", url, fileName);
        } else {
            ToastUtils.showShort(context.getString(R.string.url_is_empty));
        }
    }

    public void downloadFile(final Context context, String url, String fileName) {
        HttpManager.request()
                .url(url)
                .build()
                .execute(new DownloadCallback(this, StoragePaths.downloadDir, fileName, context, fileName));
    }

    private void initNotification(Context context, String contentTitle, String contentText) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent("tv.gallatia.hdvg.INSTALL");
        intent.putExtra("receiver_type", 0);
        // The broadcast carries receiver_type 0. FLAG_UPDATE_CURRENT keeps one pending intent and
        // replaces its extras on each call.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder = new android.support.v4.app.NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_file_download_white_24dp)
                .setLargeIcon(ImageSaveUtils.decodeBitmap(context, R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setDefaults(16);
        notificationBuilder.setContentIntent(pendingIntent);
    }

    /**
     * Every notify and cancel in this package uses id 1, so they all act on the same notification
     * entry.
     */
    final void updateNotification() {
        Notification notification = notificationBuilder.build();
        notificationManager.notify(1, notification);
    }

    public static boolean installApk(Context context, String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(fileName);
        // Every check must pass: a non-empty, existing regular file whose signature matches this
        // app. If any fails, nothing starts and the method returns false. FLAG_ACTIVITY_NEW_TASK
        // lets a context that is not an activity start the installer.
        if (file.length() > 0 && file.exists() && file.isFile() && hasAppSignature(context, fileName)) {
            intent.setDataAndType(Uri.parse("file://" + fileName), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    private static boolean hasAppSignature(Context context, String fileName) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(fileName, PackageManager.GET_SIGNATURES);
        // Rejects archives that cannot be parsed, carry no signatures, or name a different package
        // than this app.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signatures element by element, so their count and order
            // must match the installed package exactly.
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void cancel(Object tag) {
        HttpManager.getInstance().cancelTag(tag);
    }

    /**
     * Clears the reference even when the dialog is no longer showing, so a second call does
     * nothing.
     */
    public void dismissDialog() {
        if (upgradeDialog != null) {
            if (upgradeDialog.isShowing()) {
                upgradeDialog.dismiss();
            }
            upgradeDialog = null;
        }
    }
}
