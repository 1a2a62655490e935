/*
 * Runnable that attaches the activity's animatorAdapter to its RecyclerView when run.
 */
package cn.welmetix.hdvg.activity;

class DistAdapterSetupTask implements Runnable {
    final DistActivity activity;

    DistAdapterSetupTask(DistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recyclerView.setAdapter(activity.animatorAdapter);
    }
}
