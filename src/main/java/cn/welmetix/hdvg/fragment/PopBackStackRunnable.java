package cn.welmetix.hdvg.fragment;

/**
 * The delayed half of BaseFragment.popBackStackDelayed: pops the back stack inside the
 * fragment's transaction, as the undelayed branch does.
 */
class PopBackStackRunnable implements Runnable {

    private final BaseFragment fragment;

    PopBackStackRunnable(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getTransaction();
        fragment.fragmentManager.popBackStack();
        fragment.commitTransaction();
    }
}
