/*
 * Singleton that uploads a logo image as the multipart field "file" under the name upload.jpg,
 * with the type number appended to the API query. The connection, read and write timeouts are each
 * 20000 ms. The caller supplies the tag and callback, and cancel(tag) aborts the upload by that
 * tag.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.RequestCallback;

import java.io.File;

public class LogoUploader extends BaseManager {
    private static LogoUploader instance = new LogoUploader();

    private LogoUploader() {
    }

    public static LogoUploader getInstance() {
        return instance;
    }

    public void uploadLogo(int type, File logoFile, Object tag, RequestCallback callback) {
        HttpManager.upload()
                .tag(tag)
                .url("https://www.shop.example/api?method=hdapi.topd.setLogo&type=" + type)
                .addFile("file", "upload.jpg", logoFile)
                .build()
                .connTimeOut(20000l)
                .readTimeOut(20000l)
                .writeTimeOut(20000l)
                .execute(callback);
    }

    public void cancel(Object tag) {
        HttpManager.getInstance().cancelTag(tag);
    }
}
