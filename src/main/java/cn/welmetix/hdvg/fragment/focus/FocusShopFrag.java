/*
 * Lists the shops the user follows in a vertical RecyclerView, loaded from the shopcollect list
 * method. A tap opens that shop's page in a web view, titled with the shop name. A long press asks
 * for confirmation and then sends a delete request whose reply goes to FocusShopDeleteCallback.
 * That callback reads the selected position and id stored here and updates the shared adapter and
 * empty-state view. Page requests are tagged with this fragment, and onDestroy cancels them.
 */
package cn.welmetix.hdvg.fragment.focus;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.adapter.focus.FocusShopAdapter;
import cn.welmetix.hdvg.fragment.BaseFragment;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.focus.FocusShopWrapped;
import cn.welmetix.hdvg.presenter.CollectionApi;
import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.ui.ItemClickSupport;
import cn.welmetix.hdvg.utils.ui.OnItemClickListener;
import cn.welmetix.hdvg.utils.ui.OnItemLongClickListener;

import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.gallatia.hdvg.R;

/**
 * Description: 获取店铺收藏数据 删除店铺收藏数据
 */
public class FocusShopFrag extends BaseFragment {

    /**
     * Attaches an empty argument Bundle; no values are passed in.
     */
    public static FocusShopFrag newInstance() {
        Bundle args = new Bundle();

        FocusShopFrag fragment = new FocusShopFrag();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host from onAttach. Both this fragment and its delete callback cast it to BaseActivity.
     */
    Context context;
    CollectionApi dataService;
    /**
     * Written on each long press and read by FocusShopDeleteCallback to remove the row after the
     * server confirms.
     */
    int selectedPosition;
    String selectedId;
    TextView mTvNull;
    FocusShopAdapter adapter;

    /**
     * A single callback instance handles every delete request from this fragment.
     */
    ResponseCallback callback = new FocusShopDeleteCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataService = new CollectionApi();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.focus_frag, container, false);
        initView(view);
        return view;
    }

    private void initView(View rootView) {
        mTvNull = (TextView) rootView.findViewById(R.id.tv_null);
        // Replaces the layout's default empty-state text with a shop-specific message.
        mTvNull.setText("暂无关注的店铺");
        initRecyclerView(rootView);
        // Only page 1, with a size of 50, is requested here.
        loadPage(1, 50);
    }

    private void initRecyclerView(View rootView) {
        RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setItemAnimator(new DefaultItemAnimator());
        adapter = new FocusShopAdapter(context);
        rv.setAdapter(adapter);

        ItemClickSupport.of(rv).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, int position, View child) {
                // The shop id is appended as the shop_id query value, and the shop name becomes
                // the page title.
                IntentUtils.openWebPage(context,
                        "https://www.mall.example/shopcenter.html?shop_id=" + adapter.getShopIdAt(position),
                        adapter.getShopNameAt(position));

            }
        });

        ItemClickSupport.of(rv).setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerView parent, int position, View child) {
                // Stored before the dialog opens, so the callback can locate this row after the
                // reply.
                selectedPosition = position;
                selectedId = adapter.getShopIdAt(position);
                showDeleteDialog(selectedId);
                return true;
            }
        });

    }


    private void showDeleteDialog(final String itemId) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("提示");
        alertDialog.setMessage("请选择操作");
        alertDialog.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // An empty shop id closes the dialog without a request.
                if (itemId.isEmpty()) return;
                dataService.removeShopCollection(itemId, FocusShopFrag.this, callback);
            }
        });
        // Cancel carries no listener and only dismisses the dialog.
        alertDialog.setNegativeButton(getString(R.string.cancel), null);
        alertDialog.show();
    }

    /**
     * Signs page_no and page_size with the shopcollect list method and sends them tagged with this
     * fragment, inside the loading indicator.
     */
    public void loadPage(int pageNo, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("page_no", String.valueOf(pageNo));
        params.put("page_size", String.valueOf(pageSize));
        Map<String, String> signedParams = SignUtils.buildSignedParams(params, "hdapi.user.shopcollect.list");
        HttpManager.newRequest().params(signedParams).tag(this).build()
                .execute(new ResponseCallback<BaseResponse<FocusShopWrapped>>() {
                    @Override
                    public void onBefore(Request request) {
                        ((BaseActivity) context).showLoading();
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        ErrorHandler.handleException(e);
                    }

                    @Override
                    public void onResponse(BaseResponse<FocusShopWrapped> response) {
                        // A success whose shop list is null or empty shows the empty-state text
                        // instead of rows.
                        if (response.isSuccess()) {
                            List<FocusShopWrapped.FocusShop> shops = response.getData().getShopcollect();
                            if (shops != null && shops.size() > 0) {
                                mTvNull.setVisibility(View.GONE);
                                adapter.addShops(response.getData().getShopcollect());
                            } else {
                                mTvNull.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Forwards the server code and message to ErrorHandler with no extra
                            // handler.
                            ErrorHandler.handleResponseCode(response.getMessagecode(), response.getMessage(), null);
                        }
                    }

                    @Override
                    public void onAfter() {
                        ((BaseActivity) context).hideLoading();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Cancels requests tagged with this fragment, which covers each page load from loadPage.
        HttpManager.getInstance().cancel(this);
        super.onDestroy();
    }
}
