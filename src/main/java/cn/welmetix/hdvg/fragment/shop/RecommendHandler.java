/*
 * Handles delayed messages for ShopRecommendFragment. The fragment is held through a weak
 * reference so queued messages do not keep it alive. Once the reference is cleared, each message
 * is ignored.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

class RecommendHandler extends Handler {
	WeakReference<ShopRecommendFragment> fragmentRef;
	
	RecommendHandler(ShopRecommendFragment fragment) {
		fragmentRef = new WeakReference<>(fragment);
	}
	
	@Override
	public void handleMessage(Message msg) {
		ShopRecommendFragment fragment = fragmentRef.get();
		if (fragment == null) {
			return;
		}
		switch (msg.what){
			// 1: load the current page, 2: show the empty state when nothing was loaded
			case 1:
				// Requests the page number currently held in the fragment's page counter, with the
				// fragment's loadCallback handling the reply.
				fragment.presenter.getRecommendList(fragment.shopId, String.valueOf(fragment.page),
						fragment.loadCallback);
				break;
			case 2:
				boolean isNull = fragment.adapter.getCustomers() == null;
				// A null customer list is treated the same as an empty one. The loading bar is
				// hidden in every case.
				if(isNull || fragment.adapter.getCustomers().size() <= 0){
					fragment.noDataText.setVisibility(View.VISIBLE);
					fragment.recyclerView.setVisibility(View.GONE);
				}
				fragment.loadingBar.setVisibility(View.GONE);
				break;
		}
	}
}
