/*
 * Opens BaseWebActivity through IntentUtils.openWebPage with a title, then checks how its
 * WebViewClient turns shop links into native screens. tap finds the client through the Robolectric
 * shadow of the web view and calls shouldOverrideUrlLoading directly. It asserts that the page
 * claims the link, then returns the next intent started from the application. The atype parameter
 * selects the target screen and its other parameters become extras; a product link also closes the
 * page.
 */
package cn.welmetix.hdvg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.welmetix.hdvg.ServerTestBase;
import cn.welmetix.hdvg.utils.IntentUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import tv.gallatia.hdvg.R;

public class WebPageTest extends ServerTestBase {

    /**
     * Screens are started from the application context, so started intents are read from its
     * shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private BaseWebActivity openPage(String url) {
        IntentUtils.openWebPage(app, url, "活动页");
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(BaseWebActivity.class, intent).setup().get();
    }

    /** The screen a tap on that link opens, as the page's web view client handles it. */
    private Intent tap(BaseWebActivity page, String url) {
        WebView view = (WebView) page.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // A true result means the page handled the link itself and did not load it in the web
        // view.
        assertTrue(client.shouldOverrideUrlLoading(view, url));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void productLinkOpensTheProductAndClosesThePage() {
        String local = "file:///android_asset/page.html";
        BaseWebActivity page = openPage(local);
        assertEquals("活动页", page.getSupportActionBar().getTitle().toString());
        // The asset address is loaded unchanged, and the title passed to openWebPage becomes the
        // action bar title.
        assertEquals(local, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        Intent intent = tap(page, "https://www.shop.example/wap/item.html?item_id=302");
        assertEquals(ProDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("302", intent.getStringExtra("proId"));
        // The page finishes only after queued main-thread work runs, so the looper is drained
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void typedLinksOpenTheirNativeScreens() {
        BaseWebActivity page = openPage("file:///android_asset/page.html");
        String base = "https://www.shop.example/wap/list.html?";
        // Maps atype values to targets. 3 gives query from akeyword, 4 gives activityId from
        // aactivityId, 5 gives classId from cat_id, 6 opens MainActivity with viewType 1, 10 opens
        // LoginActivity, and 1 gives proId from aproId.
        assertEquals("绿茶", tap(page, base + "atype=3&akeyword=绿茶").getStringExtra("query"));
        assertEquals("601", tap(page, base + "atype=4&aactivityId=601").getStringExtra("activityId"));
        assertEquals("111", tap(page, base + "atype=5&cat_id=111").getStringExtra("classId"));
        Intent main = tap(page, base + "atype=6");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("viewType", -1));
        assertEquals(LoginActivity.class.getName(), tap(page, base + "atype=10").getComponent().getClassName());
        assertEquals("304", tap(page, base + "atype=1&aproId=304").getStringExtra("proId"));
    }
}
