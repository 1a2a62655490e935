/*
 * Calls DistWithDrawActivity.loadRecords(1, 30) when run, so the request can be posted to start
 * later.
 */
package cn.welmetix.hdvg.activity;

class WithdrawPageLoader implements Runnable {
    final DistWithDrawActivity activity;

    WithdrawPageLoader(DistWithDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadRecords(1, 30);
    }
}
