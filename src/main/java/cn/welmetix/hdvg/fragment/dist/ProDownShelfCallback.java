/*
 * Handles the result of taking checked products off the shelf. On success the checked rows leave
 * the adapter, DistProActivity flags the up-shelf list for a reload, and setUserVisibleHint(true)
 * is called on the fragment. On failure the server message appears in a Snackbar on the select-all
 * checkbox. A loading indicator covers onBefore to onAfter, and exceptions go to ErrorHandler.
 */
package cn.welmetix.hdvg.fragment.dist;

import android.support.design.widget.Snackbar;
import android.view.View;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.activity.DistProActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class ProDownShelfCallback extends ResponseCallback<BaseResponse> {
    final DistProDownShelfFrag fragment;

    ProDownShelfCallback(DistProDownShelfFrag f) {
        fragment = f;
    }

    @Override
    public void onBefore(Request request) {
        ((BaseActivity) fragment.context).showLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse response) {
        // The context must be a DistProActivity for the flag call in this branch, or the cast
        // throws.
        if (response.isSuccess()) {
            fragment.adapter.removeChecked();
            ((DistProActivity) fragment.context).setUpShelfRefreshed(true);
            fragment.setUserVisibleHint(true);
            // Example: removing both of two rows leaves a count of 0, so the empty text shows, the
            // bottom bar hides and select-all is unchecked. Removing one of three leaves 2, so the
            // bar shows and the empty text hides.
            if (fragment.adapter.getItemCount() == 0) {
                fragment.emptyText.setVisibility(View.VISIBLE);
                fragment.bottomBar.setVisibility(View.GONE);
                fragment.selectAllCheckBox.setChecked(false);
            } else {
                fragment.emptyText.setVisibility(View.GONE);
                fragment.bottomBar.setVisibility(View.VISIBLE);
            }
            return;
        }
        Snackbar.make(fragment.selectAllCheckBox, response.getMessage(), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onAfter() {
        ((BaseActivity) fragment.context).hideLoading();
    }

}
