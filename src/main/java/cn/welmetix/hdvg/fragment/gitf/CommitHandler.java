package cn.welmetix.hdvg.fragment.gitf;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class CommitHandler extends Handler {
  WeakReference<ConsigneeInfoCommitFm> fragmentRef;
  /**
   * Taken once from fragmentRef at construction and used directly in handleMessage.
   */
  ConsigneeInfoCommitFm fragment;

  CommitHandler(ConsigneeInfoCommitFm fragment) {
    this.fragmentRef = new WeakReference<>(fragment);
    this.fragment = this.fragmentRef.get();
  }

  /**
   * Message code for closing; handleMessage ignores every other what value.
   */
  public static final int CLOSE_ALL = 0x101;

  @Override public void handleMessage(Message msg) {
    switch (msg.what) {
      case CLOSE_ALL:
        fragment.getActivity().finish();
        break;
    }
  }
}
