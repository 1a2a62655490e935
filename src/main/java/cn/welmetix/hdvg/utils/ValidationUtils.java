package cn.welmetix.hdvg.utils;

import java.util.List;

/**
 * Null and emptiness checks.
 */
public class ValidationUtils {

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * True for null as well as for a list without items.
     */
    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
