/*
 * When the detail page moves to its next page, loads the product's detail page into the bottom
 * fragment, using a fixed base address followed by the product's detail path.
 */
package cn.welmetix.hdvg.activity;

import cn.welmetix.hdvg.fragment.FmProDetailsBottom;
import cn.welmetix.hdvg.widget.NextPageCallback;

class ProDetailsShareListener implements NextPageCallback {
    final ProDetailsActivity activity;

    ProDetailsShareListener(ProDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNextPage() {
        FmProDetailsBottom fmProDetailsDetails = (FmProDetailsBottom)
                activity.findFragmentByTag("proDetailsBottomFrag");
        // If no fragment with the tag "proDetailsBottomFrag" is found, nothing is loaded.
        if (fmProDetailsDetails != null) {
            fmProDetailsDetails.loadUrl("https://www.shop.example/" + activity.product.getDetailUrl());
        }
    }
}
