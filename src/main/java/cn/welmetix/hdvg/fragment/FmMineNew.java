/*
 * Shows a profile page, first from the locally cached user and then from a server reply that
 * arrives as an EventBus event under the "onUpdateMine" tag. That event switches APP.isLoggedIn
 * on, fills in the name, grade, gender, avatar and four order-count badges, sets APP.isDistributor
 * and saves the user as JSON. A reload starts when the fragment resumes while visible or becomes
 * unhidden, and it is cancelled when the fragment is hidden or a dialog is cancelled. Changing the
 * avatar runs an image chooser, then a crop, then an upload, linked through onActivityResult.
 * onCreate registers with EventBus, and onDestroy unregisters and cancels the uploads tagged with
 * this fragment.
 */
package cn.welmetix.hdvg.fragment;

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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.activity.DealActivity;
import cn.welmetix.hdvg.activity.DealCancelHistoryActivity;
import cn.welmetix.hdvg.activity.DistApplyStep1Activity;
import cn.welmetix.hdvg.activity.GetCouponAfterOpenShopActivity;
import cn.welmetix.hdvg.activity.SafeActivity;
import cn.welmetix.hdvg.activity.shop.ShopMainActivity;
import cn.welmetix.hdvg.adapter.MineActionAdapter;
import cn.welmetix.hdvg.adapter.MineActionItem;
import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.storage.StoragePaths;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.User;
import cn.welmetix.hdvg.presenter.LogoUploader;
import cn.welmetix.hdvg.presenter.UploadApi;
import cn.welmetix.hdvg.presenter.UserManager;
import cn.welmetix.hdvg.utils.AnalyticsUtils;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.PreferencesUtils;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.ui.ImageCropHelper;
import cn.welmetix.hdvg.widget.NoScrollGridView;

import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

/**
 * Profile page. Shows the cached user at once, reloads from the server, and routes taps to orders,
 * avatar cropping and shop screens. Most taps go to login while APP.isLoggedIn is false.
 */
public class FmMineNew extends BaseFragment implements DialogInterface.OnCancelListener, View.OnClickListener {

    /**
     * Built in onCreate from the host activity. It loads and cancels the user-info request and
     * fetches the signup bonus.
     */
    private UserManager presenter;
    /**
     * Starts true and is only ever set false, inside promptSafeCenter. openShopOrDistApply opens
     * the safe center without checking it.
     */
    private boolean shouldPromptSafe = true;

    private Uri cropUri = Uri.parse("file:///" + StoragePaths.imageDir + "crop.jpg");

    private LinearLayout userDataLayout;
    private TextView userNameTv;
    /**
     * Last user received from the server. It stays null until the first successful "onUpdateMine"
     * event, and hasBoundMobile treats null as having no mobile.
     */
    private User currentUser;
    private TextView aboutMeTv;
    private TextView waitPayCountTv;
    private TextView waitSendCountTv;
    private TextView waitReceiveCountTv;
    private TextView waitEvaluateCountTv;
    private TextView loginTv;
    @Deprecated
    private TextView cancelHistoryCountTv;
    private ImageView genderIcon;
    ImageView logoImage;
    ProgressBar loadingBar;

    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreate, so the presenter and
     * grid adapter built afterwards get a non-null context.
     */
    Context context;

    /**
     * Created when the fragment object is built, before any view exists. initGridView later
     * attaches it to the action grid.
     */
    private AdapterView.OnItemClickListener gridItemClickListener = new MineMenuItemClickListener(this);


    /**
     * The arguments bundle is empty. Nothing in this class reads from it.
     */
    public static FmMineNew newInstance() {
        Bundle bundle = new Bundle();
        FmMineNew fragment = new FmMineNew();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy. While registered, the "onUpdateMine" and
        // "showGetPackageSuccess" subscribers below receive posted events.
        EventBus.getDefault().register(this);
        applyAnimations();

    }

    private void applyAnimations() {

        // Uses the context stored in onAttach. The cast requires the host activity to be a
        // BaseActivity.
        presenter = new UserManager((BaseActivity) context);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fm_mine_new, container, false);
        initViews(fragmentView);
        return fragmentView;
    }


    /**
     * Refreshes the user only when isVisible() holds.
     */
    @Override
    public void onResume() {
        super.onResume();
        // isVisible() is false while a transaction has hidden the fragment, so a hidden tab does
        // not reload on resume. onHiddenChanged handles the moment it is shown again.
        if (isVisible()) {
            presenter.loadUserInfo();
            Log.d("refresh", "refreshUser");
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing starts a fresh user load and hiding cancels the pending one. The null check on
        // presenter guards only the cancel branch.
        if (!hidden) {
            presenter.loadUserInfo();
            Log.d("refresh", "refreshUseronHiddenChanged");
        } else {
            if (presenter != null) {
                presenter.cancelUserInfo();
            }
        }
    }

    /**
     * All lookups, together with initLogo and initLoginClick, must finish before the final
     * updateUserUi call. That call writes to logoImage, loginTv, userDataLayout and the badge
     * views.
     */
    private void initViews(View fragmentView) {
        initSettingClick(fragmentView);
        initAppBarListener(fragmentView);
        initCollapsingToolbar(fragmentView);
        initLogo(fragmentView);
        initOrdersClick(fragmentView);
        initGridView(fragmentView);
        userDataLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_user_data_root);
        userNameTv = (TextView) fragmentView.findViewById(R.id.tv_user_name);
        aboutMeTv = (TextView) fragmentView.findViewById(R.id.tv_about_me);
        genderIcon = (ImageView) fragmentView.findViewById(R.id.iv_gender);
        waitPayCountTv = (TextView) fragmentView.findViewById(R.id.tv_wait_pay_count);
        waitSendCountTv = (TextView) fragmentView.findViewById(R.id.tv_wait_send_count);
        waitReceiveCountTv = (TextView) fragmentView.findViewById(R.id.tv_wait_receive_count);
        waitEvaluateCountTv = (TextView) fragmentView.findViewById(R.id.tv_wait_evaluate_count);
        cancelHistoryCountTv = (TextView) fragmentView.findViewById(R.id.tv_cancel_his_count);
        loadingBar = (ProgressBar) fragmentView.findViewById(R.id.pb_loading);
        fragmentView.findViewById(R.id.rl_wait_pay_count).setOnClickListener(this);
        fragmentView.findViewById(R.id.rl_waiting_send).setOnClickListener(this);
        fragmentView.findViewById(R.id.rl_wait_receive).setOnClickListener(this);
        fragmentView.findViewById(R.id.rl_wait_evaluate).setOnClickListener(this);
        fragmentView.findViewById(R.id.rl_cancel_history).setOnClickListener(this);

        initLoginClick(fragmentView);
        // Paints from the cached user before any server reply arrives. If there is no cached user,
        // or APP.isLoggedIn is false, the logged-out state is shown instead.
        updateUserUi(cn.welmetix.hdvg.utils.user.UserManager.getUser());
    }

    private void initGridView(View fragmentView) {
        NoScrollGridView mineActionGridView = (NoScrollGridView) fragmentView.findViewById(R.id.grid_view);
        MineActionAdapter menuAdapter = new MineActionAdapter(context, buildMenuItems());
        mineActionGridView.setAdapter(menuAdapter);
        mineActionGridView.setOnItemClickListener(gridItemClickListener);
    }

    /**
     * Six fixed entries. Their order sets the positions that gridItemClickListener receives, so
     * reordering them changes which action each cell triggers.
     */
    private List<MineActionItem> buildMenuItems() {
        List<MineActionItem> menuItems = new ArrayList<>();
        menuItems.add(new MineActionItem("会员信息", "", R.drawable.ic_user_info_new));
        menuItems.add(new MineActionItem("我的店铺", "", R.drawable.ic_my_dist_new));
        menuItems.add(new MineActionItem("我的收藏", "", R.drawable.ic_focus_new));
        menuItems.add(new MineActionItem("收货地址", "", R.drawable.ic_dist_address_new));
        menuItems.add(new MineActionItem("消息管理", "", R.drawable.ic_message_new));
        menuItems.add(new MineActionItem("安全中心", "", R.drawable.ic_dist_safe_new));
        return menuItems;
    }

    private void initOrdersClick(View fragmentView) {
        fragmentView.findViewById(R.id.rl_all_orders).setOnClickListener(this);
    }

    private void initCollapsingToolbar(View fragmentView) {
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) fragmentView.findViewById(R.id.collapsing_toolbar_layout);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        // Keeps the header at a 750:380 ratio to the screen width. On a 1080 px screen, 1080 /
        // 750F * 380 = 547.2, which the cast truncates to 547 px.
        params.height = (int) (APP.screenWidth / 750F * 380);
        collapsingToolbar.setLayoutParams(params);
    }

    private void initLogo(View fragmentView) {
        logoImage = (ImageView) fragmentView.findViewById(R.id.iv_logo);
        logoImage.setOnClickListener(this);
        android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) logoImage.getLayoutParams();
        // Makes the avatar square at one fifth of the screen width, e.g. 216 px on a 1080 px
        // screen. Integer division drops any remainder.
        params.width = APP.screenWidth / 5;
        params.height = APP.screenWidth / 5;
        logoImage.setLayoutParams(params);
    }

    private void initAppBarListener(View fragmentView) {
        TextView toolbarTitleTv = (TextView) fragmentView.findViewById(R.id.tv_title);
        AppBarLayout appBar = (AppBarLayout) fragmentView.findViewById(R.id.appbar_layout);
        appBar.addOnOffsetChangedListener(new MineNewTitleVisibilityListener(this, toolbarTitleTv));
    }

    private void initLoginClick(View fragmentView) {
        loginTv = (TextView) fragmentView.findViewById(R.id.tv_login);
        loginTv.setOnClickListener(new MineNewLoginClickListener(this));
    }

    private void initSettingClick(View fragmentView) {
        fragmentView.findViewById(R.id.iv_setting).setOnClickListener(new MineNewSettingClickListener(this));
    }


    /**
     * Success path. APP.isLoggedIn is set true before updateUserUi and promptSafeCenter, because
     * both check it and would otherwise fall back to the logged-out state. currentUser must be set
     * before openShopOrDistApply can see a bound mobile.
     */
    @Subscriber(tag = "onUpdateMine")
    private void updateUserInfo(final BaseResponse<User> response) {
        presenter.setQuiet(true);
        if (response.isSuccess()) {
            // Each step after this reads APP.isLoggedIn or currentUser, so the flag and the field
            // are set before the UI is rebuilt.
            APP.isLoggedIn = true;
            loginTv.setVisibility(View.GONE);
            userDataLayout.setVisibility(View.VISIBLE);
            currentUser = response.getData();
            updateUserUi(currentUser);
            updateOrderCounts(currentUser);
            // True only when distribution info exists and its status is exactly "finish".
            // openShopOrDistApply uses this to choose between the shop and the application flow.
            APP.isDistributor = currentUser.getDistInfo() != null && currentUser.getDistInfo().getStatus().equals("finish");
            promptSafeCenter(currentUser);
            // Asks for the signup bonus on every successful refresh, passing an empty first
            // argument and "signup" as the type.
            requestSignup(currentUser.getUserId(), "signup");
            // Stores the freshly loaded user as JSON under the "userInfo" preference key.
            PreferencesUtils.savePreference(APP.appContext, "userInfo", new Gson().toJson(currentUser));

        } else {
            // On failure, the message code, the message and a refresh task go to ErrorHandler, and
            // this method leaves the UI unchanged.
            ErrorHandler.handleResponseCode(response.getMessagecode(), response.getMessage(), new MineNewRefreshTask(this));
        }
    }

    /**
     * Opens the safe center at most once per fragment instance. It only opens when the user has an
     * empty mobile number and APP.isLoggedIn is set.
     */
    private void promptSafeCenter(User user) {
        if (user != null) {
            if (user.getMobile().isEmpty()) {
                if (shouldPromptSafe && APP.isLoggedIn) {
                    shouldPromptSafe = false;
                    SafeActivity.start(context, 0);
                }
            }
        }
    }

    /**
     * Package-visible. It restores the logged-out look: login prompt shown, user data hidden,
     * default avatar image.
     */
    final void showLoggedOutState() {
        loginTv.setVisibility(View.VISIBLE);
        userDataLayout.setVisibility(View.GONE);
        logoImage.setImageResource(R.drawable.default_user_logo);
    }

    /**
     * A null user, or APP.isLoggedIn false, hides all order badges and shows the login prompt and
     * default avatar.
     */
    private void updateUserUi(User user) {
        if (user != null && APP.isLoggedIn) {
            userDataLayout.setVisibility(View.VISIBLE);
            // The login prompt is not hidden on this path; updateUserInfo hides it before calling
            // here.
            userNameTv.setText(user.getName());
            aboutMeTv.setText(user.getGrade_name());
            updateGender(user.getSex());
            ImageLoaderUtils.loadUserLogo(context, user.getLogo(), logoImage);
        } else {
            hideOrderCounts();
            showLoggedOutState();
        }
    }


    /**
     * Each badge is hidden at zero and otherwise shows its count. For example, waitPayCount 3 sets
     * the text to "3" and makes that badge visible. A null user leaves all badges as they were.
     */
    private void updateOrderCounts(User user) {
        if (user != null) {
            int waitPayCount = user.getWaitPayCount();
            int waitSendCount = user.getWaitSendCount();
            int waitReceiveCount = user.getWaitReceiveCount();
            int waitEvaluateCount = user.getWaitEvaluateCount();

            if (waitPayCount == 0) {
                waitPayCountTv.setVisibility(View.GONE);
            } else {
                waitPayCountTv.setText(String.valueOf(waitPayCount));
                waitPayCountTv.setVisibility(View.VISIBLE);
            }
            if (waitSendCount == 0) {
                waitSendCountTv.setVisibility(View.GONE);
            } else {
                waitSendCountTv.setText(String.valueOf(waitSendCount));
                waitSendCountTv.setVisibility(View.VISIBLE);
            }
            if (waitReceiveCount == 0) {
                waitReceiveCountTv.setVisibility(View.GONE);
            } else {
                waitReceiveCountTv.setText(String.valueOf(waitReceiveCount));
                waitReceiveCountTv.setVisibility(View.VISIBLE);
            }
            if (waitEvaluateCount == 0) {
                waitEvaluateCountTv.setVisibility(View.GONE);
            } else {
                waitEvaluateCountTv.setText(String.valueOf(waitEvaluateCount));
                waitEvaluateCountTv.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Hides the four count badges and leaves the cancel-history view untouched.
     */
    final void hideOrderCounts() {
        waitPayCountTv.setVisibility(View.GONE);
        waitSendCountTv.setVisibility(View.GONE);
        waitReceiveCountTv.setVisibility(View.GONE);
        waitEvaluateCountTv.setVisibility(View.GONE);
    }

    private void updateGender(String gender) {
        // A gender of "2" hides the icon, "0" shows the women's icon, and any other value shows
        // the men's icon.
        if (!gender.equals("2")) {
            genderIcon.setVisibility(View.VISIBLE);
            genderIcon.setImageResource(gender.equals("0") ? R.drawable.ic_gender_women : R.drawable.ic_gender_man);
        } else {
            genderIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Without APP.isLoggedIn every click opens login and no action below runs.
        if (!APP.isLoggedIn) {
            IntentUtils.openLogin(context);

            return;
        }
        switch (view.getId()) {
            case R.id.iv_logo:
                // Request code 65 is matched in onActivityResult, which starts cropping the chosen
                // image.
                IntentUtils.startImageChooser(this, "相册", 65);
                break;
            case R.id.rl_all_orders:
                // Each order row opens DealActivity on a fixed tab: 0 for all orders, then 1 to 4
                // for the pay, send, receive and evaluate rows in that order.
                openDealTab(0);
                AnalyticsUtils.trackEvent(context, 100711);
                break;
            case R.id.rl_wait_pay_count:
                openDealTab(1);
                AnalyticsUtils.trackEvent(context, 100712);
                break;
            case R.id.rl_waiting_send:
                openDealTab(2);
                AnalyticsUtils.trackEvent(context, 100713);
                break;
            case R.id.rl_wait_receive:
                openDealTab(3);
                AnalyticsUtils.trackEvent(context, 100714);
                break;
            case R.id.rl_wait_evaluate:
                openDealTab(4);
                AnalyticsUtils.trackEvent(context, 100715);
                break;
            case R.id.rl_cancel_history:
                openActivity(DealCancelHistoryActivity.class);
                AnalyticsUtils.trackEvent(context, 100716);
                break;
            default:
                break;
        }
    }

    /**
     * Package-visible. A missing or empty mobile sends the user to the safe center; otherwise
     * APP.isDistributor opens the shop, and without it the distributor application starts.
     */
    final void openShopOrDistApply() {
        if (!hasBoundMobile(currentUser)) {
            SafeActivity.start(context, 0);
        } else {
            if (APP.isDistributor) {
                ShopMainActivity.launch(context);
            } else {
                DistApplyStep1Activity.start(context);
            }
        }
    }

    /**
     * A null user counts as having no bound mobile.
     */
    private boolean hasBoundMobile(User user) {
        if (user != null) {
            return !user.getMobile().isEmpty();
        }
        return false;
    }

    private void openDealTab(int tab) {
        Intent intent = new Intent(context, DealActivity.class);
        // Passes the tab index in the "default_tab" extra.
        intent.putExtra("default_tab", tab);
        startActivity(intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 65:
                // -1 is Activity.RESULT_OK. A cancelled choice or null data starts no crop.
                if (resultCode == -1) {
                    if (data != null) {
                        // Crops the chosen image into cropUri with a 1:1 aspect ratio.
                        ImageCropHelper.startCrop(context, data.getData(), cropUri, 1, 1);
                    }
                }
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == -1) {
                    if (data != null) {
                        // Passes the crop result to ImageCropHelper together with uploadCallback,
                        // which receives the upload response.
                        ImageCropHelper.handleCropResult(this, data, 1, this, uploadCallback);
                    }
                }
                break;
            case UCrop.RESULT_ERROR:
                UCrop.getError(data);
                break;
            default:
                break;
        }
    }

    /**
     * Initialised when the fragment is built. It is used only by the crop branch of
     * onActivityResult.
     */
    private ResponseCallback<BaseResponse> uploadCallback = new MineNewAvatarUploadCallback(this);

    @Subscriber(tag = "showGetPackageSuccess")
    private void onShowGetPackageSuccess(String string) {
        // Opens the coupon screen each time a "showGetPackageSuccess" event is posted. The string
        // payload is ignored.
        GetCouponAfterOpenShopActivity.start(context);
    }

    private void requestSignup(String uid, String signup) {
        presenter.fetchBonus("", uid, signup, this, new MineNewCouponCallback(this));
    }

    @Override
    public void onDestroy() {
        // Unregisters first so no EventBus handler runs during teardown, then cancels the logo and
        // upload requests tagged with this fragment.
        EventBus.getDefault().unregister(this);
        LogoUploader.getInstance().cancel(this);
        UploadApi.getInstance().cancelRequests(this);
        super.onDestroy();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // When a dialog reporting to this listener is cancelled, the pending user-info request is
        // cancelled too.
        presenter.cancelUserInfo();
    }
}
