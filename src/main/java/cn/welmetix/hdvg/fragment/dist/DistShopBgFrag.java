/*
 * Lets the user choose a shop background from a server-supplied list, or upload a new cropped
 * image. On view creation it registers with EventBus, sets up an empty adapter and asks the api
 * for the list with a "get" action. The @Subscriber method for on_dist_bg_response fills the list,
 * and the one for on_dist_bg_save_response handles the result of saving the checked URL. A new
 * image comes from the album chooser or the camera picker, is cropped to cropOutputUri, and is
 * uploaded through ShopBgUploadCallback.
 */
package cn.welmetix.hdvg.fragment.dist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.activity.DistSettingActivity;
import cn.welmetix.hdvg.adapter.dist.DistBgAdapter;
import cn.welmetix.hdvg.fragment.BaseFragment;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.dist.DistBg;
import cn.welmetix.hdvg.presenter.ShopSettingApi;
import cn.welmetix.hdvg.storage.StoragePaths;
import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.ui.ImageCropHelper;
import cn.welmetix.hdvg.utils.user.UserManager;

import com.kbeanie.multipicker.api.CameraImagePicker;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

public class DistShopBgFrag extends BaseFragment {

    /**
     * Set in onAttach. It is cast to BaseActivity and DistSettingActivity here and read by
     * ShopBgUploadCallback.
     */
    Context context;

    private ShopSettingApi api;

    /**
     * Hidden after a failed or empty list response, shown after a successful one.
     */
    private LinearLayout bitmapStorageLayout;
    /**
     * Created in onCreateOptionsMenu and hidden at first, so save is only offered once a list has
     * loaded.
     */
    private MenuItem saveMenuItem;

    private DistBgAdapter adapter;

    private CameraImagePicker mediaPicker;
    private Uri takePhotoUri;
    /**
     * Every crop, from the album or the camera, targets this one file path under
     * StoragePaths.imageDir.
     */
    Uri cropOutputUri = Uri.parse("file:///" + StoragePaths.imageDir + "db.jpg");
    /**
     * Path returned by pickImage. It is saved in onSaveInstanceState and read back in onCreate, so
     * a picker rebuilt in onActivityResult can be reinitialized with it.
     */
    String pickerPath;

    public static DistShopBgFrag newInstance() {
        Bundle args = new Bundle();
        DistShopBgFrag frag = new DistShopBgFrag();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The api is built on attach, so it exists before onCreateView calls loadBackground.
        api = new ShopSettingApi((BaseActivity) context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the save item never exists.
        setHasOptionsMenu(true);
        if (savedInstanceState != null) {
            pickerPath = savedInstanceState.getString("picker_path");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dist_shop_bg_setting_view, container, false);
        // Paired with unregister in onDestroyView, so the subscriber methods only run while the
        // view exists.
        EventBus.getDefault().register(this);
        initViews(view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.save_text_menu, menu);
        saveMenuItem = menu.findItem(R.id.action_save);
        saveMenuItem.setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_save) {
            // With nothing checked, false is returned and no save request is sent.
            if (adapter.getCheckedUrl() == null) {
                return false;
            }
            saveBackground(adapter.getCheckedUrl());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initViews(View view) {
        ((DistSettingActivity) context).applyToolbarTitle(getString(R.string.shop_background_setting));
        bitmapStorageLayout = (LinearLayout) view.findViewById(R.id.ll_bitmap_storage);

        // Both views route to this fragment's onClick, which switches on the view id.
        view.findViewById(R.id.tv_select_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_take_photo).setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setLayoutManager(layoutManager);
        setupAdapter(recyclerView);

        // Called after setupAdapter, so the adapter already exists when onUpdateListResponse fills
        // it.
        loadBackground();
    }

    @Subscriber(tag = "on_dist_bg_response")
    private void onUpdateListResponse(BaseResponse<List<String>> response) {
        // A failure or null data hides the list and the save item and leaves the adapter as it
        // was.
        if (!response.isSuccess() || response.getData() == null) {
            bitmapStorageLayout.setVisibility(View.GONE);
            saveMenuItem.setVisible(false);
            return;
        }

        List<DistBg> bgs = new ArrayList<>();
        List<String> data = response.getData();
        // Each path becomes an unchecked DistBg. For example, three paths give three entries with
        // none checked, so save returns false until the user checks one.
        for (int i = 0; i < data.size(); i++) {
            String path = data.get(i);
            DistBg bg = new DistBg(path, false);
            bgs.add(bg);
        }
        adapter.addBackgrounds(bgs);
        saveMenuItem.setVisible(true);
        bitmapStorageLayout.setVisibility(View.VISIBLE);
    }

    @Subscriber(tag = "on_dist_bg_save_response")
    private void onSaveResponse(BaseResponse<List<String>> response) {
        // On failure the server message is toasted and the screen stays open. On success a fixed
        // string is shown and the activity goes back.
        if (!response.isSuccess()) {
            ToastUtils.showShort(response.getMessage());
            return;
        }
        ToastUtils.showShortRes(R.string.save_dist_bg_success);
        ((BaseActivity) context).onBackPressed();
    }

    private void loadBackground() {
        // The "get" action sends an empty url and an empty user id.
        api.getImageList("get", "", "", this);
    }

    private void saveBackground(String url) {
        // The "save" action sends the checked URL with the current user's id, so
        // UserManager.getUser() must not be null here.
        api.getImageList("save", url, UserManager.getUser().getUserId(), this);
    }

    private void setupAdapter(RecyclerView recyclerView) {
        adapter = new DistBgAdapter(context);
        // Starts the adapter with an empty list, so the RecyclerView has an adapter before any
        // server data arrives.
        ArrayList<DistBg> dists = new ArrayList<>();
        adapter.addBackgrounds(dists);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_photo:
                // Request code 65 matches the first case in onActivityResult, which crops the
                // chosen image.
                IntentUtils.startImageChooser(DistShopBgFrag.this, "相册", 65);
                break;
            case R.id.tv_take_photo:
                applyAnimations();
                break;
        }
    }

    /**
     * 裁剪后上传的回调
     */
    private ResponseCallback<BaseResponse> uploadCallback = new ShopBgUploadCallback(this);

    /**
     * Builds a new camera picker with metadata and thumbnails on, and keeps the path from
     * pickImage so the result can still be handled after recreation.
     */
    public void applyAnimations() {
        mediaPicker = new CameraImagePicker(this);
        mediaPicker.setImagePickerCallback(pickerCallback);
        mediaPicker.shouldGenerateMetadata(true);
        mediaPicker.shouldGenerateThumbnails(true);
        pickerPath = mediaPicker.pickImage();
    }

    /**
     * Set on the picker both in applyAnimations and when the picker is rebuilt in
     * onActivityResult.
     */
    private com.kbeanie.multipicker.api.callbacks.ImagePickerCallback pickerCallback = new ShopBgPickCallback(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 65:
                // Cancelled or empty album results are dropped. Otherwise the picked URI is
                // cropped into cropOutputUri.
                if (resultCode != Activity.RESULT_OK) break;
                if (data == null) break;
                Uri uri = data.getData();
                ImageCropHelper.startCrop(context, uri, cropOutputUri, 3, 1);
                break;
            case com.yalantis.ucrop.UCrop.RESULT_ERROR:
                com.yalantis.ucrop.UCrop.getError(data);
                break;
            case 4222: {
                // If this fragment was recreated while the camera was open, mediaPicker is null. A
                // new one is then built and reinitialized with the restored pickerPath before the
                // data is submitted.
                if (mediaPicker == null) {
                    mediaPicker = new CameraImagePicker(this);
                    mediaPicker.setImagePickerCallback(pickerCallback);
                    mediaPicker.reinitialize(pickerPath);
                }
                mediaPicker.submit(data);
                break;
            }
            case 3:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Without a takePhotoUri a not-found toast is shown and no crop starts.
                    if (takePhotoUri == null) {
                        ToastUtils.showShort("没有找到该图片");
                        break;
                    }
                    ImageCropHelper.startCrop(context, takePhotoUri, cropOutputUri, 3, 1);
                }
                break;
            case com.yalantis.ucrop.UCrop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // A successful crop goes to ImageCropHelper with uploadCallback. On success
                    // that callback toasts and goes back.
                    ImageCropHelper.handleCropResult(DistShopBgFrag.this, data, 3, DistShopBgFrag.this, uploadCallback);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back.
        outState.putString("picker_path", pickerPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // Matches the register call in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

}
