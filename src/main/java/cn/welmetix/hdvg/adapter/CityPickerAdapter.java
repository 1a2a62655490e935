/*
 * Shows a list of ProvinceEntity values as rows of names in a RecyclerView and lets callers swap
 * the list in place or fetch a province or its children by position. replaceProvinces copies a new
 * list into the existing one and redraws, while a null list goes to the EmptyCallback instead, so
 * setEmptyCallback has to be called before a null can arrive.
 */
package cn.welmetix.hdvg.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.model.address.ProvinceEntity;

import java.util.List;

import tv.gallatia.hdvg.R;

public class CityPickerAdapter extends RecyclerView.Adapter {

    private List<ProvinceEntity> provinces;
    private EmptyCallback listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCityHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCityView((CityViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return provinces == null ? 0 : provinces.size();
    }

    public CityPickerAdapter(List<ProvinceEntity> provinces) {
        this.provinces = provinces;
    }

    /**
     * Clears and refills the same list object given to the constructor, so a caller holding that
     * list sees the change; a null argument leaves the rows as they are and reports empty.
     */
    public void replaceProvinces(int provinceId, List<ProvinceEntity> provinces) {
        if (provinces != null) {
            this.provinces.clear();
            this.provinces.addAll(provinces);
            notifyDataSetChanged();
        } else {
            listener.onEmpty();
        }
    }

    public CityViewHolder createCityHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_picker, parent, false);
        return new CityViewHolder(view);
    }

    public void bindCityView(CityViewHolder holder, int position) {
        holder.nameView.setText(provinces.get(position).getValue());
    }

    public void setEmptyCallback(EmptyCallback listener) {
        this.listener = listener;
    }

    /**
     * Position must be within getItemCount; the returned child list is whatever the entity holds,
     * possibly null.
     */
    public List<ProvinceEntity> getChildProvinces(int position) {
        return provinces.get(position).getChilds();
    }

    public ProvinceEntity getProvince(int position) {
        return provinces.get(position);
    }
}
