package cn.welmetix.hdvg.shop;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import cn.welmetix.hdvg.CatalogViews;
import cn.welmetix.hdvg.account.AccountTestBase;
import cn.welmetix.hdvg.activity.MainActivity;
import cn.welmetix.hdvg.activity.shop.ShopMainActivity;
import cn.welmetix.hdvg.application.APP;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import tv.gallatia.hdvg.R;

/** What the shop tests share: the distributor's dashboard reached from the mine tab, lists, state. */
public abstract class ShopTestBase extends AccountTestBase {

    /** Signs in as the seed's distributor and opens "my shop" from the mine tab's grid. */
    protected ShopMainActivity openDashboard() {
        return openDashboard("shop");
    }

    protected ShopMainActivity openDashboard(String account) {
        login(account, "123456");
        MainActivity main = openMineTab();
        await(() -> APP.isDistributor && !text(main, R.id.tv_user_name).isEmpty());
        GridView grid = (GridView) main.findViewById(R.id.grid_view);
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        ShopMainActivity shop = follow(main, ShopMainActivity.class);
        CatalogViews.layout(shop);
        return shop;
    }

    /** Taps the dashboard's action at that grid position and opens the screen it starts. */
    protected <T extends Activity> T action(ShopMainActivity shop, int position, Class<T> type) {
        row(shop, R.id.recycle_view, position).performClick();
        return follow(shop, type);
    }

    /** The row view at that adapter position of the (first) list with that id, laid out. */
    protected static View row(Activity activity, int listId, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        list.scrollToPosition(position);
        CatalogViews.layout(activity);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int rows(Activity activity, int listId) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Like await, but lets the main looper's clock run too (for delayed posts and animations). */
    protected static void awaitTime(BooleanSupplier condition) {
        await(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** The activity's fragments (none before the first is added). */
    protected static java.util.List<android.support.v4.app.Fragment> fragments(android.support.v4.app.FragmentActivity activity) {
        java.util.List<android.support.v4.app.Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments == null ? new java.util.ArrayList<android.support.v4.app.Fragment>() : fragments;
    }

    /** The state entries of that list whose field has that value. */
    protected int count(String list, String field, String value) {
        int n = 0;
        for (JsonElement e : snapshot(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                n++;
            }
        }
        return n;
    }

    /** The shop's line for that product (DistArea's "distShopItems"), or null. */
    protected JsonObject shopItem(String shopId, String itemId) {
        for (JsonElement e : server.state().list("distShopItems")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("user_id").getAsString().equals(shopId) && o.get("item_id").getAsString().equals(itemId)) {
                return o;
            }
        }
        return null;
    }
}
