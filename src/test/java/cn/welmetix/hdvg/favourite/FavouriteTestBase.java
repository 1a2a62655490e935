package cn.welmetix.hdvg.favourite;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.welmetix.hdvg.CatalogViews;
import cn.welmetix.hdvg.ServerTestBase;
import cn.welmetix.hdvg.activity.MainActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;


/** What the favourites, coupon and gift tests share: screens started and followed, rows, server lists. */
public abstract class FavouriteTestBase extends ServerTestBase {

    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** Screens are destroyed after each test, so none stays on the event bus for the next. */
    @After
    public void destroyScreens() {
        await(() -> true);
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The launcher's main screen switched to the mine tab by its navigation button. */
    protected MainActivity openMineTab() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.ll_mine).performClick();
        await(() -> true);
        return main;
    }

    /** Taps the entry of the mine tab's menu grid at that position. */
    protected static void tapMenu(MainActivity main, int position) {
        GridView grid = (GridView) main.findViewById(R.id.grid_view);
        grid.performItemClick(grid.getChildAt(position), position, 0);
    }

    /** Waits for the activity to start that screen (earlier Intents for others are skipped); its Intent. */
    protected static Intent started(Activity from, Class<?> type) {
        return awaitStarted(from, type.getName());
    }

    /** Starts the screen that the given activity started, the way the system would. */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        return start(type, started(from, type));
    }

    /** Lays the screen out and waits until a shown text reads that. */
    protected static TextView shown(Activity activity, String text) {
        long end = System.currentTimeMillis() + 10_000;
        TextView view;
        while ((view = CatalogViews.find(activity, text)) == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("\"" + text + "\" is not shown");
            }
            await(() -> true);
        }
        return view;
    }

    /** The list row (a direct child of the RecyclerView) that holds the view. */
    protected static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    protected List<JsonObject> rows(String list, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : snapshot(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && value.equals(o.get(field).getAsString())) {
                out.add(o);
            }
        }
        return out;
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }
}
