/*
 * Drives image cropping with uCrop. startCrop resolves a content Uri to a file path, wraps it in a
 * file Uri and opens the crop screen with the styling from buildCropOptions. handleCropResult then
 * reads the cropped file from the returned Intent and hands it to LogoUploader, so startCrop has
 * to run before a result can be handled.
 */
package cn.welmetix.hdvg.utils.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.yalantis.ucrop.UCrop;

import cn.welmetix.hdvg.presenter.LogoUploader;
import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.UriUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.RequestCallback;

import java.io.File;

import tv.gallatia.hdvg.R;

public class ImageCropHelper {
    /**
     * 设置剪切图片相关UI属性
     * @param context Context
     */
    public static UCrop.Options buildCropOptions(Context context) {
        UCrop.Options options = new UCrop.Options();
        // Free-style cropping is off, so the user cannot reshape the crop frame.
        options.setFreeStyleCropEnabled(false);
        options.setToolbarColor(android.support.v4.content.ContextCompat.getColor(context, R.color.colorPrimary));
        options.setStatusBarColor(android.support.v4.content.ContextCompat.getColor(context, R.color.colorPrimaryDark));
        options.setToolbarWidgetColor(android.support.v4.content.ContextCompat.getColor(context, R.color.white));
        options.setActiveWidgetColor(android.support.v4.content.ContextCompat.getColor(context, R.color.primary_text));
        return options;
    }

    /**
     * 处理裁剪图片结果
     * @param fragment Fragment
     * @param data Intent
     * @param uploadType 上传图片类型
     * @param tag 请求标记
     */
    public static void handleCropResult(Fragment fragment, Intent data, int uploadType,
                                        Object tag, RequestCallback callback) {
        try {
            // Any exception while reading the result or starting the upload is caught and printed
            // here, not rethrown.
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                // uploadType, tag and callback go unchanged to the uploader.
                LogoUploader.getInstance().uploadLogo(uploadType, new File(resultUri.getPath()), tag, callback);
            } else {
                ToastUtils.showShort("裁图失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开图片裁剪
     * @param context Context
     * @param sourceUri 裁剪图片source文件
     * @param destinationUri 裁剪图片destination文件
     * @param aspectX X比例
     * @param aspectY Y比例
     */
    public static void startCrop(Context context, Uri sourceUri, Uri destinationUri,
                                 int aspectX, int aspectY) {
        if (sourceUri != null) {
            // The source is turned into a filesystem path and prefixed with the file scheme so the
            // crop screen receives a file Uri.
            Uri fileUri = Uri.parse("file:///" + UriUtils.getFilePathFromUri(context, sourceUri));
            IntentUtils.startImageCrop(context, fileUri, destinationUri,
                    buildCropOptions(context), aspectX, aspectY);
        } else {
            // A null source only shows a toast and no crop screen opens.
            ToastUtils.showShort("没有找到图片");
        }
    }
}
