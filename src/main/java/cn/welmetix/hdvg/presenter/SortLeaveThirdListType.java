/*
 * Gson TypeToken subclass whose generic superclass captures List<SortLeaveThirdBean>, so Gson can
 * parse a JSON array into that list type.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.model.sort.SortLeaveThirdBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SortLeaveThirdListType extends TypeToken<List<SortLeaveThirdBean>> {

    final SearchPresenter presenter;

    SortLeaveThirdListType(SearchPresenter presenter) {
        this.presenter = presenter;
    }

}
