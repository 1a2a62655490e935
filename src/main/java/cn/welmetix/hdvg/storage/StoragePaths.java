/*
 * Builds both directory paths once, when the class loads, under the external storage root, each
 * ending with a slash, for example <root>/hdvg/image/.
 */
package cn.welmetix.hdvg.storage;

import android.os.Environment;

import java.io.File;

public class StoragePaths {

    public static final String imageDir;
    public static final String downloadDir;

    static {
        String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        imageDir = externalRoot + "hdvg/image/"; //图片目录
        downloadDir = externalRoot + "hdvg/download/"; //下载目录
    }

}
