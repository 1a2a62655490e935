/*
 * Receives the choices for all spec rows each time a spec value button changes state.
 */
package cn.welmetix.hdvg.adapter;

import cn.welmetix.hdvg.model.product.SpecValueIds;

import java.util.List;

/**
 * 产品规格listener
 */
public interface SpecSelectListener {
    void onSpecsChanged(List<SpecValueIds> selectedValues);
}
