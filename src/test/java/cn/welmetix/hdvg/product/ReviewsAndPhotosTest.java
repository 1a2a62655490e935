/*
 * Checks the review screen reached from the product details, and the photo viewer reached from a
 * review picture or a product image. openReviews clicks the review row, starts ProEvaluateActivity
 * with the Intent that click started, and waits for the pager adapter. shownTab takes the current
 * tab's fragment and waits until its first page has arrived. listOf lays out its RecyclerView at a
 * fixed size, and contents reads the tv_content text of each laid-out row. Tests call them in that
 * order, since contents sees only children that exist after layout.
 */
package cn.welmetix.hdvg.product;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import cn.welmetix.hdvg.activity.PhotoViewActivity;
import cn.welmetix.hdvg.activity.ProDetailsActivity;
import cn.welmetix.hdvg.activity.ProEvaluateActivity;
import cn.welmetix.hdvg.adapter.OnLoadMoreListener;
import cn.welmetix.hdvg.fragment.EvaluateProFrag;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ReviewsAndPhotosTest extends ProductTestBase {

    private ProEvaluateActivity openReviews(String proId) {
        ProDetailsActivity details = openProduct(proId);
        click(details, R.id.rl_product_evaluation);
        ProEvaluateActivity reviews = start(ProEvaluateActivity.class,
                started(details, ProEvaluateActivity.class.getName()));
        await(() -> ((ViewPager) reviews.findViewById(R.id.viewpager)).getAdapter() != null);
        return reviews;
    }

    /** The review tab showing in the pager, once its first page arrived. */
    private static EvaluateProFrag shownTab(ProEvaluateActivity reviews) {
        ViewPager pager = (ViewPager) reviews.findViewById(R.id.viewpager);
        // instantiateItem returns the fragment the pager holds for the current position, giving
        // access to its view.
        Fragment tab = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.recycle_view);
        // The condition is more than one item, not more than zero: the list holds one item besides
        // the reviews, so a page of 10 reviews counts 11. The alternative is a shown empty note.
        await(() -> list.getAdapter().getItemCount() > 1 || tab.getView().findViewById(R.id.tv_null).isShown());
        return (EvaluateProFrag) tab;
    }

    private static RecyclerView listOf(EvaluateProFrag tab) {
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.recycle_view);
        // An exact height of 8000 pixels lets every loaded row be laid out at once, so
        // getChildCount covers the whole page and not just what fits on a screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return list;
    }

    private static List<String> contents(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View content = list.getChildAt(i).findViewById(R.id.tv_content);
            // Rows without tv_content, such as the extra item in the adapter count, are skipped.
            if (content != null) {
                texts.add(text(list.getChildAt(i), R.id.tv_content));
            }
        }
        return texts;
    }

    @Test
    public void reviewTabsShowTheirCountsAndTheNewestReviewsFirst() {
        ProEvaluateActivity reviews = openReviews("301");
        TabLayout tabs = (TabLayout) reviews.findViewById(R.id.tab_layout);
        // The counts add up: 8 good, 2 medium and 2 bad make the 12 under 全部; the 2 with pictures
        // are counted apart from these.
        assertEquals("全部(12)", tabs.getTabAt(0).getText().toString());
        assertEquals("好评(8)", tabs.getTabAt(1).getText().toString());
        assertEquals("中评(2)", tabs.getTabAt(2).getText().toString());
        assertEquals("差评(2)", tabs.getTabAt(3).getText().toString());
        assertEquals("有图(2)", tabs.getTabAt(4).getText().toString());

        List<String> shown = contents(listOf(shownTab(reviews)));
        // Of 12 reviews, the first page shows 10, and the newest one comes first.
        assertEquals(10, shown.size());
        assertEquals("包装破损了", shown.get(0));
    }

    @Test
    public void loadingMoreAddsTheNextPage() {
        EvaluateProFrag all = shownTab(openReviews("301"));
        RecyclerView list = listOf(all);
        // The 11 items are 10 reviews plus the one extra item.
        assertEquals(11, list.getAdapter().getItemCount());
        ((OnLoadMoreListener) all).onLoadMore();
        await(() -> list.getAdapter().getItemCount() > 11);
        assertTrue(contents(listOf(all)).contains("坚果很新鲜，每天一包刚刚好"));
    }

    @Test
    public void theBadTabFiltersAndShowsTheShopsReply() {
        ProEvaluateActivity reviews = openReviews("301");
        ((ViewPager) reviews.findViewById(R.id.viewpager)).setCurrentItem(3);
        idle();
        RecyclerView list = listOf(shownTab(reviews));
        assertEquals(2, contents(list).size());
        // Child 1 is the second bad review, the one with a shop reply; its reply box must be
        // shown.
        View replied = list.getChildAt(1);
        assertEquals("有几颗坏果", text(replied, R.id.tv_content));
        assertEquals("非常抱歉，已为您补发", text(replied, R.id.tv_reply_content));
        assertTrue(replied.findViewById(R.id.rl_reply_root).isShown());
    }

    @Test
    public void aProductWithoutReviewsShowsTheEmptyNote() {
        // Product 303 has no reviews, so shownTab returns on the empty note.
        EvaluateProFrag all = shownTab(openReviews("303"));
        assertTrue(all.getView().findViewById(R.id.tv_null).isShown());
    }

    @Test
    public void aReviewPictureOpensThePhotoViewerAtThatPicture() {
        ProEvaluateActivity reviews = openReviews("301");
        ((ViewPager) reviews.findViewById(R.id.viewpager)).setCurrentItem(4);
        idle();
        RecyclerView list = listOf(shownTab(reviews));
        GridView grid = (GridView) list.getChildAt(0).findViewById(R.id.grid_view);
        // Position 1 is the second picture of the first review on the 有图 tab. The viewer must open
        // on index 1 of that review's 2 pictures.
        grid.performItemClick(grid, 1, 0);
        PhotoViewActivity photos = start(PhotoViewActivity.class,
                started(reviews, PhotoViewActivity.class.getName()));
        ViewPager pager = (ViewPager) photos.findViewById(R.id.vp_photo);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aProductImageOpensThePhotoViewerOverAllImages() {
        ProDetailsActivity details = openProduct("301");
        ViewPager images = (ViewPager) details.findViewById(R.id.asvp_photo);
        // Clicking the first page of the image pager passes all of the product's images, 2 here,
        // along with a position extra. The viewer's current page must match that extra.
        images.getChildAt(0).performClick();
        Intent intent = started(details, PhotoViewActivity.class.getName());
        assertEquals(2, intent.getStringArrayListExtra("photoList").size());
        PhotoViewActivity photos = start(PhotoViewActivity.class, intent);
        ViewPager pager = (ViewPager) photos.findViewById(R.id.vp_photo);
        assertEquals(intent.getIntExtra("position", -1), pager.getCurrentItem());
        assertFalse(photos.isFinishing());
    }
}
