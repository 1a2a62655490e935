package cn.welmetix.hdvg.activity.shop;

class ShopItemListener implements InsertTagListener {
    final ShopActivity activity;

    ShopItemListener(ShopActivity shopActivity) {
        activity = shopActivity;
    }

    @Override
    public void onConfirm(String param1, String param2) {
        ShopActivity.access$6600(activity, param1, param2);
    }
}
