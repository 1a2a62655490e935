/*
 * Runnable that, when run, calls getTransaction on the given fragment, pops its fragmentManager
 * back stack, then calls commitTransaction, in that order.
 */
package cn.welmetix.hdvg.fragment;

class DeferredFragmentTask implements Runnable {
    final BaseFragment fragment;

    DeferredFragmentTask(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getTransaction();
        fragment.fragmentManager.popBackStack();
        fragment.commitTransaction();
    }
}
