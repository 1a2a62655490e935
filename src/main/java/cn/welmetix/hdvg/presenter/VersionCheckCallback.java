/*
 * Default handler for the version check. When a successful reply carries version data, it opens
 * the upgrade dialog on the manager's activity with the server's version name, notes, cancel flag
 * and URL. manualCheck decides whether the loading indicator appears and whether the no-update
 * case is announced.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.Version;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

import tv.gallatia.hdvg.R;

class VersionCheckCallback extends ResponseCallback<BaseResponse<Version>> {
    final UpgradeManager manager;

    VersionCheckCallback(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onBefore(Request request) {
        if (manager.manualCheck) {
            manager.showLoading();
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse<Version> response) {
        if (response.isSuccess() && response.getData() != null) {
            Version version = response.getData();
            if (version != null) {
                manager.showUpgradeDialog(manager.activity, version.getVersionName(), version.getUpgradeInfo(), version.getCanCancel(), version.getUrl());
            }
        } else {
            // A failed reply, or one without data, is treated as already up to date. Only a manual
            // check says so; automatic checks stay silent.
            if (manager.manualCheck) {
                ToastUtils.showShortRes(R.string.current_version_is_the_latest);
            }
        }
    }

    @Override
    public void onFinish() {
        if (manager.manualCheck) {
            manager.hideLoading();
        }
    }
}
