package cn.welmetix.hdvg.fragment.promotion;

class RefreshRunnable implements Runnable {
  final ActivityListFm fragment;
  RefreshRunnable(ActivityListFm fragment) {
    this.fragment = fragment;
  }

  /**
   * Same request as onRefresh(), used for the initial delayed load.
   */
  @Override public void run() {
    fragment.dataManager.loadActivities(fragment.tabId, fragment.callback);
  }
}
