/*
 * Long-pressing an address row records its position on FmAddressManager and opens the delete
 * dialog for that address's id.
 */
package cn.welmetix.hdvg.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.adapter.AddressListAdapter;
import cn.welmetix.hdvg.utils.ui.OnItemLongClickListener;

// 长按操作触发删除地址逻辑
class AddressItemLongClickListener implements OnItemLongClickListener {

    final FmAddressManager fmAddressManager;

    AddressItemLongClickListener(FmAddressManager fmAddressManager) {
        this.fmAddressManager = fmAddressManager;
    }

    @Override
    public boolean onItemLongClick(RecyclerView parent, int position, View view) {
        // The position is stored before the dialog opens, so it is already set when the user
        // answers the dialog.
        fmAddressManager.position = position;
        // The cast needs the list's adapter to be an AddressListAdapter; any other adapter type
        // throws ClassCastException.
        AddressListAdapter adapter = (AddressListAdapter) parent.getAdapter();
        fmAddressManager.showDeleteDialog(adapter.getAddressId2(position));
        // Consumes the long press, so lifting the finger does not also fire the row click.
        return true;
    }

}
