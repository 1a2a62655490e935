package cn.welmetix.hdvg.utils;

import java.text.DecimalFormat;

/**
 * Formats amounts with a fixed number of fraction digits, for example formatDecimalMin2Max3(1.5)
 * gives "1.50" and formatDecimalMin2Max3(1.2345) gives "1.234" (half-even rounding).
 */
public class DecimalFormatUtils {

    private static String format(String pattern, double value) {
        return new DecimalFormat(pattern).format(value);
    }

    public static String formatDecimalMax1(double value) {
        return format("0.#", value);
    }

    public static String formatDecimalMin2Max3(double value) {
        return format("0.00#", value);
    }

    public static String formatDecimalMin3Max4(double value) {
        return format("0.000#", value);
    }
}
