/*
 * Shows categories as a vertical checkbox list with cancel and confirm buttons. Cancel dismisses
 * the dialog, and confirm sends the ids of the checked categories, as built by selectedIds, to the
 * listener given to setListener. The rows write check state into the CategoryEntity objects of the
 * data list, and confirm reads the ids from that same list, so no view has to be queried.
 */
package cn.welmetix.hdvg.activity.shop;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.model.shop.CategoryEntity;
import cn.welmetix.hdvg.utils.layout.HorizontalLayoutManager;

import java.util.List;

import tv.gallatia.hdvg.R;

public class CategoryPickerDialog extends Dialog implements View.OnClickListener {

    /**
     * Adapter that confirm asks for selectedIds; it is built over the same data list the rows
     * write into.
     */
    private CategoryDialogAdapter adapter;
    private SelectCallback2 listener;
    private Context context;

    /**
     * @param listener callback
     */
    public void setListener(SelectCallback2 listener) {
        this.listener = listener;
    }

    /**
     * @param data category entities
     */
    public CategoryPickerDialog(Context context, int themeResId, List<CategoryEntity> data) {
        super(context, themeResId);
        this.context = context;
        setupViews(context, data);
    }

    private void setupViews(Context context, List<CategoryEntity> data) {
        this.context = context;
        View rootView = getLayoutInflater().inflate(R.layout.shop_category_to_dialog_view, null);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new HorizontalLayoutManager(this.context, OrientationHelper.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new CategoryDialogAdapter(this, data);
        CategoryDialogAdapter adapter = new CategoryDialogAdapter(this, data);
        recyclerView.setAdapter(adapter);

        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        setContentView(rootView);
        // Lets the back key close the dialog as well as the cancel button.
        setCancelable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // The isShowing guard makes a cancel tap after dismissal do nothing.
                if (isShowing()) dismiss();
                break;
            case R.id.tv_confirm:
                // Without a listener, confirm does nothing, and no dismiss is called here, so the
                // dialog stays open after confirming.
                if (listener != null && adapter != null) {
                    listener.onSelected(adapter.selectedIds());
                }
                break;
        }
    }
}
