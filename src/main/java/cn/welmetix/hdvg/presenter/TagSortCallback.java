/*
 * String callback used by ShopHomePresenter.sortTags. Its error and response handlers are both
 * empty, so a tag reorder produces no event, toast or log.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.utils.okhttp.callback.StringCallback;

import com.squareup.okhttp.Request;

class TagSortCallback extends StringCallback {

    final ShopHomePresenter presenter;

    TagSortCallback(ShopHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Request request, Exception e) {

    }

    @Override
    public void onResponse(String response) {

    }
}
