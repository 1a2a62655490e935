/*
 * Shows one fragment chosen by the viewType Intent extra. The extra is read before super.onCreate,
 * and after the layout is set the matching fragment is added to the frame. Type 0 adds FmAccount,
 * 1 adds FmAddressManager, 2 adds FmPushMsgManager, 5 adds
 * FmAddressManager.newInstanceFromOrder(true) and 6 adds ShopProOnSellFrag.Y(). Type 4 adds
 * nothing, and every other value throws.
 */
package cn.welmetix.hdvg.activity;

import android.os.Bundle;

import cn.welmetix.hdvg.fragment.FmAccount;
import cn.welmetix.hdvg.fragment.FmAddressManager;
import cn.welmetix.hdvg.fragment.FmPushMsgManager;
import cn.welmetix.hdvg.fragment.shop.ShopProOnSellFrag;

import tv.gallatia.hdvg.R;

/**
 * 按viewType显示对应Fragment的Activity
 */
public class FrameActivity extends BaseFragmentActivity {
    private int viewType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initFragments();
        handleViewType(viewType);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame);
        showFragmentByType(viewType);
    }

    private void initFragments() {
        // The default is -1 when the extra is missing, and showFragmentByType rejects that with a
        // RuntimeException.
        viewType = this.getIntent().getIntExtra("viewType", -1);
    }

    private void handleViewType(int type) {
    }

    private void showFragmentByType(int type) {
        switch (type) {
            case 0:
                addFragmentPlain(R.id.frame, FmAccount.newInstance());
                break;
            case 1:
                addFragmentPlain(R.id.frame, FmAddressManager.newInstance());
                break;
            case 2:
                addFragmentPlain(R.id.frame, FmPushMsgManager.newInstance());
                break;
            // Type 4 is accepted, but the frame stays empty.
            case 4:
                break;
            case 5:
                addFragmentPlain(R.id.frame, FmAddressManager.newInstanceFromOrder(true));
                break;
            case 6:
                addFragmentPlain(R.id.frame, ShopProOnSellFrag.Y());
                break;
            // This catches -1, type 3 and any unknown value, and the Activity crashes during
            // onCreate.
            default:
                throw new RuntimeException("wrong view type");
        }
    }
}
