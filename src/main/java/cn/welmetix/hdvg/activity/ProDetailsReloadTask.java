/*
 * Runnable that calls finishWithOption(true) on the product detail activity when it runs.
 */
package cn.welmetix.hdvg.activity;

class ProDetailsReloadTask implements Runnable {
    final ProDetailsActivity activity;

    ProDetailsReloadTask(ProDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishWithOption(true);
    }
}
