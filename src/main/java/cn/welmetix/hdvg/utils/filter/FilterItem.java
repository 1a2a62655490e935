package cn.welmetix.hdvg.utils.filter;

/**
 * One search filter: a request parameter name and its value, which is sent as
 * String.valueOf(value).
 */
public interface FilterItem {
    String getKey();

    Object getValue();
}
