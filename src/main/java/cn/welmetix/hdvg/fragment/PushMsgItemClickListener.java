/*
 * Handles a tap on a push message row.
 */
package cn.welmetix.hdvg.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.utils.ui.OnItemClickListener;

class PushMsgItemClickListener implements OnItemClickListener {

    final FmPushMsgManager fmPushMsgManager;

    PushMsgItemClickListener(FmPushMsgManager fmPushMsgManager) {
        this.fmPushMsgManager = fmPushMsgManager;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        // The position is recorded even when there is no adapter, because PushMarkReadCallback
        // reads it later.
        fmPushMsgManager.selectedPosition = position;
        if (fmPushMsgManager.adapter != null) {
            // The row is toggled open, and then its message id and time text are passed to
            // setMessageTime.
            fmPushMsgManager.adapter.toggleOpenAt(position);
            fmPushMsgManager.setMessageTime(fmPushMsgManager.adapter.getIdAt(position), fmPushMsgManager.adapter.getTimeTextAt(position));
        }
    }

}
