/*
 * Builds display text: it fills string resources with one argument, flattens lists and maps into
 * strings, parses query strings, sizes parts of a cash amount with spans, and tests for blank
 * input or special characters. joinMapValues and joinListValues call each other, so collections
 * nested to any depth are flattened. The cash builders chain formatWithString, DecimalFormatUtils
 * and buildSizedSpannable.
 */
package cn.welmetix.hdvg.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.gallatia.hdvg.R;

/**
 * Utils to handle/manipulate Strings
 */
public class StringUtils {

    /**
     * The resource's format must match the argument type, for example %d for an int, or
     * String.format throws IllegalFormatConversionException.
     */
    public static String formatWithInt(Context context, int formatId, int param) {
        return String.format(context.getString(formatId), param);
    }

    public static String formatWithDouble(Context context, int formatId, double param) {
        return String.format(context.getString(formatId), param);
    }

    public static String formatWithString(Context context, int formatId, String param) {
        return String.format(context.getString(formatId), param);
    }

    /**
     * Values are taken in the map's key iteration order, and entries with a null key are skipped.
     * Plain, list and nested map values are each followed by a comma. The last character of the
     * built text is then removed.
     */
    public static String joinMapValues(Map<?, ?> map) {
        StringBuilder builder = new StringBuilder();
        for (Object key : map.keySet()) {
            if (key == null)
                continue;
            // Nested lists are joined with no separator and nested maps with commas; a null plain
            // value reaches toString and throws NullPointerException.
            Object value = map.get(key);
            if (value instanceof List) {
                builder.append(joinListValues((List<?>) value));
                builder.append(",");
            } else if (value instanceof Map) {
                builder.append(joinMapValues((Map) value));
                builder.append(",");
            } else {
                builder.append(value.toString()).append(",");
            }
        }
        // Returning early avoids substring(0, -1) on an empty builder, which would throw.
        if (builder.length() == 0) {
            return "";
        }
        // 去掉末尾的字符
        return builder.toString().substring(0, builder.length() - 1);
    }

    /**
     * 解析Query String为Map类型
     * @param queryString query String
     * @return Map
     */
    public static Map<String, String> parseQueryString(String queryString) {
        Map<String, String> maps = new HashMap<>();
        // Example: "a=1&b" gives a mapped to 1 and b mapped to null; a repeated key keeps its last
        // value.
        StringTokenizer tokenizer = new StringTokenizer(queryString, "&");
        while (tokenizer.hasMoreTokens()) {
            StringTokenizer tokenizer2 = new StringTokenizer(tokenizer.nextToken(), "=");
            // Only the first two pieces around '=' are used, so in "a=1=2" the key is a and the
            // value is 1.
            maps.put(tokenizer2.nextToken(), tokenizer2.hasMoreTokens() ? tokenizer2.nextToken() : null);
        }
        return maps;
    }

    /**
     * 合并List为String
     * @param list List 列表
     * @return String
     */
    public static String joinListValues(List<?> list) {
        StringBuilder builder = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (Object item : list) {
                // Null items are skipped and nested lists or maps are flattened, for example ["a",
                // ["b", "c"]] gives "abc".
                if (item != null && item != "") {
                    if (item instanceof List) {
                        builder.append(joinListValues((List) item));
                    } else if (item instanceof Map) {
                        builder.append(joinMapValues((Map) item));
                    } else {
                        builder.append(item);
                    }
                }
            }
        }
        return builder.toString();
    }

    /**
     * 合并List为String(添加逗号)
     * @param list List 列表
     * @return String
     */
    public static String joinListValuesWithComma(List<?> list) {
        // Every kept item is followed by a comma, the last one included, so ["a", "b"] gives
        // "a,b,"; a nested list inside still joins without commas.
        StringBuilder builder = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (Object item : list) {
                if (item != null && item != "") {
                    if (item instanceof List) {
                        builder.append(joinListValues((List) item));
                        builder.append(",");
                    } else if (item instanceof Map) {
                        builder.append(joinMapValues((Map) item));
                        builder.append(",");
                    } else {
                        builder.append(item).append(",");
                    }
                }
            }
        }
        return builder.toString();
    }

    /**
     * The first character gets preValue and every character after the first '.' gets postValue,
     * both in dp because of the true flag; characters in between keep the view's size. Example:
     * "x12.50" sizes "x" with preValue and "50" with postValue.
     */
    private static SpannableString buildSizedSpannable(String value, int preValue, int postValue) {
        SpannableString spannable = new SpannableString(value);
        // The value must be at least one character long, or this span range is out of bounds.
        spannable.setSpan(new AbsoluteSizeSpan(preValue, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (value.contains(".")) {
            spannable.setSpan(new AbsoluteSizeSpan(postValue, true), value.indexOf(".") + 1,
                    value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * The cash string is parsed with Double.valueOf, so non-numeric text throws
     * NumberFormatException; the leading character is 10 dp and the decimals 14 dp.
     */
    public static SpannableString buildCashText(Context context, String cash) {
        return buildSizedSpannable(formatWithString(context, R.string.wit_draw_cash,
                DecimalFormatUtils.formatDecimalMin2Max3(Double.valueOf(cash))), 10, 14);
    }

    /**
     * Same text as the string overload, but both spans use 14 dp.
     */
    public static SpannableString buildCashText(Context context, double cash) {
        return buildSizedSpannable(formatWithString(context, R.string.wit_draw_cash,
                DecimalFormatUtils.formatDecimalMin2Max3(cash)), 14, 14);
    }

    public static String formatCash(Context context, double cash) {
        return formatWithString(context, R.string.wit_draw_cash,
                DecimalFormatUtils.formatDecimalMin2Max3(cash));
    }

    /**
     * @param str 要判断的字符串
     * @return true表示为空
     */
    public static boolean isEmpty(String str) {
        // Whitespace-only text counts as empty, so "  " returns true.
        return str == null || str.trim().length() <= 0;
    }

    /**
     * 判断是否包含特殊字符
     *
     * @param str 字符串
     * @return true表示包含特殊字符
     */
    public static boolean containsSpecialChars(String str) {
        // The class lists ASCII and full-width punctuation with no ranges; find() succeeds if any
        // one character matches, so "ab#c" is true while "a_b" is false.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }
}
