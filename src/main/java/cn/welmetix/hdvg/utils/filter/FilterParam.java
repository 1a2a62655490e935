package cn.welmetix.hdvg.utils.filter;

/**
 * A filter with a text value, such as brand_id "12,15" or prop_index "3_7,4_9".
 */
public class FilterParam implements FilterItem {
    private final String key;
    private final String value;

    public FilterParam(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getValue() {
        return value;
    }
}
