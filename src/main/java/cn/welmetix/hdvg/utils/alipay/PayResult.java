package cn.welmetix.hdvg.utils.alipay;

/**
 * The Alipay SDK's pay result, read from its string form
 * "resultStatus={9000};memo={...};result={...}" (parts in any order). A status of "9000" means
 * paid and "8000" that the payment is still being confirmed; anything else failed or was
 * cancelled. A part missing from the string, or a null string, reads as null.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult != null) {
            resultStatus = valueOf(rawResult, "resultStatus");
            result = valueOf(rawResult, "result");
        }
    }

    /**
     * The text between "key={" and the "}" that ends the part, at a ";" or the end of the string.
     */
    private static String valueOf(String raw, String key) {
        String prefix = key + "={";
        int start;
        if (raw.startsWith(prefix)) {
            start = prefix.length();
        } else {
            int at = raw.indexOf(";" + prefix);
            if (at < 0) {
                return null;
            }
            start = at + 1 + prefix.length();
        }
        int end = raw.indexOf("};", start);
        if (end < 0) {
            end = raw.lastIndexOf('}');
        }
        return end < start ? null : raw.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
