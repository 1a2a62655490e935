/*
 * When a dialog button is pressed, reads the typed name and asks the fragment's model to set it on
 * the fragment's current category id, with a callback that reports the result.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.content.DialogInterface;
import android.widget.EditText;

import cn.welmetix.hdvg.utils.ToastUtils;

class AddCategoryDialogListener implements DialogInterface.OnClickListener {
	final ShopProOnSellFrag4Category category;
	final EditText editText;
	
	AddCategoryDialogListener(ShopProOnSellFrag4Category category, EditText view) {
		this.category = category;
		this.editText = view;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String categoryName = editText.getText().toString();
		// Only truly empty text is refused with a toast prompt. Whitespace-only text is not empty
		// and is sent.
		if(categoryName.isEmpty()){
			ToastUtils.showShort("请输入分类名称");
		}else{
			category.proModel.setCategoryName(category.categoryId, categoryName, category, new AddCategoryCallback(this));
		}
	}
}
