/*
 * Shows a shop's home page: a vertical list of tag sections with their goods, and a top bar with
 * up to three ad images. Tag lists come from the presenter through responseCallback and reach
 * showTags, which builds the adapter once and then only swaps its data. Ad lists and newly added
 * tags arrive as EventBus events; the fragment registers for them in onCreate and unregisters in
 * onDestroy. Row actions from the adapter (move, delete, add product, edit) come back through
 * TagActionListener and become presenter requests or open other screens. Requests are tagged with
 * the fragment, so onDestroy can cancel them all.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.activity.shop.CategoriesDialog;
import cn.welmetix.hdvg.activity.shop.ShopTagEditActivity;
import cn.welmetix.hdvg.adapter.shop.ShopHomeAdapter2;
import cn.welmetix.hdvg.adapter.shop.tag.TagActionListener;
import cn.welmetix.hdvg.model.shop.ShopHomeTopAdEntity;
import cn.welmetix.hdvg.model.shop.TagEntity;
import cn.welmetix.hdvg.presenter.ShopHomePresenter;
import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

public class ShopHomeProFrag extends BaseShopCategoryProFrag implements SwipeRefreshLayout.OnRefreshListener
        , TagActionListener {

    /**
     * shopId and editing are fixed in onCreate from the arguments, then passed to every presenter
     * call and to the adapter.
     */
    private String shopId;
    private boolean editing;
    RecyclerView recyclerView;
    LinearLayout topBar;
    /**
     * Null until the first showTags call creates it, which is why loadProductsAt and the added-tag
     * handler check for null before using it.
     */
    ShopHomeAdapter2 tagAdapter;
    private ShopHomePresenter presenter;
    /**
     * Holds the last dialog opened by showEditDialog so dismissLoadingDialog can close it.
     */
    private CategoriesDialog editDialog;

    //广告栏
    private TextView adTitle1, adTitle2, adTitle3;
    private ImageView adImage1, adImage2, adImage3;

    TextView emptyView;

    /**
     * onCreate reads these arguments back under the same keys, "shopId" and "isEditing"; a null
     * shopId given here becomes "" there.
     */
    public static ShopHomeProFrag newInstance(String shopId, boolean editing) {
        Bundle args = new Bundle();
        args.putString("shopId", shopId);
        args.putBoolean("isEditing", editing);
        ShopHomeProFrag fragment = new ShopHomeProFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call must come before any "shop_top_activities" or "shop_added_tag" event can reach
        // the private subscriber methods below.
        EventBus.getDefault().register(this);
        // When getArguments() is null or has no shopId, shopId falls back to "" and editing to false, so
        // requests never get a null id.
        if (null != getArguments()) {
            this.shopId = getArguments().getString("shopId") == null ? "" : getArguments().getString("shopId");
            this.editing = getArguments().getBoolean("isEditing", false);
        } else {
            this.editing = false;
            this.shopId = "";
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new presenter is created on each attach, so it exists before onCreateView and before
        // any load.
        presenter = new ShopHomePresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_home_view, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        // The host context is cast to BaseActivity, so this fragment only works inside such an
        // activity.
        initToolbar((BaseActivity) context, view, "");
        topBar = (LinearLayout) view.findViewById(R.id.ll_top_bar);
        emptyView = (TextView) view.findViewById(R.id.tv_null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        RecyclerView.ItemAnimator defaultAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(defaultAnimator);
        recyclerView.setHasFixedSize(true);

        initAdViews(view);
        initRefreshLayout(view);
        setupScrollListener();
    }

    private void initAdViews(View view) {
        adTitle1 = (TextView) view.findViewById(R.id.tv_ad1);
        adTitle2 = (TextView) view.findViewById(R.id.tv_ad2);
        adTitle3 = (TextView) view.findViewById(R.id.tv_ad3);
        adImage1 = (ImageView) view.findViewById(R.id.iv_ad1);
        adImage2 = (ImageView) view.findViewById(R.id.iv_ad2);
        adImage3 = (ImageView) view.findViewById(R.id.iv_ad3);
        // The fragment itself is the click listener; onClick opens the url that showTopAds stored
        // on the clicked image.
        adImage1.setOnClickListener(this);
        adImage2.setOnClickListener(this);
        adImage3.setOnClickListener(this);
    }

    @Override
    public void onReload() {
        super.onReload();
        // The spinner started here is stopped by every TagListCallback outcome: success or
        // failure.
        refreshLayout.setRefreshing(true);
        presenter.loadHomeTagGoods(shopId, this, responseCallback);
        // This request passes no callback; only the tag goods request drives the list and the
        // spinner.
        presenter.loadActiveTags(shopId, this, null);
    }

    @Override
    public void onVisible() {
        // Outside editing mode, becoming visible sends no request; the list then changes only
        // through onReload, pull-to-refresh or events.
        if (editing) {
            presenter.loadHomeTagGoods(shopId, this, responseCallback);
        }
    }

    /**
     * The first call builds the adapter with the current editing flag and shopId, and makes this
     * fragment its action listener; later calls reattach the same adapter and replace its tags.
     */
    void showTags(List<TagEntity> mTags) {
        if (tagAdapter == null) {
            tagAdapter = new ShopHomeAdapter2(recyclerView, context, mTags, editing, shopId);
            tagAdapter.setListener(this);
            recyclerView.setAdapter(tagAdapter);
        } else {
            recyclerView.setAdapter(tagAdapter);
            tagAdapter.setTags(mTags, true);
        }
    }

    /**
     * Created when the fragment is constructed, so onReload, onVisible, onRefresh and the action
     * callback below all share this one callback instance.
     */
    private ResponseCallback responseCallback = new cn.welmetix.hdvg.fragment.shop.TagListCallback(this);

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads only the tag goods, not the active tags that onReload also
        // requests.
        presenter.loadHomeTagGoods(shopId, this, responseCallback);
    }

    @Override
    public void onMove(int fromPos, int toPos) {
        // The row is moved first, so the two getTagId2 calls read the ids found at fromPos and
        // toPos after the move.
        tagAdapter.moveItem(fromPos, toPos);
        presenter.sortTags(tagAdapter.getTagId2(fromPos), tagAdapter.getTagId2(toPos), this);
    }

    @Override
    public void onDelete(int pos) {
        // loadProductsAt sends a delete request for the tag at pos. The row is removed only after
        // that request succeeds.
        loadProductsAt(pos);
    }

    @Override
    public void onAddProduct(int pos) {
        // A tag id of -1 opens no dialog; otherwise the dialog gets an empty title and the id as a
        // string.
        int tagId = tagAdapter.getTagId2(pos);
        if (tagId != -1) showEditDialog("", String.valueOf(tagId));
    }

    @Override
    public void onEdit(int pos) {
        // Only pos is checked for -1 here; the tag id, name and style go to the edit screen as the
        // adapter returns them.
        if (-1 != pos) ShopTagEditActivity.start(context, String.valueOf(tagAdapter.getTagId2(pos)), tagAdapter.getTagName2(pos), tagAdapter.getTagStyle(pos));
    }

    /**
     * 加载标签商品接口回调
     */
    class TagListCallback extends ResponseCallback<List<TagEntity>> {

        public TagListCallback(Object mTag) {
            super(mTag);
        }

        /**
         * A result with data goes to showTags; the empty and failed cases below show emptyView
         * instead and leave any list already shown in place.
         */
        @Override
        public void onSuccess(List<TagEntity> resp) {
            showTags(resp);
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void onEmpty() {
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void onFailed(String msg) {
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * 删除标签接口回调
     */
    class ShopActionCallback extends ResponseCallback<String> {
        /**
         * The row position given at construction; on success, any value other than -1 reloads the
         * whole tag list instead of removing a single row.
         */
        private int loadIndex;

        public ShopActionCallback(Object tag, int pos) {
            super(tag);
            this.loadIndex = pos;
        }

        @Override
        public void onSuccess(String resp) {
            if (loadIndex != -1) {
                presenter.loadHomeTagGoods(shopId, ShopHomeProFrag.this, responseCallback);
            }
        }

    }

    private void loadProductsAt(final int pos) {
        // The delete is skipped without notice unless all three checks pass: pos is not -1, the
        // adapter exists and the tag id at pos is not -1. The id is looked up once for the check
        // and again for the request.
        if (pos != -1 && tagAdapter != null && tagAdapter.getTagId2(pos) != -1)
            presenter.deleteTag(tagAdapter.getTagId2(pos), this, new cn.welmetix.hdvg.fragment.shop.ShopActionCallback(this, pos));
    }

    /**
     * Fills up to three ad slots in list order; entries after the third are ignored, and slots
     * with no matching entry keep their old content. For example, with two ads, slots 1 and 2 get
     * new content and slot 3 is left as it was.
     */
    public void showTopAds(List<ShopHomeTopAdEntity> ads) {
        // A null list returns at once; an empty list also changes nothing, because every block
        // below needs at least one entry.
        if (ads == null) return;

        if (ads.size() > 0) {
            // Only the first slot's block touches topBar, and it only ever makes it visible.
            topBar.setVisibility(View.VISIBLE);
            String title = ads.get(0).getName();
            // An empty name hides only the title; the image still loads and the empty name is
            // still stored as the click title.
            if (title.isEmpty()) adTitle1.setVisibility(View.GONE);
            else {
                adTitle1.setText(title);
                adTitle1.setVisibility(View.VISIBLE);
            }
            // onClick reads these two view tags, keyed by R.id.web_url and R.id.title, to open the
            // page.
            adImage1.setTag(R.id.web_url, ads.get(0).getUrl());
            adImage1.setTag(R.id.title, ads.get(0).getName());
            ImageLoaderUtils.loadSquareImage(context, ads.get(0).getLogo(), adImage1);
        }

        if (ads.size() > 1) {
            if (ads.get(1).getName().isEmpty()) adTitle2.setVisibility(View.GONE);
            else {
                adTitle2.setText(ads.get(1).getName());
                adTitle2.setVisibility(View.VISIBLE);
            }
            adImage2.setTag(R.id.web_url, ads.get(1).getUrl());
            adImage2.setTag(R.id.title, ads.get(1).getName());
            ImageLoaderUtils.loadSquareImage(context, ads.get(1).getLogo(), adImage2);
        }

        if (ads.size() > 2) {
            if (ads.get(2).getName().isEmpty()) adTitle3.setVisibility(View.GONE);
            else {
                adTitle3.setText(ads.get(2).getName());
                adTitle3.setVisibility(View.VISIBLE);
            }
            adImage3.setTag( R.id.web_url, ads.get(2).getUrl());
            adImage3.setTag(R.id.title, ads.get(2).getName());
            ImageLoaderUtils.loadSquareImage(context, ads.get(2).getLogo(), adImage3);
        }
    }

    private void showEditDialog(String title, String id) {
        // Each call builds a new CategoriesDialog that shares this fragment's presenter and
        // replaces the stored reference, so dismissLoadingDialog only sees the most recent one.
        editDialog = new CategoriesDialog(context, presenter, 1, title, id);
        editDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        // The reference is cleared after dismissing, so later calls do nothing until
        // showEditDialog runs again.
        if (editDialog != null) {
            if (editDialog.isShowing())
                editDialog.dismiss();
            editDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ad1:
            case R.id.iv_ad2:
            case R.id.iv_ad3:
                // An image slot that showTopAds never filled has no url tag, so a click on it does
                // nothing.
                if (v.getTag(R.id.web_url) != null) {
                    String url = (String) v.getTag(R.id.web_url);
                    String title = (String) v.getTag(R.id.title);
                    IntentUtils.openWebPage(context, url, title);
                }
                break;
        }
    }

    //显示具有动画
    protected void showWithAnimation(final View view) {
        // A view that is already visible is not animated again; otherwise the slide_down animation
        // starts with a RevealAnimationListener attached.
        if (view.getVisibility() != View.VISIBLE) {
            Animation mAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_down);
            mAnimation.setAnimationListener(new RevealAnimationListener(this, view));
            view.startAnimation(mAnimation);
        }
    }


    //初始化滚动隐藏/显示监听器
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new ShopHomeProVisibilityListener(this));
    }

    //加载首页广告栏
    @Subscriber(tag = "shop_top_activities")
    private void onTopAdCallback(List<ShopHomeTopAdEntity> ads) {
        // A null or empty event payload leaves the ad bar unchanged.
        if (null != ads && ads.size() > 0) {
            showTopAds(ads);
        }
    }

    //添加新标签商品 <事件处理>
    @Subscriber(tag = "shop_added_tag")
    private void onRemoveCallback(List<TagEntity> tags) {
        // Builds the adapter through showTags when no earlier load has created it.
        if (tagAdapter == null) showTags(tags);
        else tagAdapter.addTags(tags);
    }

    @Override
    public void onDestroy() {
        // Stops event delivery and cancels requests tagged with this fragment, then calls
        // super.onDestroy().
        EventBus.getDefault().unregister(this);
        HttpManager.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
