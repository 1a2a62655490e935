/*
 * Edits one shop tag: its name, a display style chosen by paging through three preview images, and
 * the products under it. The tag id, name and style arrive as intent extras written by start.
 * onCreate builds the views and selects the page that matches the stored style. onResume attaches
 * the page listener and reloads the tag's products, and onPause detaches the listener. Saving from
 * the menu sends the edited name and the style of the current page to the presenter; products can
 * be deleted row by row or added through a CategoriesDialog.
 */
package cn.welmetix.hdvg.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.model.user.User;
import cn.welmetix.hdvg.presenter.ShopHomePresenter;
import cn.welmetix.hdvg.utils.user.UserManager;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.ui.ItemClickSupport;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

public class ShopTagEditActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Package-visible so listener classes in this package can reach the list.
     */
    RecyclerView recyclerView;
    private ViewPager viewPager;
    private ImageButton leftArrow, rightArrow;
    private RelativeLayout addProductLayout;
    private MaterialEditText tagNameEdit;
    private CategoriesDialog tagEditDialog;

    private ShopHomePresenter tagApi;
    /**
     * Holds the loaded products; deleteTag reads a product id from it by row index.
     */
    TagAdapter tagStore;
    /**
     * Index of the selected style page, 0 to 2; onPageSelected keeps it in step with the pager,
     * and getCurrentStyle and the arrow buttons read it.
     */
    private int currentPage;
    private ShopTagEditActivity$ImageAdapter imageAdapter;

    // Accessor used by the listener classes of this package
    static void access$5600(ShopTagEditActivity activity, View view) {
        activity.showWithAnimation(view);
    }

    private String getTagId() {
        return getIntent().getStringExtra("tagId");
    }

    private String getTagName() {
        // Missing name and style extras become empty strings, so later string calls get a value;
        // the id has no such default.
        return getIntent().getStringExtra("tagName") == null ? "" : getIntent().getStringExtra("tagName");
    }

    private String getTagStyle() {
        return getIntent().getStringExtra("tagStyle") == null ? "" : getIntent().getStringExtra("tagStyle");
    }

    public static void start(Context context, String tagId, String tagName, String tagStyle) {
        Intent intent = new Intent(context, ShopTagEditActivity.class);
        // The extra keys must match the ones read by getTagId, getTagName and getTagStyle.
        intent.putExtra("tagId", tagId);
        intent.putExtra("tagName", tagName);
        intent.putExtra("tagStyle", tagStyle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_tag_edit_view);
        initViews(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_text_menu, menu);
        menu.findItem(R.id.action_save).setTitle("");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        if (item.getItemId() == R.id.action_save) {
            String tagName = tagNameEdit.getText().toString();
            // The name is read from the edit field at save time, so edits made on this screen are
            // what get sent.
            saveTag(getTagId(), tagName, getCurrentStyle());
            handled = true;
        }
        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void saveTag(String tagId, String tagName, String tagStyle) {
        tagApi.setTag(tagId, tagName, tagStyle, this, new TagSaveCallback(this));
    }

    private String getCurrentStyle() {
        // Maps the page index to the style string sent to the server: 0 double, 1 detail, 2
        // picture, any other index an empty string. getStyleIndex does the reverse.
        switch (currentPage) {
            case 0:
                return "double";

            case 1:
                return "detail";

            case 2:
                return "picture";
        }
        return "";
    }

    private int getStyleIndex() {
        // An unknown or empty style falls back to page 0; e.g. "picture" selects page 2.
        switch (getTagStyle()) {
            case "double":
                return 0;

            case "detail":
                return 1;

            case "picture":
                return 2;
        }
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page events reach this activity only between onResume and onPause. The product list is
        // reloaded on every resume.
        viewPager.addOnPageChangeListener(this);
        loadTags();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewPager.removeOnPageChangeListener(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tagApi = new ShopHomePresenter();
        setToolbarTitle("");
        addProductLayout = (RelativeLayout) findViewById(R.id.rl_add_product);
        addProductLayout.setOnClickListener(this);

        tagNameEdit = (MaterialEditText) findViewById(R.id.met_tag_name);
        tagNameEdit.setText(getTagName());

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The pager height is fixed at 35% of the screen height, truncated to int; e.g. a 1920 px
        // screen gives 672 px.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ((int) (APP.screenHeight * 0.35)));
        viewPager.setLayoutParams(params);
        leftArrow = ((ImageButton) findViewById(R.id.ib_arrow_left));
        rightArrow = ((ImageButton) findViewById(R.id.ib_arrow_right));
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ItemClickSupport.of(recyclerView).setOnItemClickListener(new TagClickListener(this));
        // The image order must match getCurrentStyle: the double, detail and single previews sit
        // at pages 0, 1 and 2.
        imageAdapter = new ShopTagEditActivity$ImageAdapter(this, getStyleImageIds());
        viewPager.setAdapter(imageAdapter);

        addScrollListener(recyclerView, addProductLayout);

        // No page listener is attached yet at this point, so currentPage is copied from the pager
        // by hand.
        viewPager.setCurrentItem(getStyleIndex());
        currentPage = viewPager.getCurrentItem();

    }

    private void loadTags() {
        User user = UserManager.getUser();
        if (user != null) {
            // Requests page 1 with up to 100 products; nothing loads while no user is signed in.
            tagApi.loadCategoryGoods(getTagId(), user.getUserId(), 1, 100, this, new ProListCallback(this));
        }
    }

    private List<Integer> getStyleImageIds() {
        List<Integer> ids = new ArrayList<>();
        ids.add(R.drawable.shop_style_double_normal);
        ids.add(R.drawable.shop_style_detail_normal);
        ids.add(R.drawable.shop_style_single_normal);
        return ids;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // The left arrow hides on the first page and the right arrow on the last; e.g. with 3
        // images the right arrow hides at position 2.
        leftArrow.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        rightArrow.setVisibility(position == (imageAdapter.getCount() - 1) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_add_product:
                showAddProductDialog();
                break;

            // Delete buttons carry their row index under R.id.position.
            case R.id.ib_delete:
                deleteTag(v);
                break;

            case R.id.ib_arrow_left:
                // The arrows are hidden at the ends, so these steps normally stay within 0 to the
                // last page.
                viewPager.setCurrentItem(currentPage - 1);
                break;

            case R.id.ib_arrow_right:
                viewPager.setCurrentItem(currentPage + 1);
                break;
        }
    }

    private void deleteTag(View v) {
        int position = (Integer) v.getTag(R.id.position);
        String proId = tagStore.getProIdAt(position);
        // An empty product id sends no request; the row index goes to TagDeleteCallback along with
        // the reply.
        if (!proId.isEmpty()) {
            tagApi.deleteGoodsTag(proId, this, new TagDeleteCallback(this, position));
        }
    }

    private void showAddProductDialog() {
        // Each click builds a new dialog; dismissTagEditDialog closes it and drops the reference.
        tagEditDialog = new CategoriesDialog(this, tagApi, 1, "", getTagId());
        tagEditDialog.show();
    }

    public void dismissTagEditDialog() {
        if (tagEditDialog != null) {
            if (tagEditDialog.isShowing()) {
                tagEditDialog.dismiss();
            }
            // Clearing the reference means repeated calls, including the one in onDestroy, have no
            // effect.
            tagEditDialog = null;
        }
    }

    /**
     * 添加RecyclerView滚动监听事件
     */
    private void addScrollListener(RecyclerView recycler, final View view) {
        // ViewToggleListener receives the list's scroll events together with the add-product
        // layout.
        recycler.addOnScrollListener(new ViewToggleListener(this, view));
    }

    private void showWithAnimation(final View view) {
        // Only a view that is not yet visible is animated in; VisibilityAnimationListener receives
        // that animation's events for the view.
        if (view.getVisibility() != View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
            animation.setAnimationListener(new VisibilityAnimationListener(this, view));
            view.startAnimation(animation);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the HTTP requests tagged with this activity, then closes any open product
        // dialog.
        HttpManager.getInstance().cancelTag(this);
        dismissTagEditDialog();
    }
}
