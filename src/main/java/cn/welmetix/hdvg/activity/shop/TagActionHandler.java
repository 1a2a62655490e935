/*
 * Implements ShopTagListener by passing the tag name and category id to the preview activity's
 * presenter.setCategory, with 0 as its first argument and a new TagActionCallback for the reply.
 */
package cn.welmetix.hdvg.activity.shop;

class TagActionHandler implements ShopTagListener {

    final ShopPreviewActivity activity;

    TagActionHandler(ShopPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void addTag(String name, int categoryId) {
        activity.presenter.setCategory(0, name, categoryId, activity, new TagActionCallback(this));
    }
}
