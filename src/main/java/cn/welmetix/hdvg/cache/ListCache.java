/*
 * Keeps one process-wide SparseArray of string lists keyed by an int position, created on the
 * first getInstance call. addItems either stores a list or appends to the one already stored, and
 * getItems returns the stored list itself, or null for an unknown position.
 */
package cn.welmetix.hdvg.cache;

import android.util.SparseArray;

import cn.welmetix.hdvg.utils.ValidationUtils;

import java.util.List;

public class ListCache {

    private static ListCache instance;
    private SparseArray<List<String>> items;

    private ListCache(){
        items=new SparseArray<>();
    }

    public static ListCache getInstance(){
        if(instance==null){
            instance=new ListCache();
        }
        return instance;
    }

    /**
     * The list stored first is kept by reference, and later calls append into it, so it must be
     * mutable.
     */
    public void addItems(int position,List<String> items){
        if(ValidationUtils.isListEmpty(getItems(position))){
            this.items.put(position,items);
        }else {
            List<String> curItems = getItems(position);
            curItems.addAll(items);
            this.items.put(position,curItems);
        }
    }

    public List<String> getItems(int position){
        return items.get(position);
    }
}
