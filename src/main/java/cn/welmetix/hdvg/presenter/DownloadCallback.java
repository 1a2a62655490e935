/*
 * Tracks an APK download into the download directory, using the UpgradeManager's notification and
 * timing fields. Progress updates reach the main thread through ProgressRunnable, and a failure
 * cancels notification 1. On success the notification is marked done and then cancelled, and the
 * file is handed to the installer.
 */
package cn.welmetix.hdvg.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.welmetix.hdvg.storage.StoragePaths;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.FileCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

import java.io.File;
import java.util.Date;

import tv.gallatia.hdvg.R;

class DownloadCallback extends FileCallback {
    final UpgradeManager owner;
    final Context context;
    final String fileName;

    DownloadCallback(UpgradeManager owner, String filePath,
                     String fileName, Context context, final String fileName2) {
        super(filePath, fileName);
        this.owner = owner;
        this.context = context;
        // The name used to find the finished file for installation; the constructor's fileName
        // argument goes only to the superclass.
        this.fileName = fileName2;
    }

    @Override
    public void onProgress(float progress) {
        // Throttle notification updates to roughly every 500 ms
        if (owner.lastProgressTime > 500) {
            // lastProgressTime holds the milliseconds since startTime and is refreshed only on
            // calls that do not post. For example, with startTime at 0, a call at 520 ms stores
            // 520, and the next call then posts; ProgressRunnable resets both fields.
            new Handler(Looper.getMainLooper()).post(new ProgressRunnable(this, progress));
        } else {
            owner.lastProgressTime = new Date().getTime() - owner.startTime;
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
        owner.notificationManager.cancel(1);
    }

    @Override
    public void onSuccess(File response) {
        owner.notificationBuilder
                .setContentText(context.getString(R.string.download_complete_and_click_for_install))
                .setProgress(0, 0, false)
                .setOngoing(false);
        owner.updateNotification();

        owner.notificationManager.cancel(1);
        // installApk returns false and opens nothing if the file is empty, missing or not signed
        // like this app.
        UpgradeManager.installApk(context, StoragePaths.downloadDir + fileName);
        ToastUtils.showShortRes(R.string.download_complete);
    }
}
