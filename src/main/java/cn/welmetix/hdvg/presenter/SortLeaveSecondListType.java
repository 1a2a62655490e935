/*
 * Gson TypeToken subclass whose generic superclass captures List<SortLeaveSecondBean>, so Gson can
 * parse a JSON array into that list type.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.model.sort.SortLeaveSecondBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SortLeaveSecondListType extends TypeToken<List<SortLeaveSecondBean>> {

    final SearchPresenter presenter;

    SortLeaveSecondListType(SearchPresenter presenter) {
        this.presenter = presenter;
    }

}
