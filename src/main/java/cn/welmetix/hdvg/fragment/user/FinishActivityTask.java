/*
 * Delayed Runnable that finishes the activity of the callback's fragment, and skips this when the
 * fragment is detached and getActivity returns null.
 */
package cn.welmetix.hdvg.fragment.user;

class FinishActivityTask implements Runnable {
    final BindSuccessCallback callback;

    FinishActivityTask(BindSuccessCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.fragment.getActivity() != null) {
            callback.fragment.getActivity().finish();
        }
    }
}
