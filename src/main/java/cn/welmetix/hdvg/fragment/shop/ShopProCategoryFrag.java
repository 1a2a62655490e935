/*
 * Lists the product categories of the current user from UserManager and lets the user add one.
 * loadProducts asks the presenter for that user's categories on every reload and every time the
 * fragment becomes visible, and does nothing when there is no user. The add row opens a
 * CategoryAddDialog wired to a listener built when the fragment is constructed. In onDestroy,
 * requests tagged with this fragment are cancelled and the dialog is closed.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.activity.shop.CategoryAddDialog;
import cn.welmetix.hdvg.activity.shop.ShopTagListener;
import cn.welmetix.hdvg.adapter.shop.CategoryAdapter;
import cn.welmetix.hdvg.fragment.BaseLazyFragment;
import cn.welmetix.hdvg.model.user.User;
import cn.welmetix.hdvg.presenter.ShopHomePresenter;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.ui.ItemClickSupport;
import cn.welmetix.hdvg.utils.user.UserManager;

import tv.gallatia.hdvg.R;

public class ShopProCategoryFrag extends BaseLazyFragment {

    CategoryAdapter categoryAdapter;
    /**
     * This fragment's own context, set in onAttach and used for the presenter, the layout manager
     * and the dialog.
     */
    Context context;
    RecyclerView recyclerView;
    ShopHomePresenter presenter;

    private CategoryAddDialog addProductDialog;

    public static ShopProCategoryFrag newInstance() {
        Bundle args = new Bundle();
        ShopProCategoryFrag fragment = new ShopProCategoryFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        presenter = new ShopHomePresenter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_pro_category_view, container, false);
        initViews(view);
        return view;
    }

    final void loadProducts() {
        // With no user, no request is sent and the list stays as it was.
        User user = UserManager.getUser();
        if (user != null) {
            presenter.loadCategories(user.getUserId(), this, new CategoryCallback(this));
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        loadProducts();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The categories reload every time the fragment becomes visible, in addition to onReload.
        loadProducts();
    }


    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        RecyclerView.ItemAnimator defaultAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(defaultAnimator);
        view.findViewById(R.id.rl_add_product).setOnClickListener(this);
        ItemClickSupport.of(recyclerView).setOnItemClickListener(new CategoryClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_add_product:
                showAddProductDialog();
                break;
        }
    }

    /**
     * Built when the fragment is constructed, before onAttach, and shared by every dialog that
     * showAddProductDialog opens.
     */
    private ShopTagListener addProductListener = new CategoryEditCallback(this);

    private void showAddProductDialog() {
        // Each click creates a new dialog and replaces the stored reference, so
        // dismissAddProductDialog only closes the most recent one.
        addProductDialog = new CategoryAddDialog(context);
        addProductDialog.setListener(addProductListener);
        addProductDialog.show();
    }

    @Override
    public void onDestroy() {
        // Unlike the other fragments, super.onDestroy() runs first here, before requests are cancelled and
        // the dialog is closed.
        super.onDestroy();
        HttpManager.getInstance().cancelTag(this);
        dismissAddProductDialog();
    }

    /**
     * Does nothing when no dialog is stored; otherwise it dismisses the dialog if it is showing
     * and drops the reference.
     */
    final void dismissAddProductDialog() {
        if (addProductDialog != null) {
            if (addProductDialog.isShowing()) {
                addProductDialog.dismiss();
            }
            addProductDialog = null;
        }
    }
}
