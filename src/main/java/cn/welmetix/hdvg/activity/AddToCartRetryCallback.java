/*
 * Reacts to ErrorHandler's re-login request after a failed add-to-cart by opening the login screen
 * for a result.
 */
package cn.welmetix.hdvg.activity;

import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.response.ResultCallback;

class AddToCartRetryCallback extends ResultCallback {
    final AddToCartCallback parent;
    AddToCartRetryCallback(AddToCartCallback parent) {
        this.parent = parent;
    }
    @Override
    public void onReLogin() {
        // Request code 300 identifies this login result when it comes back to the activity.
        IntentUtils.openLoginForResult(parent.activity, 300);
    }
}
