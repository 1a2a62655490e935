/*
 * Receives the file result of an UploadApi request. The directory and name go to FileCallback, and
 * on success the file's path is recorded in preferences under fileName.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.utils.PreferencesUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.FileCallback;

import com.squareup.okhttp.Request;

import java.io.File;

class UploadCallback extends FileCallback {
    final UploadApi owner;
    /**
     * Preference key for the saved path; it is filled from the last constructor argument, while
     * the third argument goes to FileCallback.
     */
    final String fileName;

    UploadCallback(UploadApi uploadApi, String dir, String fileName, String filename) {
        super(dir, fileName);
        this.owner = uploadApi;
        this.fileName = filename;
    }

    @Override
    public void onProgress(float progress) {
    }

    @Override
    public void onFailure(Request request, Exception e) {
        // Failures are only printed, so no preference is written for the file.
        e.printStackTrace();
    }

    @Override
    public void onSuccess(File file) {
        // Remember where the file was stored, keyed by its name
        PreferencesUtils.savePreference(APP.appContext, fileName, file.getPath());
    }
}
