/*
 * Caches one evaluation row's views, found once when the row is inflated: product photo, name,
 * count and price texts, the good, neutral and bad rating radios, and the review text box.
 * EvaluateAdapter reads these fields on every bind instead of searching the row again.
 */
package cn.welmetix.hdvg.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

class EvaluateViewHolder {
    ImageView photo;
    TextView nameView;
    TextView amountView;
    TextView priceView;
    RadioButton goodRadio;
    RadioButton neutralRadio;
    RadioButton badRadio;
    EditText contentEdit;

    public EvaluateViewHolder(View container) {
        photo = (ImageView) container.findViewById(R.id.order_photo_iv);
        nameView = (TextView) container.findViewById(R.id.order_name_tv);
        amountView = (TextView) container.findViewById(R.id.amount_tv);
        priceView = (TextView) container.findViewById(R.id.order_price_tv);
        goodRadio = (RadioButton) container.findViewById(R.id.rb_good);
        neutralRadio = (RadioButton) container.findViewById(R.id.rb_center);
        badRadio = (RadioButton) container.findViewById(R.id.rb_poor);
        contentEdit = (EditText) container.findViewById(R.id.et_content);
    }
}
