/*
 * Holds one shared instance, created eagerly. It requests the given URL through HttpManager and
 * hands the response to UploadCallback with StoragePaths.downloadDir and the file name.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.storage.StoragePaths;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;

public class UploadApi extends BaseManager {

    private static UploadApi instance = new UploadApi();
    private String tag;

    private UploadApi() {
        tag = getClass().getSimpleName();
    }

    public static UploadApi getInstance() {
        return instance;
    }

    public void uploadFile(String filePath, String fileName, Object tag) {
        // A null or empty path returns without sending any request.
        if (filePath == null || filePath.isEmpty()) {
            return;
        }
        // fileName fills both name arguments of UploadCallback, so it serves as the saved file's
        // name and as the preference key.
        HttpManager.request().url(filePath).tag(tag).build().execute(new UploadCallback(this, StoragePaths.downloadDir, fileName, fileName));
    }

    public void cancelRequests(Object tag) {
        HttpManager.getInstance().cancelTag(tag);
    }
}
