/*
 * Runnable whose run calls applyAnimations on the held DistProfitFrag.
 */
package cn.welmetix.hdvg.fragment.dist;

class ProfitRefreshTask implements Runnable {

    final DistProfitFrag fragment;

    ProfitRefreshTask(DistProfitFrag f) {
        fragment = f;
    }

    @Override
    public void run() {
        fragment.applyAnimations();
    }

}
