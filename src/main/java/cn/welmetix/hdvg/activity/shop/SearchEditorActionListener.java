/*
 * Starts a shop search when the keyboard's search action fires in the preview's search field. It
 * hides the soft keyboard, reads searchEdit, and opens ShopSearchActivity with the activity's
 * shopId and the keyword.
 */
package cn.welmetix.hdvg.activity.shop;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final ShopPreviewActivity activity;

    SearchEditorActionListener(ShopPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Any other editor action returns false and is left to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm =
                    (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden even if the keyword turns out to be empty.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
            String keyword = activity.searchEdit.getText().toString();
            // An empty keyword returns false, so the action is not consumed. Text is not trimmed,
            // so whitespace alone still starts a search.
            if (!keyword.isEmpty()) {
                // Both shopId and getShopIdExtra() are logged, but only shopId is passed on.
                Log.d("shopId","shopId==>"+activity.shopId);
                Log.d("shopId","getShopId()==>"+activity.getShopIdExtra());
                ShopSearchActivity.start(activity, activity.shopId, keyword);
                return true;
            }
        }
        return false;
    }
}
