/*
 * Forwards a name and sort from the add dialog to the presenter as a setCategory call with 0 as
 * its first argument. The sort is also passed as CategoryAddCallback's position.
 */
package cn.welmetix.hdvg.activity.shop;

class ShopCategoryAdder implements ShopTagListener {
    final ShopActivity activity;

    ShopCategoryAdder(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void addTag(String name, int sort) {
        activity.presenter.setCategory(0, name, sort, activity, new CategoryAddCallback(this, sort, name));
    }
}
