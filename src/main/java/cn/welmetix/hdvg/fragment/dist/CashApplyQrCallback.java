/*
 * Puts the downloaded bitmap into the cash apply fragment's code image. onError is empty, so after
 * a failed download the image keeps what it showed before.
 */
package cn.welmetix.hdvg.fragment.dist;

import android.graphics.Bitmap;

import cn.welmetix.hdvg.utils.okhttp.callback.BitmapCallback;

import com.squareup.okhttp.Request;

class CashApplyQrCallback extends BitmapCallback {

    final DistProfitCashApplyFrag fragment;

    CashApplyQrCallback(DistProfitCashApplyFrag f) {
        fragment = f;
    }

    @Override
    public void onError(Request request, Exception e) {
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        fragment.codeImage.setImageBitmap(bitmap);
    }

}
