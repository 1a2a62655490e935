/*
 * Shows the goods of one shop tag. onCreate sets a frame layout, and initFragments reads the
 * toolbar_title, shopId and sort_id extras, titles the toolbar and adds a ShopBarFm built from the
 * two ids.
 */
package cn.welmetix.hdvg.activity;

import android.os.Build;
import android.os.Bundle;

import cn.welmetix.hdvg.fragment.publicshop.ShopBarFm;

import org.simple.eventbus.EventBus;

import tv.gallatia.hdvg.R;

/**
 * 店铺标签页详情
 */
public class PublicShopTagDetailsActivity extends BaseFragmentActivity {

    private String shopId;
    private String sortId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_promotion);
        initFragments();
    }

    private void initFragments() {
        setToolbarTitle(getIntent().getStringExtra("toolbar_title"));
        shopId = getIntent().getStringExtra("shopId");
        sortId = getIntent().getStringExtra("sort_id");
        addFragmentPlain(R.id.frame,
                ShopBarFm.newInstance(shopId, sortId));
    }

    @Override
    public void setToolbarTitle(String title) {
        super.setToolbarTitle(title);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Names the toolbar for shared-element transitions, which exist only from Lollipop on;
            // a transition using the name actTagTrans can animate into it.
            toolbar.setTransitionName("actTagTrans");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
