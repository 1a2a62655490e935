/*
 * Runnable whose run calls applyAnimations on the held DistSettingFrag.
 */
package cn.welmetix.hdvg.fragment.dist;

class SettingRefreshTask implements Runnable {

    final DistSettingFrag fragment;

    SettingRefreshTask(DistSettingFrag f) {
        fragment = f;
    }

    @Override
    public void run() {
        fragment.applyAnimations();
    }

}
