/*
 * Long-pressing a push message opens FmPushMsgManager's copy dialog with that message's content.
 */
package cn.welmetix.hdvg.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.utils.ui.OnItemLongClickListener;

class PushMsgItemLongClickListener implements OnItemLongClickListener {

    final FmPushMsgManager fmPushMsgManager;

    PushMsgItemLongClickListener(FmPushMsgManager fmPushMsgManager) {
        this.fmPushMsgManager = fmPushMsgManager;
    }

    @Override
    public boolean onItemLongClick(RecyclerView parent, int position, View view) {
        if (fmPushMsgManager.adapter != null) {
            fmPushMsgManager.showCopyDialog(fmPushMsgManager.adapter.getContentAt(position));
        }
        // The press is reported as handled even when there is no adapter, so the row's click never
        // fires after a long press.
        return true;
    }

}
