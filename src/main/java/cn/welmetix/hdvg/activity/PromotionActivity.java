/*
 * Hosts one fragment chosen by the integer extra "viewType". 1 shows a coupon-use list from the
 * "benefit" extra, 2 a red-package picker, 3 order payment, 4 the account's red packages, and 5
 * the account's coupons. Each case sets its own toolbar title. start() always launches with
 * viewType 4. A missing extra reads as -1 and, like any other unmatched value, adds no fragment.
 */
package cn.welmetix.hdvg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.welmetix.hdvg.fragment.FmOrderPay;
import cn.welmetix.hdvg.fragment.FmPromotionUse;
import cn.welmetix.hdvg.fragment.RedPackageFragment;
import cn.welmetix.hdvg.utils.ToastUtils;

import java.util.ArrayList;

import tv.gallatia.hdvg.R;

public class PromotionActivity extends BaseFragmentActivity{
    private int viewType;

    public static void start(Context context){
        Intent starter = new Intent(context,PromotionActivity.class);
        starter.putExtra("viewType",4);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // viewType is read before the layout is set, and showContent depends on both.
        readViewType();
        setContentView(R.layout.frame_promotion);
        showContent(viewType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void readViewType(){
        viewType = getIntent().getIntExtra("viewType",-1);
    }


    private void showContent(int viewType) {
        switch (viewType){
            case 1:
                //优惠信息
                ArrayList benefit = getIntent().getParcelableArrayListExtra("benefit");
                // A missing or empty "benefit" list shows a toast and finishes the activity
                // instead of adding a fragment.
                if (benefit == null || benefit.size() <= 0){
                    ToastUtils.showLong("数据错误!");
                    this.finish();
                }else {
                    setToolbarTitle("使用优惠劵");
                    addFragmentPlain(R.id.frame,FmPromotionUse.newInstance(benefit));
                }
                break;
            case 2:
                setToolbarTitle("使用红包");
                // The "after_price" and "currRedPackageId" extras are passed to the fragment as
                // they are, null included.
                addFragmentPlain(R.id.frame,RedPackageFragment.newInstance(getIntent().getStringExtra("after_price"),getIntent().getStringExtra("currRedPackageId")));
                break;
            case 3:
                //订单支付
                setToolbarTitle("订单支付");
                addFragmentPlain(R.id.frame,FmOrderPay.newInstance(getIntent().getStringExtra("payment_id")));
                break;
            case 4:
                setToolbarTitle("我的红包");
                addFragmentPlain(R.id.frame,RedPackageFragment.newInstanceFromAccount(true));
                break;
            case 5:
                setToolbarTitle("我的优惠劵");
                addFragmentPlain(R.id.frame,FmPromotionUse.newAccountInstance(true));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
