/*
 * Adds the bank-binding fragment to DistBankActivity's R.id.frame when run; hasBankNumber() is
 * read at run time, not when the task is created.
 */
package cn.welmetix.hdvg.activity;

import cn.welmetix.hdvg.fragment.dist.DistBankBindingFrag;

import tv.gallatia.hdvg.R;

class DelayedBankShow implements Runnable {
    final DistBankActivity activity;

    DelayedBankShow(DistBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.addFragmentPlain(R.id.frame,
                DistBankBindingFrag.newInstance(activity.hasBankNumber()));
    }
}
