/*
 * Forwards a tag added in the shop tag dialog to the fragment's presenter as a setCategory request
 * for that product, with AddProCallback handling the reply.
 */
package cn.welmetix.hdvg.fragment.shop;

import cn.welmetix.hdvg.activity.shop.ShopTagListener;

class CategoryEditCallback implements ShopTagListener {
    final ShopProCategoryFrag fragment;

    CategoryEditCallback(ShopProCategoryFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void addTag(String content, int proId) {
        fragment.presenter.setCategory(0, content, proId, fragment, new AddProCallback(this));
    }
}
