/*
 * Applies a tab rename once the server accepts it, with the activity's loading indicator wrapping
 * the request. The server's message is toasted whatever the outcome. On success the edit dialog
 * closes, and the tab at owner.position takes the new name in its label, in the stored category
 * and in its view tags, after which the adapter is notified.
 */
package cn.welmetix.hdvg.activity.shop;

import android.support.design.widget.TabLayout;
import android.widget.TextView;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.shop.CategoryEntity;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import tv.gallatia.hdvg.R;

class TabNameCallback extends ResponseCallback<BaseResponse> {

    final RenameCategoryAction owner;
    /**
     * The new name, kept from when the request was made, since the reply does not carry it.
     */
    final String tabName;

    TabNameCallback(RenameCategoryAction owner, String tabName) {
        this.owner = owner;
        this.tabName = tabName;
    }

    @Override
    public void onBefore(com.squareup.okhttp.Request request) {
        owner.activity.showLoading();
    }

    @Override
    public void onAfter() {
        owner.activity.hideLoading();
    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse response) {
        ToastUtils.showShort(response.getMessage());
        if (response.isSuccess()) {
            //更新修改成功后,去更新界面
            owner.activity.categoryEditDialog.dismissDialog();

            TabLayout.Tab tab = owner.activity.tabLayout.getTabAt(owner.position);
            // Only a tab whose custom view is a TextView is updated. Otherwise the dialog still
            // closes, but the label, the stored category and the adapter stay as they were.
            if (tab != null && tab.getCustomView() != null && tab.getCustomView() instanceof TextView) {
                TextView customView = (TextView) tab.getCustomView();
                customView.setText(tabName);
                if (owner.activity.categories.get(owner.position) != null) {
                    //重命名成功后,保存修改
                    ((CategoryEntity) owner.activity.categories.get(owner.position)).setName(tabName);
                }
                // The tags are rewritten so the view's position and entity match the renamed
                // category.
                customView.setTag(R.id.position, owner.position);
                customView.setTag(R.id.entity, owner.activity.categories.get(owner.position));
                // Notified last, after the label and the stored category both hold the new name.
                owner.activity.tabAdapter.notifyDataSetChanged();
            }
        }
    }

}
