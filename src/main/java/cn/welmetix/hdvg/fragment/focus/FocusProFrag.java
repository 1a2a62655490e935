/*
 * Lists the user's saved products in a two-column grid from the itemcollect list method. A tap
 * opens product details, and a long press offers deletion through a dialog. Deletion replies go to
 * the shared FocusProDeleteCallback, which reads the selected position and id stored by the long
 * press. The fragment also registers with EventBus in onCreate and unregisters in onDestroy. While
 * registered, a tagged delete notice removes matching products from the adapter after a short
 * delay. Page requests are tagged with this fragment, so onDestroy can cancel them.
 */
package cn.welmetix.hdvg.fragment.focus;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.adapter.focus.FocusProAdapter;
import cn.welmetix.hdvg.fragment.BaseFragment;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.focus.FocusProWrapped;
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

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

/**
 * Description: 获取产品收藏数据 删除产品收藏数据
 */
public class FocusProFrag extends BaseFragment {

    /**
     * Attaches an empty argument Bundle; nothing is passed in.
     */
    public static FocusProFrag newInstance() {
        Bundle args = new Bundle();

        FocusProFrag fragment = new FocusProFrag();
        fragment.setArguments(args);
        return fragment;
    }

    Context context;
    CollectionApi dataService;
    /**
     * The position and id of the last long-pressed row, kept for FocusProDeleteCallback to remove
     * after the server confirms.
     */
    int selectedPosition;
    String selectedId;
    TextView mTvNull;
    FocusProAdapter adapter;

    /**
     * A single callback instance is reused for every delete and reads this fragment's fields when
     * each reply arrives.
     */
    ResponseCallback callback = new FocusProDeleteCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataService = new CollectionApi();
        // Registration must come before any notice is posted, and it is balanced by the unregister
        // call in onDestroy.
        EventBus.getDefault().register(this);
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
        initRecyclerView(rootView);
        loadPage(1, 50);
    }

    private void initRecyclerView(View rootView) {
        RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        // Two columns per row.
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        rv.setLayoutManager(manager);
        rv.setItemAnimator(new DefaultItemAnimator());
        adapter = new FocusProAdapter(context);
        rv.setAdapter(adapter);

        ItemClickSupport.of(rv).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, int position, View child) {
                String id = adapter.getItemIdAt(position);
                // A row with an empty id opens nothing.
                if (id.isEmpty()) return;
                // The view type passed here is the fixed value 100.
                IntentUtils.openProductDetailsWithViewType(context, id, 100);
            }
        });

        ItemClickSupport.of(rv).setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerView parent, int position, View child) {
                // Saved before the dialog appears, so the delete callback can find this row later.
                selectedPosition = position;
                selectedId = adapter.getItemIdAt(position);
                showDeleteDialog(selectedId);
                return true;
            }
        });
    }


    // 收到删除通知后移除对应的产品收藏
    @Subscriber(tag = "on_notify_delete_focus")
    private void onDeleteResponse(final String itemId) {
        // new Handler() binds to the looper of the thread that delivers the event. The removal
        // runs on that looper 300 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Gets only the id, with no position, unlike the delete callback, which passes
                // both.
                adapter.removeAllProById(itemId);
            }
        }, 300);
    }


    /**
     * Title and message are fixed text; only the positive button sends a request.
     */
    private void showDeleteDialog(final String itemId) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("提示");
        alertDialog.setMessage("请选择操作");
        alertDialog.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // An empty id closes the dialog without sending anything.
                if (itemId.isEmpty()) return;
                dataService.removeItemCollection(itemId, FocusProFrag.this, callback);
            }
        });
        alertDialog.setNegativeButton(getString(R.string.cancel), null);
        alertDialog.show();
    }

    /**
     * Signs page_no and page_size with the itemcollect list method and sends them tagged with this
     * fragment, wrapped by the loading indicator.
     */
    public void loadPage(int pageNo, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("page_no", String.valueOf(pageNo));
        params.put("page_size", String.valueOf(pageSize));
        Map<String, String> signedParams = SignUtils.buildSignedParams(params, "hdapi.user.itemcollect.list");
        HttpManager.newRequest().params(signedParams).tag(this).build()
                .execute(new ResponseCallback<BaseResponse<FocusProWrapped>>() {
                    @Override
                    public void onBefore(Request request) {
                        ((BaseActivity) context).showLoading();
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        ErrorHandler.handleException(e);
                    }

                    @Override
                    public void onResponse(BaseResponse<FocusProWrapped> response) {
                        // A success with a null or empty product list shows the empty-state text.
                        if (response.isSuccess()) {
                            List<FocusProWrapped.FocusPro> dists = response.getData().getItemcollect();
                            if (dists != null && dists.size() > 0) {
                                mTvNull.setVisibility(View.GONE);
                                adapter.addPros(response.getData().getItemcollect());
                            } else {
                                mTvNull.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A failed reply also shows the empty-state text before handing the
                            // code and message to ErrorHandler.
                            mTvNull.setVisibility(View.VISIBLE);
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
        HttpManager.getInstance().cancel(this);
        // After this call, the bus no longer delivers delete notices to this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
