/*
 * Handles a tap on an address row in FmAddressManager. It either opens the address editor or, when
 * the list was opened to pick an address for an order, returns the chosen address and closes the
 * screen.
 */
package cn.welmetix.hdvg.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.model.user.Address;
import cn.welmetix.hdvg.utils.ui.OnItemClickListener;

import org.simple.eventbus.EventBus;

// 可选择的地址列表，在选择地址后返回
class AddressItemClickListener implements OnItemClickListener {

    final FmAddressManager fmAddressManager;

    AddressItemClickListener(FmAddressManager fmAddressManager) {
        this.fmAddressManager = fmAddressManager;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        Address.AddressEntity address = fmAddressManager.adapter.getAddress(position);
        // The row's address is looked up once and used by both branches.
        if (!fmAddressManager.isFromOrder) {
            fmAddressManager.openEditor(2, address, 2, position);
        } else {
            // The address is posted on EventBus under the tag onAddressChooseBack, so only
            // subscribers using that exact tag receive it.
            EventBus.getDefault().post(address,"onAddressChooseBack");
            fmAddressManager.getActivity().finish();
        }
    }

}
