/*
 * Lets a distributor edit shop settings: name, slogan, header image, preview image and background,
 * and open a shop preview. Settings load through applyAnimations, posted 300 ms after the view is
 * created, and showShopSetting fills the labels and logo. Name and slogan are edited in dialogs
 * whose positive buttons hand the edit field to listeners. Header and preview images go through an
 * image chooser, then a crop, then an upload callback chosen by pickTarget. pickTarget survives
 * recreation through saved state, and onDestroy cancels uploads and requests and closes open
 * dialogs.
 */
package cn.welmetix.hdvg.fragment.dist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.activity.DistSettingActivity;
import cn.welmetix.hdvg.activity.shop.ShopPreviewActivity;
import cn.welmetix.hdvg.fragment.BaseFragment;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.dist.DistSettingWrapper;
import cn.welmetix.hdvg.presenter.LogoUploader;
import cn.welmetix.hdvg.presenter.ShopSettingApi;
import cn.welmetix.hdvg.storage.StoragePaths;
import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.ScreenUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.ui.ImageCropHelper;

import com.makeramen.roundedimageview.RoundedImageView;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.HashMap;

import tv.gallatia.hdvg.R;

/**
 * 分销商的设置信息
 * 店铺名称、店铺图标、店铺宣传语
 * 店铺背景{@link DistShopBgFrag}
 * 店铺预览图
 */
public class DistSettingFrag extends BaseFragment implements View.OnClickListener {

    /**
     * Host from onAttach. It is cast to BaseActivity for ShopSettingApi and to DistSettingActivity
     * for the title and the background fragment.
     */
    Context context;
    /**
     * Created in onAttach with the host activity; onDestroy cancels its requests for this
     * fragment.
     */
    ShopSettingApi uploader;

    TextView shopNameView, shopRemarkView;
    RoundedImageView shopHeaderView;
    ProgressBar loadingBar;

    /**
     * Kept so dismissDialogs can close them if they are still showing when the fragment is
     * destroyed.
     */
    private AlertDialog nameDialog, remarkDialog;
    /**
     * One fixed file under StoragePaths.imageDir, passed as the crop destination on every crop.
     */
    private Uri cropUri = Uri.parse("file:///" + StoragePaths.imageDir + "crop.jpg");
    //2：店铺头像，4：店铺预览图
    private int pickTarget = 2;

    public static DistSettingFrag newInstance() {
        Bundle args = new Bundle();
        DistSettingFrag fragment = new DistSettingFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        uploader = new ShopSettingApi((BaseActivity) context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Restores the target chosen before the chooser or crop screen opened, so a recreated
        // fragment still routes the result correctly; without a saved value it defaults to 2.
        if (savedInstanceState != null)
            pickTarget = savedInstanceState.getInt("pickTarget", 2);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pickTarget", pickTarget);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dist_setting, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Delays SettingRefreshTask by 300 ms on the thread running onViewCreated.
        new Handler().postDelayed(new SettingRefreshTask(this), 300);
    }

    private void initViews(View view) {
        ((DistSettingActivity) context).applyToolbarTitle(getString(R.string.dist_shop_setting));
        view.findViewById(R.id.rl_shop_name).setOnClickListener(this);
        view.findViewById(R.id.rl_shop_remark).setOnClickListener(this);
        view.findViewById(R.id.rl_shop_header).setOnClickListener(this);
        view.findViewById(R.id.rl_shop_bg).setOnClickListener(this);
        view.findViewById(R.id.rl_shop_style).setOnClickListener(this);
        view.findViewById(R.id.btn_preview).setOnClickListener(this);
        view.findViewById(R.id.rl_dist_image).setOnClickListener(this);

        shopNameView = (TextView) view.findViewById(R.id.tv_shop_name);
        shopRemarkView = (TextView) view.findViewById(R.id.tv_shop_remark);
        shopHeaderView = (RoundedImageView) view.findViewById(R.id.iv_shop_header);

        loadingBar = (ProgressBar) view.findViewById(R.id.pb_loading);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //店铺名称
            case R.id.rl_shop_name:
                showNameDialog(shopNameView.getText().toString());
                break;
            //店铺宣传语
            case R.id.rl_shop_remark:
                showRemarkDialog(shopRemarkView.getText().toString());
                break;
            //店铺头像
            case R.id.rl_shop_header:
                // Set before the chooser starts; onActivityResult reads it for both the crop shape
                // and the choice of upload callback.
                pickTarget = 2;
                // 65 is the request code that onActivityResult matches for the chooser result.
                IntentUtils.startImageChooser(this, "相册", 65);
                break;
            //店铺背景
            case R.id.rl_shop_bg:
                ((DistSettingActivity) context).showBackgroundFragment(DistShopBgFrag.newInstance());
                break;
            //店铺预览图
            case R.id.rl_dist_image:
                pickTarget = 4;
                IntentUtils.startImageChooser(this, "相册", 65);
                break;
            case R.id.btn_preview:
                ShopPreviewActivity.startClearTop(context, true);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //选择图片后裁剪
            case 65:
                // A cancelled chooser or missing data starts no crop.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri source = data.getData();
                    // Header crops pass 1 and 1, other targets pass 9 and 16. For example,
                    // pickTarget 4 gives headerCrop false and so 9 and 16.
                    boolean headerCrop = pickTarget == 2;
                    ImageCropHelper.startCrop(context, source, cropUri, headerCrop ? 1 : 9, headerCrop ? 1 : 16);
                }
                break;
            //处理裁剪结果
            case com.yalantis.ucrop.UCrop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Passes pickTarget on and routes target 2 to headerCallback and any other
                    // target to imageCallback, so target 4 goes through ShopImageUploadCallback.
                    ImageCropHelper.handleCropResult(this, data, pickTarget, this, pickTarget == 2 ? headerCallback : imageCallback);
                }
                break;
            case com.yalantis.ucrop.UCrop.RESULT_ERROR:
                com.yalantis.ucrop.UCrop.getError(data);
                break;
        }
    }

    /**
     * 展示修改店铺名称的Dialog
     *
     * @param ori 以前的名字
     */
    private void showNameDialog(String ori) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dist_shop_name_setting_dialog, null);
        // Inner padding of 16 dp on the left and right, 10 dp on top and none at the bottom.
        builder.setView(dialogView, ScreenUtils.dpToPx(context, 16.0F), ScreenUtils.dpToPx(context, 10.0F), ScreenUtils.dpToPx(context, 16.0F), 0);
        MaterialEditText editText = (MaterialEditText) dialogView.findViewById(R.id.met_name);
        // Prefilled with the current label text so the user edits it rather than typing it again.
        editText.setText(ori);
        builder.setTitle(getString(R.string.shop_name_setting));
        // The only button is the positive one; ContactEditListener is given this fragment and the
        // edit field.
        builder.setPositiveButton(getString(R.string.positive), new ContactEditListener(this, editText));
        // show() builds and displays the dialog, and the result is kept for dismissDialogs.
        nameDialog = builder.show();
    }

    /**
     * 展示修改分销商宣传语的Dialog
     *
     * @param ori 以前的宣传语
     */
    private void showRemarkDialog(String ori) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dist_shop_remark_setting_view, null);
        builder.setView(dialogView, ScreenUtils.dpToPx(context, 16.0F), ScreenUtils.dpToPx(context, 10.0F), ScreenUtils.dpToPx(context, 16.0F), 0);
        MaterialEditText editText = (MaterialEditText) dialogView.findViewById(R.id.met_remark);
        editText.setText(ori);
        builder.setTitle(getString(R.string.shop_remark_setting));
        // Same layout steps as the name dialog, with the slogan field handed to
        // AltContactEditListener.
        builder.setPositiveButton(getString(R.string.positive), new AltContactEditListener(this, editText));
        remarkDialog = builder.show();
    }

    /**
     * 加载店铺设置信息
     */
    final void applyAnimations() {
        HashMap<String, String> params = new HashMap<>();
        // No parameters of its own; ShopSettingLoadCallback receives the response with this
        // fragment.
        HttpManager.request().url(SignUtils.buildUrl(params, "hdapi.topd.getShopSetting")).tag(this).build().execute(new ShopSettingLoadCallback(this));
    }

    /**
     * 展示分销商设置的信息
     *
     * @param setting 分销商的信息封装
     */
    void showShopSetting(DistSettingWrapper setting) {
        shopNameView.setText(setting.getShopName());
        shopRemarkView.setText(setting.getDistDescription());
        // The labels are filled first. The logo load is skipped when getActivity() is null or finishing.
        if (getActivity() == null || getActivity().isFinishing())
            return;
        ImageLoaderUtils.loadUserLogo(context, setting.getShopLogo(), shopHeaderView);
    }

    /**
     * Field initialisers run during construction, so both callbacks exist before any activity
     * result arrives.
     */
    private ResponseCallback<BaseResponse> headerCallback = new ShopAvatarUploadCallback(this);
    private ResponseCallback<BaseResponse> imageCallback = new ShopImageUploadCallback(this);

    private void cancelUpload() {
        // uploader is assigned in onAttach; the check skips cancelling when it was never set.
        if (uploader != null)
            uploader.cancelRequests(this);
    }

    private void dismissDialogs() {
        // Only dialogs that are still showing are dismissed and their references cleared.
        if (nameDialog != null && nameDialog.isShowing()) {
            nameDialog.dismiss();
            nameDialog = null;
        }
        if (remarkDialog != null && remarkDialog.isShowing()) {
            remarkDialog.dismiss();
            remarkDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        cancelUpload();
        dismissDialogs();
        // Passes this fragment to the shared LogoUploader instance to cancel its work for this
        // fragment.
        LogoUploader.getInstance().cancel(this);
        super.onDestroy();
    }
}
