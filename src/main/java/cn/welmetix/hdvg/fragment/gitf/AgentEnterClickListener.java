/*
 * Handles the positive button of the commit prompt dialog: opens DistActivity if APP.isDistributor
 * is set, else shows a toast, then finishes the host GiftActivity either way.
 */
package cn.welmetix.hdvg.fragment.gitf;

import android.content.DialogInterface;

import cn.welmetix.hdvg.activity.DistActivity;
import cn.welmetix.hdvg.activity.GiftActivity;
import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.utils.ToastUtils;

class AgentEnterClickListener implements DialogInterface.OnClickListener {
  final ConsigneeInfoCommitFm fragment;

  AgentEnterClickListener(ConsigneeInfoCommitFm fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(DialogInterface dialogInterface, int i) {
    if (APP.isDistributor) {
      DistActivity.start(fragment.context);
    } else {
      ToastUtils.showShort("您还不是代言人");
    }
    ((GiftActivity) fragment.context).finish();
  }
}
