package cn.welmetix.hdvg.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import cn.welmetix.hdvg.activity.ActivityDetailListActivity;
import cn.welmetix.hdvg.activity.BaseWebActivity;
import cn.welmetix.hdvg.activity.CityPickerActivity;
import cn.welmetix.hdvg.activity.LoginActivity;
import cn.welmetix.hdvg.activity.MainActivity;
import cn.welmetix.hdvg.activity.PhotoViewActivity;
import cn.welmetix.hdvg.activity.ProDetailsActivity;
import cn.welmetix.hdvg.activity.SearchResultActivity;
import cn.welmetix.hdvg.activity.shop.ShopCustomerDetailsActivity;
import cn.welmetix.hdvg.activity.shop.ShopCustomerOrderActivity;
import cn.welmetix.hdvg.model.home.HomeContent;
import cn.welmetix.hdvg.model.publicshop.ShopCustomer;

import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Opens the app's screens with the extras that each one reads.
 */
public class IntentUtils {

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openLogin(Context context) {
        start(context, new Intent(context, LoginActivity.class));
    }

    /** Login that, once done, runs the follow-up action the code names (200, 210, 300...). */
    public static void openLoginForResult(Activity activity, int action) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("viewType", action);
        activity.startActivityForResult(intent, action);
    }

    /** The region picker; its "data" answer ("names:ids") comes back to the activity as request 5. */
    public static void openCityPicker(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CityPickerActivity.class), 5);
    }

    /** The region picker, answering request 5 to the fragment. */
    public static void openCityPickerFragment(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), CityPickerActivity.class), 5);
    }

    /** Brings MainActivity to the front on the tab of viewType (1 home, 2 cart, 101 mine, 400 activities). */
    public static void openMainActivity(Context context, int viewType) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("viewType", viewType);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
    }

    public static void openProductDetails(Context context, String proId, String shopId, String tagId) {
        Intent intent = new Intent(context, ProDetailsActivity.class);
        intent.putExtra("proId", proId);
        intent.putExtra("shopId", shopId);
        intent.putExtra("tag_id", tagId);
        start(context, intent);
    }

    public static void openProductDetailsById(Context context, String proId) {
        openProductDetails(context, proId, "", "");
    }

    public static void openProductDetailsWithShop(Context context, String proId, String shopId) {
        openProductDetails(context, proId, shopId, "");
    }

    public static void openProductDetailsWithViewType(Context context, String proId, int viewType) {
        Intent intent = new Intent(context, ProDetailsActivity.class);
        intent.putExtra("proId", proId);
        intent.putExtra("viewType", viewType);
        start(context, intent);
    }

    public static void openSearchResult(Context context, String query) {
        openSearchResultByClass(context, query, "");
    }

    public static void openSearchResultByClass(Context context, String query, String classId) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("query", query);
        intent.putExtra("classId", classId);
        start(context, intent);
    }

    public static void openActivityDetail(Context context, String activityId) {
        start(context, ActivityDetailListActivity.newIntent(context, activityId, "", "", -1, -1));
    }

    /** Shows url in the in-app web page, titled title. */
    public static void openWebPage(Context context, String url, String title) {
        Intent intent = new Intent(context, BaseWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        start(context, intent);
    }

    /**
     * Opens what a home banner, theme or product names. The type uses the codes of the shop's
     * links ("atype", see MyWebView): 1 product details, 3 search by the url's keyword, 4 one
     * activity, 5 search by class, 6 the home tab; any other type shows the url as a web page
     * titled title. A null content (a row that holds no product) opens nothing.
     */
    public static void openHomeContent(Context context, int type, HomeContent content, String title) {
        if (content == null) {
            return;
        }
        switch (type) {
            case 1:
                openProductDetailsById(context, content.getProId());
                break;
            case 3:
                String url = content.getUrl() == null ? "" : content.getUrl();
                Map<String, String> params = StringUtils.parseQueryString(url.substring(url.indexOf("?") + 1));
                openSearchResult(context, params.get("akeyword") == null ? "" : params.get("akeyword"));
                break;
            case 4:
                openActivityDetail(context, String.valueOf(content.getActivityId()));
                break;
            case 5:
                openSearchResultByClass(context, "", String.valueOf(content.getCatId()));
                break;
            case 6:
                openMainActivity(context, 1);
                break;
            default:
                openWebPage(context, content.getUrl(), title);
                break;
        }
    }

    public static void openPhotoView(Activity activity, List<String> photos, int position) {
        Intent intent = new Intent(activity, PhotoViewActivity.class);
        intent.putStringArrayListExtra("photoList", new ArrayList<>(photos));
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    public static void openShopCustomerDetails(Context context, String shopId, ShopCustomer customer) {
        Intent intent = new Intent(context, ShopCustomerDetailsActivity.class);
        intent.putExtra("fenxiao_tuijuan", shopId);
        intent.putExtra("customerBean", customer);
        start(context, intent);
    }

    public static void openShopCustomerOrders(Context context, String referrerId, String customerId, int status) {
        Intent intent = new Intent(context, ShopCustomerOrderActivity.class);
        intent.putExtra("fenxiao_tuijuan", referrerId);
        intent.putExtra("user_id", customerId);
        intent.putExtra("status", status);
        start(context, intent);
    }

    /** Lets the user pick an image from the gallery; the result comes back to the fragment. */
    public static void startImageChooser(Fragment fragment, String title, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        fragment.startActivityForResult(Intent.createChooser(intent, title), requestCode);
    }

    /** Crops source into destination at aspectX:aspectY; the result comes back to the activity. */
    public static void startImageCrop(Context context, Uri source, Uri destination, UCrop.Options options,
                                      int aspectX, int aspectY) {
        UCrop.of(source, destination).withAspectRatio(aspectX, aspectY).withMaxResultSize(800, 800)
                .withOptions(options).start((Activity) context);
    }
}
