/*
 * Pairs a display name with a checked flag for one filter row.
 */
package cn.welmetix.hdvg.adapter.search;

public class FilterItem {
    public String name;
    public boolean checked = false;

    public FilterItem(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

}
