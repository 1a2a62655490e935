/*
 * Exercises the search results screen against the test server: paging, the sort tabs, the brand
 * filter drawer, the search box with its history, and the empty state. open starts the screen
 * through IntentUtils.openSearchResult, waits until the activity's loading flag clears, then lays
 * out the views. shown reads the rows held by the adapter, so the checks see the data rather than
 * whichever views happen to be drawn. Every action is followed by a wait, on the loading flag or
 * on an expected row count, because answers arrive asynchronously.
 */
package cn.welmetix.hdvg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import cn.welmetix.hdvg.CatalogViews;
import cn.welmetix.hdvg.ServerTestBase;
import cn.welmetix.hdvg.adapter.search.FilterItem;
import cn.welmetix.hdvg.model.search.SearchNormalResultListBean;
import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.SearchHistoryUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import tv.gallatia.hdvg.R;

public class SearchResultTest extends ServerTestBase {

    /** The results screen as IntentUtils.openSearchResult starts it, after the first page came. */
    private SearchResultActivity open(String keyword) {
        IntentUtils.openSearchResult(RuntimeEnvironment.getApplication(), keyword);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        // Without this wait the adapter could still be empty when the caller asserts.
        await(() -> !activity.loading);
        // Layout is needed before CatalogViews can find text inside the rows.
        CatalogViews.layout(activity);
        return activity;
    }

    private static List<SearchNormalResultListBean> shown(SearchResultActivity activity) {
        return activity.adapter.getResults();
    }

    @Test
    public void resultsComeTwentyAPageAndScrollingLoadsTheRest() {
        SearchResultActivity activity = open("笔");
        // The keyword 笔 matches 23 products, and the first page holds 20 of them.
        assertEquals(20, shown(activity).size());
        assertTrue(CatalogViews.has(activity, "中性笔 1号"));

        // Scrolling far past the end loads the next page, which adds the remaining 3 rows for a
        // total of 23. That takes exactly two search requests in all.
        activity.findViewById(R.id.search_result_two_gv).scrollBy(0, 20000);
        await(() -> shown(activity).size() == 23);
        assertEquals("钢笔 23号", shown(activity).get(22).getProductName());
        assertEquals(2, server.received("hdapi.item.search"));
    }

    @Test
    public void sortTabsOrderByPriceBothWaysAndBySales() {
        SearchResultActivity activity = open("中性笔");
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.filter_rg);
        // Tab 2 sorts by price. The first selection is ascending, so 1号 comes first; selecting it
        // again reverses the order, so 19号 leads.
        tabs.getTabAt(2).select();
        await(() -> !activity.loading);
        assertEquals("中性笔 1号", shown(activity).get(0).getProductName());

        tabs.getTabAt(2).select();
        await(() -> !activity.loading);
        assertEquals("中性笔 19号", shown(activity).get(0).getProductName());

        // Tab 1 sorts by sales. The keyword 中性笔 has 19 matches, and 13号 sells best.
        tabs.getTabAt(1).select();
        await(() -> !activity.loading);
        assertEquals("中性笔 13号", shown(activity).get(0).getProductName());
        assertEquals(19, shown(activity).size());
    }

    @Test
    public void brandChosenInTheDrawerFiltersAndClearingRestores() {
        SearchResultActivity activity = open("笔");
        // Opens the filter drawer, whose first group is the brand.
        shadowOf(activity).clickMenuItem(R.id.menu_screening);
        CatalogViews.layout(activity);
        ListView groups = (ListView) activity.findViewById(R.id.gridView);
        assertEquals(activity.getString(R.string.brand), groups.getItemAtPosition(0));
        groups.performItemClick(null, 0, 0);
        CatalogViews.layout(activity);

        Fragment detail = activity.getSupportFragmentManager().findFragmentById(R.id.search_drawerLayout_fragment);
        ListView brands = (ListView) detail.getView().findViewById(R.id.gridView);
        // Clicks each brand row whose name is 青竹 and leaves the other brands unchosen.
        for (int i = 0; i < brands.getCount(); i++) {
            if (((FilterItem) brands.getItemAtPosition(i)).name.equals("青竹")) {
                brands.performItemClick(null, i, i);
            }
        }
        // Confirming in the detail list returns to the groups, which should now show the chosen
        // brand.
        detail.getView().findViewById(R.id.confirm_btn_detail).performClick();
        CatalogViews.layout(activity);
        assertTrue(CatalogViews.has(activity, "青竹"));

        // Applying the filter fetches again: 11 products of that brand match, led by 中性笔 2号.
        activity.findViewById(R.id.confirm_btn).performClick();
        await(() -> shown(activity).size() == 11);
        assertEquals("中性笔 2号", shown(activity).get(0).getProductName());

        // The footer clears the filter, which brings back the unfiltered first page of 20.
        activity.findViewById(R.id.search_history_footer_tv).performClick();
        await(() -> shown(activity).size() == 20);
    }

    @Test
    public void theSearchBoxSearchesAHistoryKeywordOrANewOne() {
        // Seeds the history so the search box offers exactly this one keyword.
        SearchHistoryUtils.addSearchKeyword("茶", RuntimeEnvironment.getApplication());
        SearchResultActivity activity = open("笔");
        shadowOf(activity).clickMenuItem(R.id.menu_search);
        CatalogViews.layout(activity);
        ListView options = (ListView) activity.findViewById(R.id.search_box_options);
        assertEquals(1, options.getCount());
        // Picking the history option searches for it and puts it in the toolbar title.
        options.performItemClick(null, 0, 0);
        await(() -> shown(activity).size() == 1);
        assertEquals("冷泡绿茶", shown(activity).get(0).getProductName());
        assertEquals("茶", activity.toolbar.getTitle());

        shadowOf(activity).clickMenuItem(R.id.menu_search);
        EditText input = (EditText) activity.findViewById(R.id.search_box_input);
        input.setText("T恤");
        // Searching with the keyboard's search action stores the new keyword at the head of the
        // history.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> shown(activity).size() == 2);
        assertEquals("T恤", SearchHistoryUtils.getSearchHistory(activity).get(0));
    }

    @Test
    public void aKeywordWithNoMatchShowsTheNoDataCover() {
        SearchResultActivity activity = open("不存在的商品");
        // With no matches the no-data cover shows and the adapter holds no rows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.serach_no_data_rl).getVisibility());
        assertEquals(0, shown(activity).size());
    }
}
