/*
 * Runs a download progress update on the main thread. It shows progress from 0 to 1 as a percent
 * on notification 1 (0.42 becomes 42 of 100), then resets the throttle clock so DownloadCallback
 * waits another interval before the next update.
 */
package cn.welmetix.hdvg.presenter;

class ProgressRunnable implements Runnable {
    final DownloadCallback parent;
    final float progress;

    ProgressRunnable(DownloadCallback parent, float progress) {
        this.parent = parent;
        this.progress = progress;
    }

    @Override
    public void run() {
        parent.owner.notificationBuilder.setProgress(100, (int) (progress * 100), false).setOngoing(true);
        parent.owner.updateNotification();
        parent.owner.startTime = System.currentTimeMillis();
        parent.owner.lastProgressTime = 0;
    }
}
