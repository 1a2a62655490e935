/*
 * Searches one shop's on-sale products by keyword and shows them in a two-column grid that loads
 * more pages on demand. start puts the shop id and keyword into the intent, and setupViews builds
 * the adapter and sends the first request. onLoadMore sends the next request using the current
 * pageIndex. handleSearchResult appends each page, moves pageIndex forward and shows the empty
 * view only when the grid holds nothing.
 */
package cn.welmetix.hdvg.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.adapter.OnLoadMoreListener;
import cn.welmetix.hdvg.adapter.shop.ShopSearchAdapter;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.dist.DistProWrapper;
import cn.welmetix.hdvg.presenter.ShopHomePresenter;
import cn.welmetix.hdvg.utils.ui.ItemClickSupport;

import tv.gallatia.hdvg.R;

public class ShopSearchActivity extends BaseActivity implements OnLoadMoreListener {


    ShopSearchAdapter productAdapter;

    private TextView emptyView;

    /**
     * Next page to request, starting at 1; it only moves forward after a non-empty successful
     * page, so a failed or empty load repeats the same index next time.
     */
    private int pageIndex = 1;

    public static void start(Context context, String shopId, String keyword) {
        Intent intent = new Intent(context, ShopSearchActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_search_view);
        initViews(savedInstanceState);
    }


    final String getShopId() {
        return getIntent().getStringExtra("shopId") == null ? "" :
                getIntent().getStringExtra("shopId");
    }

    private String getKeyword() {
        return getIntent().getStringExtra("keyword") == null ? "" :
                getIntent().getStringExtra("keyword");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setupViews();
    }



    private void setupViews() {
        setToolbarTitle(getKeyword());
        emptyView = (TextView) findViewById(R.id.tv_null);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        productAdapter = new ShopSearchAdapter(recyclerView, this);
        productAdapter.setLoadMoreListener(this);
        recyclerView.setAdapter(productAdapter);
        ItemClickSupport.of(recyclerView).setOnItemClickListener(new SearchResultClickListener(this));

        loadProducts();
    }


    /**
     * Asks for page pageIndex of on-sale products, 10 per page; this 10 must match the page-size
     * check in handleSearchResult.
     */
    private void loadProducts() {
        new ShopHomePresenter().searchItems(getShopId(),
                getKeyword(),
                pageIndex,
                10,
                "onsale",
                this,
                new DistProCallback(this));
    }

    /**
     * A non-empty page is appended and advances pageIndex; an empty page or a failed response only
     * removes the loading footer, and the empty view appears just when the adapter then has no
     * items, so earlier results stay on screen.
     */
    void handleSearchResult(BaseResponse<DistProWrapper> resp) {
        if (resp.isSuccess()) {
            DistProWrapper distProWrapper = resp.getData();
            if (distProWrapper.getList() != null && distProWrapper.getList().size() > 0) {
                productAdapter.setLoading(false);
                pageIndex++;
                productAdapter.addItems(distProWrapper.getList());
                // A page of fewer than 10 items is taken to mean there are no further pages, so
                // the loading footer is dropped.
                if (distProWrapper.getList().size() < 10) {
                    productAdapter.removeLoadingItem();
                }
                emptyView.setVisibility(View.GONE);
            } else {
                productAdapter.removeLoadingItem();
                if (productAdapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

        } else {
            productAdapter.removeLoadingItem();
            if (productAdapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onLoadMore() {
        loadProducts();
    }
}
