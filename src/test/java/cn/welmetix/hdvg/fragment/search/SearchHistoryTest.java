/*
 * Drives the search-history screen under Robolectric, reached the way a user reaches it: main
 * screen, then the sort tab, then its search bar. openFromSortTab follows the Intent that
 * MainActivity starts into SearchHisActivity and lays out its views. search types a keyword,
 * clicks the search button and returns the Intent the screen started, or null when nothing was
 * started. The tests chain these two helpers to check three things: a search opens the results for
 * its keyword, history keeps distinct keywords newest first and can be cleared, and a blank
 * keyword is refused.
 */
package cn.welmetix.hdvg.fragment.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import cn.welmetix.hdvg.CatalogViews;
import cn.welmetix.hdvg.ServerTestBase;
import cn.welmetix.hdvg.activity.MainActivity;
import cn.welmetix.hdvg.activity.SearchHisActivity;
import cn.welmetix.hdvg.activity.SearchResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import tv.gallatia.hdvg.R;

public class SearchHistoryTest extends ServerTestBase {

    /** The history screen as the sort tab's search bar opens it. */
    private ActivityController<SearchHisActivity> openFromSortTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_sort).performClick();
        CatalogViews.layout(main);
        main.findViewById(R.id.rl_search).performClick();
        // getNextStartedActivity takes the Intent off Robolectric's queue of started activities,
        // so the history screen is built with exactly the extras MainActivity put into it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchHisActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SearchHisActivity> controller = Robolectric.buildActivity(SearchHisActivity.class, intent).setup();
        CatalogViews.layout(controller.get());
        return controller;
    }

    private static Intent search(SearchHisActivity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.search_content_et)).setText(keyword);
        activity.findViewById(R.id.search_tv).performClick();
        // A null return means the click started nothing, which anEmptyKeywordIsRefused relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void searchingAKeywordOpensItsResults() {
        SearchHisActivity activity = openFromSortTab().get();
        Intent results = search(activity, "笔");
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("笔", results.getStringExtra("query"));

        SearchResultActivity shown = Robolectric.buildActivity(SearchResultActivity.class, results).setup().get();
        // The results screen fills in asynchronously, so the test waits until a row with the
        // matching product text is present.
        await(() -> CatalogViews.has(shown, "中性笔 1号"));
    }

    @Test
    public void historyListsTheNewestFirstSearchesATapAndClears() {
        ActivityController<SearchHisActivity> controller = openFromSortTab();
        SearchHisActivity activity = controller.get();
        // Three searches are made: 茶, then 笔, then 茶 again through the keyboard's search action
        // rather than the button. History should therefore hold 茶 once, as the newest entry.
        search(activity, "茶");
        search(activity, "笔");
        EditText input = (EditText) activity.findViewById(R.id.search_content_et);
        input.setText("茶");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The pause and resume come before the list is read, so the list reflects the three
        // searches just made.
        controller.pause().resume();
        CatalogViews.layout(activity);

        ListView list = (ListView) activity.findViewById(R.id.search_history_lv);
        // ListView.getCount includes header and footer views. Two distinct keywords show as 2 + 1,
        // which proves the repeated 茶 was stored only once; after clearing, only that 1 remains.
        assertEquals(2 + 1, list.getCount());
        assertEquals("茶", list.getItemAtPosition(0));
        assertEquals("笔", list.getItemAtPosition(1));

        // The earlier searches left their Intents queued, so clearing them makes the next read
        // return the Intent started by the history tap.
        shadowOf(activity).clearNextStartedActivities();
        CatalogViews.find(activity, "笔").performClick();
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals("笔", again.getStringExtra("query"));
        // getIntExtra falls back to 0, so this checks that a search from history really carries
        // viewType 3.
        assertEquals(3, again.getIntExtra("viewType", 0));

        activity.findViewById(R.id.search_history_footer_tv).performClick();
        assertEquals(1, list.getCount());
    }

    @Test
    public void anEmptyKeywordIsRefused() {
        SearchHisActivity activity = openFromSortTab().get();
        // Three spaces count as empty: no Intent is started, a toast asks for content, and the
        // list keeps only its single extra item, so nothing was added to history.
        assertNull(search(activity, "   "));
        assertEquals(activity.getString(R.string.toast_input_search_content), ShadowToast.getTextOfLatestToast());
        assertTrue(((ListView) activity.findViewById(R.id.search_history_lv)).getCount() == 1);
    }
}
