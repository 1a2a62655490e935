/*
 * Loads the category titles for the filter drawer of DistProLibrarySortActivityIml. On success it
 * places a ClassTitleFragment built from them into R.id.frame_drawer. No loading indicator is
 * shown: onBefore only defers to the base class, and onAfter is not overridden.
 */
package cn.welmetix.hdvg.activity;

import android.util.Log;

import cn.welmetix.hdvg.fragment.search.ClassTitleFragment;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.sort.SortTitlesBean;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import java.util.List;

import tv.gallatia.hdvg.R;

class SortLoadCallback extends ResponseCallback<BaseResponse<List<SortTitlesBean>>> {
    final DistProLibrarySortActivityIml activity;

    SortLoadCallback(DistProLibrarySortActivityIml activity) {
        this.activity = activity;
    }

    @Override
    public void onBefore(com.squareup.okhttp.Request request) {
        super.onBefore(request);
    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse<List<SortTitlesBean>> response) {
        // A success flag with null data counts as a failure. The server message is logged under
        // the activity's className tag, and a generic toast is shown.
        if (response.isSuccess() && response.getData() != null) {
            List<SortTitlesBean> titlesList = response.getData();
            activity.addFragmentPlain(R.id.frame_drawer, ClassTitleFragment.newInstance(titlesList));
        } else {
            Log.e(DistProLibrarySortActivityIml.className, response.getMessage());
            ToastUtils.showShort("获取筛选信息失败！");
        }
    }
}
