/*
 * Checks MainActivity's sort tab against the fake server. The tab lists four top titles, and
 * choosing one swaps the categories shown below it. A third-level category starts
 * SearchResultActivity with its classId, and the results are checked there. A second test stops
 * the server to bring up the load-failure cover, then starts a new server and taps the cover to
 * reload.
 */
package cn.welmetix.hdvg.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.welmetix.hdvg.CatalogViews;
import cn.welmetix.hdvg.ServerTestBase;
import cn.welmetix.hdvg.activity.MainActivity;
import cn.welmetix.hdvg.activity.SearchResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

import server.ApiServer;
import tv.gallatia.hdvg.R;

public class SortTabTest extends ServerTestBase {

    private MainActivity openSortTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_sort).performClick();
        // Lays the views out after the tab click, so the CatalogViews lookups by text see the
        // tab's rows.
        CatalogViews.layout(main);
        return main;
    }

    @Test
    public void titleShowsItsLevelsAndAThirdLevelOpensItsSearch() {
        MainActivity main = openSortTab();
        ListView titles = (ListView) main.findViewById(R.id.title_lv);
        await(() -> titles.getAdapter() != null && CatalogViews.has(main, "坚果"));
        assertEquals(4, titles.getAdapter().getCount());
        assertTrue(CatalogViews.has(main, "零食") && CatalogViews.has(main, "茶饮"));

        // Picking the second title (position 1) replaces the 零食 level with the 男装 one.
        titles.performItemClick(null, 1, 0);
        CatalogViews.layout(main);
        assertTrue(CatalogViews.has(main, "男装") && !CatalogViews.has(main, "零食"));

        CatalogViews.find(main, "T恤").performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("211", search.getStringExtra("classId"));

        // Runs the started intent as a real SearchResultActivity. classId 211 must then list the
        // T恤 products and leave out 不粘炒锅.
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, search).setup().get();
        await(() -> CatalogViews.has(results, "宽松印花T恤"));
        assertTrue(CatalogViews.has(results, "纯棉圆领T恤") && !CatalogViews.has(results, "不粘炒锅"));
    }

    @Test
    public void failedLoadShowsTheRetryCoverWhichReloads() throws IOException {
        server.stop();
        MainActivity main = openSortTab();
        View failCover = main.findViewById(R.id.load_fail_rl);
        await(() -> failCover.getVisibility() == View.VISIBLE);

        // A fresh server is started, and its address is put in HttpManager.API_ADDRESS_PROPERTY
        // before the cover is tapped, so that the reload reaches it.
        server = ApiServer.start(0);
        System.setProperty(cn.welmetix.hdvg.utils.okhttp.HttpManager.API_ADDRESS_PROPERTY, server.address());
        failCover.performClick();
        await(() -> CatalogViews.has(main, "坚果"));
        assertEquals(View.GONE, failCover.getVisibility());
        assertNotNull(((ListView) main.findViewById(R.id.title_lv)).getAdapter());
    }
}
