/*
 * Image picker callback for the shop background. It ignores the chosen list and crops the file at
 * the owner's pickerPath into the owner's cropOutputUri. Picker errors are shown as a short toast.
 */
package cn.welmetix.hdvg.fragment.dist;

import android.net.Uri;

import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.ui.ImageCropHelper;

import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.util.List;

class ShopBgPickCallback implements com.kbeanie.multipicker.api.callbacks.ImagePickerCallback {
    final DistShopBgFrag owner;

    ShopBgPickCallback(DistShopBgFrag owner) {
        this.owner = owner;
    }

    @Override
    public void onImagesChosen(List<ChosenImage> list) {
        // Nothing is cropped if no picker path was recorded.
        if (owner.pickerPath != null) {

            Uri fileUri = Uri.parse("file:///" + owner.pickerPath);

            // 裁剪所选图片
            ImageCropHelper.startCrop(owner.context, fileUri, owner.cropOutputUri, 3, 1);
        }
    }

    @Override
    public void onError(String s) {
        ToastUtils.showShort(s);
    }
}
