package cn.welmetix.hdvg.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welmetix.hdvg.ServerTestBase;
import cn.welmetix.hdvg.activity.ActivityDetailListActivity;
import cn.welmetix.hdvg.activity.BaseWebActivity;
import cn.welmetix.hdvg.activity.LimitedBuyActivity;
import cn.welmetix.hdvg.activity.MainActivity;
import cn.welmetix.hdvg.activity.ProDetailsActivity;
import cn.welmetix.hdvg.activity.SearchResultActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import tv.gallatia.hdvg.R;

public class HomeFeedTest extends ServerTestBase {

    /** The home tab as the launcher leaves it: MainActivity with its first pull-to-refresh load done. */
    public static FmHomeNewV2 openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        FmHomeNewV2 home = (FmHomeNewV2) main.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.ll_home));
        await(() -> home.adapter.getItemCount() > 0);
        // The pull-to-refresh header closes half a second after the load began.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return home;
    }

    /** The texts shown in a view and its children. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Flings the list to its end, as a user's swipe does, and lets it settle. */
    public static void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void feedShowsTheModulesAndPagesUntilTheServerHasNoMore() {
        FmHomeNewV2 home = openHome();
        RecyclerView list = home.recyclerView;
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("限时抢购"));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.matches("0[12]:[0-5]\\d:[0-5]\\d")));

        // Each end of the list loads the next page of the popular products (four a page, the first
        // came with the feed) until the server has no more: then the footer goes.
        JsonArray items = server.state().list("items");
        int pages = (items.size() + 3) / 4;
        for (int page = 2; page <= pages; page++) {
            int before = home.adapter.getItemCount();
            scrollToEnd(list);
            await(() -> home.adapter.getItemCount() > before);
        }
        scrollToEnd(list);
        await(() -> server.received("hdapi.widgets.app_bh6") == pages && !texts(list).contains("正在加载…"));
        scrollToEnd(list);
        assertEquals(pages, server.received("hdapi.widgets.app_bh6"));
        // The least sold product comes last.
        JsonObject last = items.get(0).getAsJsonObject();
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("sold_quantity").getAsInt() < last.get("sold_quantity").getAsInt()) {
                last = e.getAsJsonObject();
            }
        }
        assertTrue(texts(list).toString(), texts(list).contains(last.get("title").getAsString()));
    }

    @Test
    public void pullingTheListDownLoadsTheFeedAgain() {
        FmHomeNewV2 home = openHome();
        int modules = home.adapter.getItemCount();
        pull(home.pullToRefreshLayout);
        await(() -> server.received("hdapi.index") == 2);
        // The feed is counted once its answer has been handled.
        settle();
        assertEquals(modules, home.adapter.getItemCount());
    }

    /** Drags a finger down the frame by 600 px and lets go. */
    static void pull(View frame) {
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        for (int y = 130; y <= 700; y += 30) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 200, 700, 0));
    }

    @Test
    public void tappingHomeContentOpensTheScreenItsTypeNames() {
        FmHomeNewV2 home = openHome();
        Application app = RuntimeEnvironment.getApplication();
        View entries = home.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        entries.findViewById(R.id.iv_1).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("111", intent.getStringExtra("classId"));
        entries.findViewById(R.id.iv_2).performClick();
        assertEquals("绿茶", shadowOf(app).getNextStartedActivity().getStringExtra("query"));
        entries.findViewById(R.id.iv_3).performClick();
        intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityDetailListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("601", intent.getStringExtra("activityId"));
        entries.findViewById(R.id.iv_5).performClick();
        intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("新品上市", intent.getStringExtra("title"));

        // The flash sale's "more" opens the flash sale screen for that module's widget.
        home.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_more).performClick();
        intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LimitedBuyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1002", intent.getStringExtra("widgetsId"));

        // A product of the feed opens its details. The end of the list asks for the next page, so the
        // row is picked once that page is shown and laid out: the last product row on the screen.
        int before = home.adapter.getItemCount();
        scrollToEnd(home.recyclerView);
        await(() -> home.adapter.getItemCount() > before);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int last = Math.min(((LinearLayoutManager) home.recyclerView.getLayoutManager()).findLastVisibleItemPosition(),
                home.adapter.getModules().size() - 1);
        home.recyclerView.findViewHolderForAdapterPosition(last).itemView.performClick();
        intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ProDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(home.adapter.getContent2(last).getProId(), intent.getStringExtra("proId"));
    }

    @Test
    public void aFlashSaleWithoutAColourStillOpensItsWidget() {
        server.state().find("homeModules", "widgetId", "1002").addProperty("color", "");
        FmHomeNewV2 home = openHome();
        home.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_more).performClick();
        assertEquals("1002", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("widgetsId"));
    }

    @Test
    public void aFeedWithoutModulesAsksTheUserToPullAgain() {
        JsonArray modules = server.state().list("homeModules");
        while (modules.size() > 0) {
            modules.remove(0);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        await(() -> texts(main.getWindow().getDecorView()).contains("获取数据失败或网络有问题,请下拉刷新"));
    }
}
