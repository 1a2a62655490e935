/*
 * Starts a product search from the search field of ShopPreviewActivityNew when the keyboard's
 * search action fires. It hides the soft keyboard first, then opens ShopSearchActivity with the
 * shop id and the keyword.
 */
package cn.welmetix.hdvg.activity.shop;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * @desc：操作完成或回车按下回调监听
 */
class SearchEditorActionListener2 implements TextView.OnEditorActionListener {
    final ShopPreviewActivityNew activity;

    SearchEditorActionListener2(ShopPreviewActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 如果软键盘显示则强制隐藏
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden even when the keyword later turns out to be empty.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }

            String keyword = activity.searchEdit.getText().toString();
            // An empty keyword or any other action returns false and leaves the event to default
            // handling; only a search that is launched consumes the event.
            if (!keyword.isEmpty()) {
                Log.d("shopId", "shopId==>" + activity.shopId);
                Log.d("shopId", "getShopId()==>" + activity.getShopIdFromIntent());
                ShopSearchActivity.start(activity, activity.shopId, keyword);
                return true;
            }
        }

        return false;
    }
}
