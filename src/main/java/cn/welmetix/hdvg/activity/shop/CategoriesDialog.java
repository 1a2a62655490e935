/*
 * Dialog that shows categories in a four-column grid and starts loading them as soon as it is
 * built. Both constructors store the context, shop id and type, inflate the view, then call
 * ShopHomePresenter.getCategory with id 0, passing this dialog and a CategoryLoadCallback2 bound
 * to it. Item clicks go to a ProItemClickListener that also holds the dialog. The type chooses the
 * title text, so it is assigned before createView runs.
 */
package cn.welmetix.hdvg.activity.shop;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welmetix.hdvg.adapter.shop.CategoryL1Adapter;
import cn.welmetix.hdvg.presenter.ShopHomePresenter;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.ui.ItemClickSupport;

import tv.gallatia.hdvg.R;

/**
 * 自定义Dialog显示分类列表
 */
public class CategoriesDialog
        extends android.support.v7.app.AlertDialog
        implements View.OnClickListener {

    CategoryL1Adapter adapter;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    Context context;
    int type;
    String shopId;
    String extraArg = "";
    /**
     * Field initialisers run before the constructor body, so this callback already exists when
     * getCategory receives it.
     */
    private ResponseCallback callback = new CategoryLoadCallback2(this);

    public CategoriesDialog(Context context, ShopHomePresenter presenter, int type, String shopId) {
        super(context);
        this.context = context;
        this.shopId = shopId;
        this.type = type;
        // createView assigns progressBar and recyclerView, so both are set before getCategory is
        // called on the next line.
        setView(createView(context));
        presenter.getCategory(0, this, callback);
    }

    public CategoriesDialog(Context context, ShopHomePresenter presenter, int type, String shopId, String extraArg) {
        super(context);
        this.context = context;
        this.shopId = shopId;
        this.type = type;
        this.extraArg = extraArg;
        setView(createView(context));
        presenter.getCategory(0, this, callback);
    }

    private View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.shop_categories_view, null);
        view.findViewById(R.id.ib_close).setOnClickListener(this);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_loading);

        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        // Type 0 gets the distribution-library title; every other value gets the add-product
        // title.
        if (type == 0) { // 分销选品
            titleView.setText(context.getResources().getString(R.string.dist_pro_library));
        } else { // 添加商品
            titleView.setText(context.getResources().getString(R.string.add_product));
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this.context, 4));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ItemClickSupport.of(recyclerView).setOnItemClickListener(new ProItemClickListener(this));

        return view;
    }

    @Override
    public void onClick(View v) {
        // The close button is the only view this dialog registers itself on, and any click routed
        // here dismisses the dialog.
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
