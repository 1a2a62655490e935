/*
 * Base for lazily loaded shop product fragments with swipe-to-refresh. On attach it keeps the
 * context and requires the host to implement IndexChangeListener. Subclasses call
 * initRefreshLayout to send refresh gestures to their own onRefresh. A CategoriesDialog held in
 * loadingDialog is dismissed and dropped when the fragment is destroyed. loaded2 is exposed
 * through isLoaded for subclasses to set.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.View;

import cn.welmetix.hdvg.activity.shop.CategoriesDialog;
import cn.welmetix.hdvg.fragment.BaseLazyFragment;

import tv.gallatia.hdvg.R;

public abstract class BaseShopCategoryProFrag extends BaseLazyFragment implements
        SwipeRefreshLayout.OnRefreshListener{
    protected Context context;
    protected SwipeRefreshLayout refreshLayout;
    protected IndexChangeListener listener;
    protected CategoriesDialog loadingDialog;

    protected boolean loaded2 = false;
    public boolean isLoaded(){
        return loaded2;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            listener = (IndexChangeListener) context;
        } catch (ClassCastException e) {
            // A host that is not an IndexChangeListener fails here, at attach time.
            throw new RuntimeException("you must implement the OnNotifyListener");
        }
    }

    protected void initRefreshLayout(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl);
        refreshLayout.setOnRefreshListener(this);
        // The spinner runs from 0 to 24dp, converted to pixels for the screen density. For
        // example, at a density of 2.0 the end offset is 48px.
        refreshLayout.setProgressViewOffset(true, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        24, getResources().getDisplayMetrics()));
    }

    public void setRefreshEnabled(boolean enable) {
        // Does nothing until initRefreshLayout has set refreshLayout.
        if (refreshLayout != null){
            refreshLayout.setEnabled(enable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy() runs.
        dismissLoadingDialog();
        super.onDestroy();
    }

    public void dismissLoadingDialog(){
        if (loadingDialog != null){
            if (loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            // The field is cleared after dismissing, so a second call does nothing.
            loadingDialog = null;
        }
    }
}
