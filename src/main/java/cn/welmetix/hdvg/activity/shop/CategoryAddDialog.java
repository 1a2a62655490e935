/*
 * Collects a new category's name and optional sort number in an alert dialog and passes them to a
 * ShopTagListener once they pass checks. The constructor inflates the layout and binds its buttons
 * and edit fields, so the fields exist before any click arrives. The confirm button reads both
 * fields, treats an empty sort as 0, validates the name, and shows an error on the sort field when
 * the sort is not an integer. The close button only dismisses.
 */
package cn.welmetix.hdvg.activity.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.rengwuxian.materialedittext.MaterialEditText;

import cn.welmetix.hdvg.utils.StringUtils;

import tv.gallatia.hdvg.R;

public class CategoryAddDialog extends android.support.v7.app.AlertDialog implements
        View.OnClickListener {

    private MaterialEditText nameEdit;
    private MaterialEditText sortEdit;
    /**
     * Receives the accepted name and sort; while it is null, a valid confirm does nothing.
     */
    private ShopTagListener listener;
    private Context context;

    public void setListener(ShopTagListener listener) {
        this.listener = listener;
    }

    public CategoryAddDialog(Context context) {
        super(context);
        this.context = context;
        View view = createView(context);
        setView(view);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close:
                dismiss();
                break;

            case R.id.btn_confirm:
                String tagName = nameEdit.getText().toString();
                String sort = sortEdit.getText().toString();
                // Because an empty sort becomes "0", only non-empty text that is not an int
                // reaches the NumberFormatException branch, e.g. "abc" or a number beyond int
                // range.
                sort = sort.isEmpty() ? "0" : sort;
                try {
                    // The sort is parsed before validate runs, so a bad sort shows only the sort
                    // error and the name checks are skipped for that click.
                    if (validate(tagName, Integer.valueOf(sort))) {
                        if (listener != null)
                            listener.addTag(tagName, Integer.valueOf(sort));
                    }
                } catch (NumberFormatException e) {
                    sortEdit.setError("请输入正确的排序");
                }
                break;
        }
    }

    private View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.shop_category_add_view, null);
        view.findViewById(R.id.ib_close).setOnClickListener(this);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
        nameEdit = (MaterialEditText) view.findViewById(R.id.tv_category_name);
        sortEdit = (MaterialEditText) view.findViewById(R.id.tv_sort);
        return view;
    }

    /**
     * Returns true only for a non-empty name that StringUtils finds free of special characters and
     * that is at most 10 characters long; each failing case sets an error on the name field
     * instead.
     */
    private boolean validate(String name, int sort) {
        boolean valid = false;
        if (name.isEmpty()) {
            // An empty name is flagged with an empty error text.
            nameEdit.setError("");
        } else {
            if (StringUtils.containsSpecialChars(name)) {
                nameEdit.setError("不能输入特殊字符");
                nameEdit.setError("不能输入特殊字符");
            } else {
                if (name.length() > 10) {
                    nameEdit.setError("不能超过10个字符");
                } else {
                    valid = true;
                }
            }
        }
        return valid;
    }

}
