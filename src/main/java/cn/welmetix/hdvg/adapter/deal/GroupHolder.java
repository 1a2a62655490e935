/*
 * Caches the two text views of an order group row, the order code and the status label, found once
 * per inflated row.
 */
package cn.welmetix.hdvg.adapter.deal;

import android.view.View;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

public class GroupHolder {
    public TextView orderCode;
    public TextView statusText;

    public GroupHolder(View root) {
        orderCode = (TextView) root.findViewById(R.id.order_code_tv);
        statusText = (TextView) root.findViewById(R.id.order_date_tv);
    }


}
