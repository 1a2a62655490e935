/*
 * Tests the shop background chooser opened from the settings screen: choosing one of the three
 * backgrounds the server offers, or a gallery or camera picture that goes through the crop screen
 * and is uploaded. Each test checks the topImg field of user 10002's distributor record. The
 * camera is not run, so the camera test writes a JPEG itself to the path the background fragment
 * keeps for the photo, read by reflection, and then answers the camera Intent.
 */
package cn.welmetix.hdvg.dist;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.activity.DistSettingActivity;
import cn.welmetix.hdvg.fragment.dist.DistShopBgFrag;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import javax.imageio.ImageIO;

import tv.gallatia.hdvg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop's background: one of the server's, or a gallery or camera picture cropped to 3:1. */
public class DistShopBgTest extends DistTestBase {

    private DistSettingActivity openBackgrounds() {
        login("shop", "123456");
        DistSettingActivity activity = start(DistSettingActivity.class);
        idleFor(300);
        click(activity, R.id.rl_shop_bg);
        // The chooser's panel may not exist right after the click, so the wait checks for the view
        // before reading its visibility.
        await(() -> activity.findViewById(R.id.ll_bitmap_storage) != null
                && activity.findViewById(R.id.ll_bitmap_storage).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void chooseOneOfTheServersBackgrounds() {
        DistSettingActivity activity = openBackgrounds();
        List<View> backgrounds = rows((RecyclerView) activity.findViewById(R.id.recycle_view));
        // The server offers three backgrounds; the second is chosen, so the saved topImg must end
        // with dist-bg-2.png.
        assertEquals(3, backgrounds.size());
        backgrounds.get(1).findViewById(R.id.ac_checkbox).performClick();
        shadowOf(activity).clickMenuItem(R.id.action_save);
        awaitToast("店铺背景已保存");
        assertTrue(distField("10002", "topImg").endsWith("/img/dist-bg-2.png"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // uCrop's crop screen maps the image with real matrices and bitmaps
    public void aGalleryPictureIsCroppedAndUploaded() throws Exception {
        DistSettingActivity activity = openBackgrounds();
        click(activity, R.id.tv_select_photo);
        // A 900 by 600 picture is handed back for the crop screen to cut to the background's
        // shape.
        pickPicture(activity, 900, 600);
        crop(activity);
        awaitToast("上传店招图成功");
        assertTrue(distField("10002", "topImg").contains("/img/upload-"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // uCrop's crop screen maps the image with real matrices and bitmaps
    public void aCameraPictureIsCroppedAndUploaded() throws Exception {
        DistSettingActivity activity = openBackgrounds();
        click(activity, R.id.tv_take_photo);
        Intent camera = startedAction(activity, MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the photo where the picker asked it to (the path it keeps).
        Fragment frag = activity.getSupportFragmentManager().findFragmentByTag("settingDistBgFrag");
        // pickerPath is private, so reflection reads it; this string must match the fragment's
        // field name.
        Field path = DistShopBgFrag.class.getDeclaredField("pickerPath");
        path.setAccessible(true);
        File photo = new File((String) path.get(frag));
        // The parent folders are made first, since ImageIO cannot write into a missing folder.
        photo.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(900, 600, BufferedImage.TYPE_INT_RGB), "jpeg", photo);
        // The result carries an empty Intent because the photo is found through the kept path, not
        // through the result data.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
        crop(activity);
        awaitToast("上传店招图成功");
        assertTrue(distField("10002", "topImg").contains("/img/upload-"));
    }
}
