/*
 * Loads the sort titles used for filtering on the product picking screen and shows them in the
 * drawer frame as a ClassTitleFragment, through PickProImpl.showFragment. A successful response
 * with data builds the fragment. Anything else logs the server message under PickProImpl's
 * class-name tag and toasts a failure notice. Exceptions go to the shared error handler.
 */
package cn.welmetix.hdvg.activity.shop;

import android.util.Log;

import cn.welmetix.hdvg.fragment.search.ClassTitleFragment;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.sort.SortTitlesBean;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.squareup.okhttp.Request;

import java.util.List;

import tv.gallatia.hdvg.R;

class SortTitlesLoadCallback extends ResponseCallback<BaseResponse<List<SortTitlesBean>>> {
    final PickProImpl impl;

    SortTitlesLoadCallback(PickProImpl impl) {
        this.impl = impl;
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse<List<SortTitlesBean>> listBaseResponse) {
        // A success without data also takes the failure branch.
        if(listBaseResponse.isSuccess() && listBaseResponse.getData() != null){
            List<SortTitlesBean> titlesBean = listBaseResponse.getData();
            ClassTitleFragment classTitleFragment = ClassTitleFragment.newInstance(titlesBean);
            impl.showFragment(R.id.frame_drawer,classTitleFragment, false);
        }else{
            Log.e(PickProImpl.PICK_PRO_CLASS_NAME, listBaseResponse.getMessage());
            ToastUtils.showShort("获取筛选信息失败！");
        }
    }
}
