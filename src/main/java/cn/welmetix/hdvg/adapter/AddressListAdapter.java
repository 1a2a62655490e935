/*
 * Backs a RecyclerView list of user addresses. It keeps an in-memory list of entities, inflates
 * one row per entry and fills in the name, the phone and a formatted address line. Callers change
 * the list through the update, add, remove and replace methods, and each of these sends the
 * matching RecyclerView notification so the affected rows redraw. Adding or replacing with a
 * default entry first clears the default flag on each entry already held.
 */
package cn.welmetix.hdvg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.model.user.Address;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

public class AddressListAdapter extends RecyclerView.Adapter {
    /**
     * Created empty in the constructor and reassigned nowhere, so it is never null when the other
     * methods run.
     */
    private List<Address.AddressEntity> addresses;
    private Context context;

    public AddressListAdapter(Context context) {
        this.context = context;
        addresses = new ArrayList<>();
    }

    /**
     * Null input is ignored and sends no notification. With isRefresh set, the list is replaced;
     * otherwise the new entries are appended after the current ones. In both cases the whole list
     * is redrawn.
     */
    public void updateAddresses(List<Address.AddressEntity> entities, boolean isRefresh) {
        if (entities != null) {
            if (isRefresh) {
                addresses.clear();
            }
            addresses.addAll(entities);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null only when the list is empty. On a non-empty list, an out-of-range position
     * still throws from List.get.
     */
    public Address.AddressEntity getAddress(int position) {
        if (addresses != null && addresses.size() > 0)
            return addresses.get(position);
        return null;
    }

    public void addAddress(Address.AddressEntity entity) {
        if (entity != null) {
            if (entity.isDefault()) {
                //添加的地址是默认地址则将之前的默认地址还原
                clearDefaultAddress();
            }
            // The entry goes at the end, so its position is the new size minus one.
            addresses.add(entity);
            notifyItemInserted(addresses.size() - 1);
        }
    }

    /**
     * Position must be in range, because List.remove throws otherwise.
     */
    public void removeAddress(int position) {
        addresses.remove(position);
        notifyItemRemoved(position);
    }

    public void replaceAddress(int position, Address.AddressEntity entity) {
        // A position of -1 is ignored. The old entry is removed and the new one is inserted at the
        // same index, so the order of the other rows is kept and only this row is notified as
        // changed.
        if (position != -1 && entity != null) {
            if (entity.isDefault()) {
                //添加的地址是默认地址则将之前的默认地址还原
                clearDefaultAddress();
            }
            addresses.remove(position);
            addresses.add(position, entity);
            notifyItemChanged(position);
        }
    }

    /**
     * Walks every entry, resets each one flagged as default with setDefault(0) and notifies only
     * those rows rather than the whole list.
     */
    private void clearDefaultAddress() {
        if (addresses != null) {
            for (int i = 0; i < addresses.size(); i++) {
                if (addresses.get(i).isDefault()) {
                    addresses.get(i).setDefault(0);
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Throws for an out-of-range position, because there is no size check.
     */
    public String getAddressId2(int position) {
        return addresses.get(position).getAddressId();
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false uses the parent only for layout params, since RecyclerView attaches the
        // row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_address_list, parent, false);
        return new AddressViewHolder(this, view);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddressViewHolder addressHolder = (AddressViewHolder) holder;
        Address.AddressEntity entity = addresses.get(position);
        addressHolder.nameView.setText(entity.getName());
        addressHolder.phoneView.setText(entity.getMobile());
        addressHolder.addressView.setText(buildAddressText(entity));
    }

    /**
     * Takes the area string up to its first colon, removes the slashes and appends the detail
     * text. For example, area "A/B/C:1" with detail "D" gives "ABCD". A default entry is passed
     * through the global_default format string. Any exception leaves the text empty instead of
     * failing the bind. Examples are a null area, or an area without a colon, where indexOf gives
     * -1 and substring throws.
     */
    private SpannableString buildAddressText(Address.AddressEntity entity) {
        SpannableString addressText;

        try {
            String area = entity.getArea();
            //去除区域字符串后面的编码
            String totalAddress = area.substring(0, area.indexOf(":")).replace("/", "") + entity.getAddressDetails();

            if (entity.isDefault()) {
                String address = String.format(context.getString(R.string.global_default), totalAddress);
                addressText = new SpannableString(address);
                // Colors characters 0 to 4 of the formatted text red. If the text is shorter than
                // four characters, setSpan throws and the catch below returns empty text.
                addressText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                addressText = SpannableString.valueOf(totalAddress);
            }
        } catch (Exception e) {
            addressText = SpannableString.valueOf("");
        }
        return addressText;
    }

    @Override public int getItemCount() {
        return addresses == null ? 0 : addresses.size();
    }
}
