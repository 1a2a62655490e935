/*
 * Finishes the fragment's activity when a CLOSE_ALL message arrives; ConsigneeInfoCommitFm sends
 * it when its prompt dialog is dismissed.
 */
package cn.welmetix.hdvg.fragment.gitf;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class CommitHandler extends Handler {
  WeakReference<ConsigneeInfoCommitFm> fragmentRef;

  CommitHandler(ConsigneeInfoCommitFm fragment) {
    this.fragmentRef = new WeakReference<>(fragment);
  }

  public static final int CLOSE_ALL = 0x101;

  @Override public void handleMessage(Message msg) {
    ConsigneeInfoCommitFm fragment = fragmentRef.get();
    // A collected fragment makes any queued message a no-op.
    if (fragment == null) {
      return;
    }
    switch (msg.what) {
      case CLOSE_ALL:
        fragment.getActivity().finish();
        break;
    }
  }
}
