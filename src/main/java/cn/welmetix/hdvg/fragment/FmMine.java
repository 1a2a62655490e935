/*
 * Shows the user's profile and order badges under a collapsing header, sends taps to account,
 * address, distribution and order screens, and runs the avatar pick, crop and upload chain.
 * onAttach stores the context, and onCreate registers with EventBus and creates the presenter
 * UserManager. bindViews first paints whatever cn.welmetix.hdvg.utils.user.UserManager.getUser()
 * returns. Fresh data is requested in onResume and whenever the fragment is shown again, and it
 * arrives through the onUpdateMine event that updateUserInfo handles. A logo tap starts the image
 * chooser with request 65, and its result starts a crop that onActivityResult passes on with the
 * upload callback.
 */
package cn.welmetix.hdvg.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.activity.DealActivity;
import cn.welmetix.hdvg.activity.DealCancelHistoryActivity;
import cn.welmetix.hdvg.activity.DistActivity;
import cn.welmetix.hdvg.activity.DistApplyStep1Activity;
import cn.welmetix.hdvg.activity.FocusActivity;
import cn.welmetix.hdvg.activity.FrameActivity;
import cn.welmetix.hdvg.activity.SafeActivity;
import cn.welmetix.hdvg.activity.UserInfoActivity;
import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.User;
import cn.welmetix.hdvg.presenter.LogoUploader;
import cn.welmetix.hdvg.presenter.UploadApi;
import cn.welmetix.hdvg.presenter.UserManager;
import cn.welmetix.hdvg.storage.StoragePaths;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.PreferencesUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.ui.ImageCropHelper;

import com.google.gson.Gson;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

public class FmMine extends BaseFragment implements DialogInterface.OnCancelListener, View.OnClickListener {

    ProgressBar loadingBar;
    ImageView logoView;
    private LinearLayout userDataLayout;
    private TextView userNameText;
    private TextView loginText;
    private TextView tvAboutMe;
    private ImageView genderIcon;
    private RelativeLayout accountManagerLayout;
    private RelativeLayout addressManagerLayout;
    private RelativeLayout distLayout;
    private RelativeLayout focusLayout;
    private RelativeLayout safeManagerLayout;
    private TextView tvWaitPayCount;
    private TextView tvWaitSendCount;
    private TextView tvWaitReceiveCount;
    private TextView tvWaitEvaluateCount;
    private TextView tvCancelHisCount;

    private UserManager userPresenter;
    Context context;

    /**
     * Every crop targets this one file, crop.jpg under StoragePaths.imageDir.
     */
    private Uri cropUri = Uri.parse("file:///" + StoragePaths.imageDir + "crop.jpg");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initPresenter();
    }

    private void initPresenter() {
        // Casts the context that onAttach stored, which runs before onCreate, so the host must be
        // a BaseActivity.
        userPresenter = new UserManager((BaseActivity) context);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_mine_new, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible() is false while the fragment is hidden, so a hidden tab does not reload here;
        // onHiddenChanged handles the moment it is shown.
        if (isVisible()) {
            userPresenter.loadUserInfo();
            Log.d("refresh", "refreshUser");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reloads each time the tab is shown and cancels the pending load when it is hidden.
        if (!hidden) {
            userPresenter.loadUserInfo();
            Log.d("refresh", "refreshUseronHiddenChanged");
        } else if (userPresenter != null) {
            userPresenter.cancelUserInfo();
        }
    }

    private void bindViews(View view) {
        initSettingButton(view);
        initAppBarListener(view);
        initCollapsingHeight(view);
        initLogo(view);
        initOrdersEntry(view);
        userDataLayout = (LinearLayout) view.findViewById(R.id.ll_user_data_root);
        userNameText = (TextView) view.findViewById(R.id.tv_user_name);
        tvAboutMe = (TextView) view.findViewById(R.id.tv_about_me);
        genderIcon = (ImageView) view.findViewById(R.id.iv_gender);
        accountManagerLayout = (RelativeLayout) view.findViewById(R.id.rl_account_manager);
        addressManagerLayout = (RelativeLayout) view.findViewById(R.id.rl_address_manager);
        distLayout = (RelativeLayout) view.findViewById(R.id.rl_dist);
        focusLayout = (RelativeLayout) view.findViewById(R.id.rl_focus);
        safeManagerLayout = (RelativeLayout) view.findViewById(R.id.rl_safe_manager);
        tvWaitPayCount = (TextView) view.findViewById(R.id.tv_wait_pay_count);
        tvWaitSendCount = (TextView) view.findViewById(R.id.tv_wait_send_count);
        tvWaitReceiveCount = (TextView) view.findViewById(R.id.tv_wait_receive_count);
        tvWaitEvaluateCount = (TextView) view.findViewById(R.id.tv_wait_evaluate_count);
        tvCancelHisCount = (TextView) view.findViewById(R.id.tv_cancel_his_count);
        loadingBar = (ProgressBar) view.findViewById(R.id.pb_loading);

        view.findViewById(R.id.rl_wait_pay_count).setOnClickListener(this);
        view.findViewById(R.id.rl_waiting_send).setOnClickListener(this);
        view.findViewById(R.id.rl_wait_receive).setOnClickListener(this);
        view.findViewById(R.id.rl_wait_evaluate).setOnClickListener(this);
        view.findViewById(R.id.rl_cancel_history).setOnClickListener(this);
        view.findViewById(R.id.rl_message_manager).setOnClickListener(this);

        accountManagerLayout.setOnClickListener(this);
        addressManagerLayout.setOnClickListener(this);
        distLayout.setOnClickListener(this);
        focusLayout.setOnClickListener(this);
        safeManagerLayout.setOnClickListener(this);
        initLoginButton(view);
        // Called last because both branches of showUserInfo touch views bound above: the logo,
        // login text, data layout and badges. It paints the locally held user before any network
        // response arrives.
        showUserInfo(cn.welmetix.hdvg.utils.user.UserManager.getUser());
    }

    private void initOrdersEntry(View view) {
        view.findViewById(R.id.rl_all_orders).setOnClickListener(this);
    }

    private void initCollapsingHeight(View view) {
        CollapsingToolbarLayout collapsingToolbarLayout =
                (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar_layout);
        AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        // Keeps the header at a 380:750 ratio of the screen width: a 1080-pixel screen gives 380 ×
        // 1.44 = 547.2, stored as 547.
        lp.height = (int) (380 * ((float) APP.screenWidth / 750));
        collapsingToolbarLayout.setLayoutParams(lp);
    }

    private void initLogo(View view) {
        logoView = (ImageView) view.findViewById(R.id.iv_logo);
        logoView.setOnClickListener(this);
        LinearLayout.LayoutParams logoLayoutParams = (LinearLayout.LayoutParams) logoView.getLayoutParams();
        // A square logo one fifth of the screen width, 216 pixels on a 1080-pixel screen; integer
        // division drops any remainder.
        logoLayoutParams.width = APP.screenWidth / 5;
        logoLayoutParams.height = APP.screenWidth / 5;
        logoView.setLayoutParams(logoLayoutParams);
    }

    private void initAppBarListener(View view) {
        final TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar_layout);
        appBarLayout.addOnOffsetChangedListener(new MineTitleVisibilityListener(this, titleView));
    }

    private void initLoginButton(View view) {
        loginText = (TextView) view.findViewById(R.id.tv_login);
        loginText.setOnClickListener(new MineLoginClickListener(this));
    }

    private void initSettingButton(View view) {
        view.findViewById(R.id.iv_setting).setOnClickListener(new MineSettingClickListener(this));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog stops the pending user info load.
        userPresenter.cancelUserInfo();
    }

    /**
     * Handles each user info response and calls setQuiet(true) first, whatever the outcome. On
     * success it shows the profile and badges, derives APP.isDistributor and saves the user as
     * JSON under the userInfo preference key. Otherwise ErrorHandler receives the code, the
     * message and a MineRefreshTask.
     */
    @Subscriber(tag = "onUpdateMine")
    private void updateUserInfo(BaseResponse<User> response) {
        userPresenter.setQuiet(true);
        if (response.isSuccess()) {
            loginText.setVisibility(View.GONE);
            // showUserInfo reverses these two lines when APP.isLoggedIn is false, because its
            // fallback shows the login text and hides the data layout again.
            userDataLayout.setVisibility(View.VISIBLE);

            User user = response.getData();

            showUserInfo(user);
            showOrderCounts(user);

            // Only a distribution record with status finish counts; a null record makes the user a
            // non-distributor. openDistPage reads this flag.
            APP.isDistributor =
                    user.getDistInfo() != null
                            && user.getDistInfo().getStatus().equals("finish");
            PreferencesUtils.savePreference(APP.appContext, "userInfo", new Gson().toJson(user));
        } else {
            ErrorHandler.handleResponseCode(response.getMessagecode(), response.getMessage(), new MineRefreshTask(this));
        }
    }

    /**
     * Puts the header in the logged-out state, with the login prompt shown, the profile hidden and
     * the default avatar restored; showUserInfo's fallback calls it.
     */
    final void applyAnimations() {
        loginText.setVisibility(View.VISIBLE);
        userDataLayout.setVisibility(View.GONE);
        logoView.setImageResource(R.drawable.default_user_logo);
    }

    /**
     * Fills the profile only when the user is non-null and APP.isLoggedIn is set; otherwise it
     * shows the logged-out state. Counts are shown by showOrderCounts, not here.
     */
    private void showUserInfo(User user) {
        if (user != null && APP.isLoggedIn) {
            userDataLayout.setVisibility(View.VISIBLE);
            userNameText.setText(user.getName());
            tvAboutMe.setText(user.getGrade_name());
            updateGenderIcon(user.getSex());
            ImageLoaderUtils.loadUserLogo(context, user.getLogo(), logoView);
        } else {
            hideOrderCounts();
            applyAnimations();
        }
    }

    /**
     * Each of the four badges is hidden at zero and otherwise shows its number, so a waitPay of 3
     * shows 3. A null user leaves the badges as they were, and the cancel-history badge is not
     * touched.
     */
    private void showOrderCounts(User user) {
        if (user != null) {
            int waitPay = user.getWaitPayCount();
            int waitSend = user.getWaitSendCount();
            int waitReceive = user.getWaitReceiveCount();
            int waitEvaluate = user.getWaitEvaluateCount();
            if (waitPay == 0) {
                tvWaitPayCount.setVisibility(View.GONE);
            } else {
                tvWaitPayCount.setText(String.valueOf(waitPay));
                tvWaitPayCount.setVisibility(View.VISIBLE);
            }
            if (waitSend == 0) {
                tvWaitSendCount.setVisibility(View.GONE);
            } else {
                tvWaitSendCount.setText(String.valueOf(waitSend));
                tvWaitSendCount.setVisibility(View.VISIBLE);
            }
            if (waitReceive == 0) {
                tvWaitReceiveCount.setVisibility(View.GONE);
            } else {
                tvWaitReceiveCount.setText(String.valueOf(waitReceive));
                tvWaitReceiveCount.setVisibility(View.VISIBLE);
            }
            if (waitEvaluate == 0) {
                tvWaitEvaluateCount.setVisibility(View.GONE);
            } else {
                tvWaitEvaluateCount.setText(String.valueOf(waitEvaluate));
                tvWaitEvaluateCount.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the same four badges as showOrderCounts; the cancel-history badge is left as it is.
     */
    final void hideOrderCounts() {
        tvWaitPayCount.setVisibility(View.GONE);
        tvWaitSendCount.setVisibility(View.GONE);
        tvWaitReceiveCount.setVisibility(View.GONE);
        tvWaitEvaluateCount.setVisibility(View.GONE);
    }

    /**
     * 更新性别图标
     */
    private void updateGenderIcon(String gender) {
        // Value 2 hides the icon, 0 selects the women icon, and any other value, such as 1,
        // selects the man icon.
        if (!gender.equals("2")) {
            genderIcon.setVisibility(View.VISIBLE);
            genderIcon.setImageResource(gender.equals("0") ? R.drawable.ic_gender_women : R.drawable.ic_gender_man);
        } else {
            genderIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every entry, the logo included, requires APP.isLoggedIn; without it, login opens and
        // nothing else runs.
        if (!APP.isLoggedIn) {
            IntentUtils.openLogin(context);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_logo:
                // Request code 65 links this chooser to the first case in onActivityResult.
                IntentUtils.startImageChooser(this, "相册", 65);
                break;
            case R.id.rl_account_manager:
                openActivity(UserInfoActivity.class);
                break;
            case R.id.rl_address_manager:
                // FrameActivity serves both the address entry, with type 1, and the message entry,
                // with type 2.
                openActivityWithType(FrameActivity.class, 1);
                break;
            case R.id.rl_message_manager:
                openActivityWithType(FrameActivity.class, 2);
                break;
            case R.id.rl_dist:
                openDistPage();
                break;
            case R.id.rl_focus:
                openActivity(FocusActivity.class);
                break;
            case R.id.rl_safe_manager:
                openActivity(SafeActivity.class);
                break;
            // The order entries map to the default_tab index that openOrderList passes: all orders
            // 0, awaiting payment 1, awaiting shipment 2, awaiting receipt 3, awaiting evaluation
            // 4.
            case R.id.rl_all_orders:
                openOrderList(0);
                break;
            case R.id.rl_wait_pay_count:
                openOrderList(1);
                break;
            case R.id.rl_waiting_send:
                openOrderList(2);
                break;
            case R.id.rl_wait_receive:
                openOrderList(3);
                break;
            case R.id.rl_wait_evaluate:
                openOrderList(4);
                break;
            case R.id.rl_cancel_history:
                openActivity(DealCancelHistoryActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 打开个人分销页面
     * <p/>
     * 根据当前登录的用户是不是分销商方法不同的页面
     */
    private void openDistPage() {
        // Reads the flag that updateUserInfo derives from the last successful response.
        if (APP.isDistributor) {
            openActivity(DistActivity.class);
        } else {
            openActivity(DistApplyStep1Activity.class);
        }
    }


    /**
     * Passed to ImageCropHelper.handleCropResult when a crop succeeds.
     */
    private ResponseCallback<BaseResponse> uploadCallback = new MineAvatarUploadCallback(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 65 is the chooser result, which starts a 1:1 crop into cropUri. 69 goes to
        // handleCropResult with uploadCallback, and a 96 result there is only logged. A missing
        // intent or a non-OK result does nothing.
        switch (requestCode) {
            case 65:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    ImageCropHelper.startCrop(this.context, uri, cropUri, 1, 1);
                }
                break;
            case com.yalantis.ucrop.UCrop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ImageCropHelper.handleCropResult(this, data, 1, this, uploadCallback);
                } else if (resultCode == com.yalantis.ucrop.UCrop.RESULT_ERROR) {
                    //处理剪切错误
                    Log.d("fuckyoua", "cropError==>" + com.yalantis.ucrop.UCrop.getError(data));
                }
                break;
            default:
                break;
        }
    }

    /**
     * page arrives as the default_tab extra; onClick passes values from 0 to 4.
     */
    private void openOrderList(int page) {
        Intent intent = new Intent(context, DealActivity.class);
        intent.putExtra("default_tab", page);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Unregisters first so that no event-bus response arrives during teardown. Then it cancels
        // logo and upload requests for this fragment before super.onDestroy().
        EventBus.getDefault().unregister(this);
        LogoUploader.getInstance().cancel(this);
        UploadApi.getInstance().cancelRequests(this);
        super.onDestroy();
    }
}
