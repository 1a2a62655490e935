/*
 * Turns a caller's parameters into a signed parameter set for the shop API, and optionally into a
 * full query URL. buildSignedParams is the single path: it merges the caller's map into a
 * key-sorted map, adds method and timestamp, hashes the joined text, and adds that hash as sign.
 * The other public methods only pass through to it.
 */
package cn.welmetix.hdvg.utils;

import cn.welmetix.hdvg.utils.okhttp.HttpManager;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the parameters of an API call: the caller's own, the API method ("hdapi.…"), the time in
 * seconds, and a sign, the MD5 of all of them sorted by key as k=v joined by '&'.
 */
public class SignUtils {

    public static Map<String, String> buildSignedParams(Map<String, String> params, String method) {
        // A TreeMap keeps keys in natural String order, so the signed text comes out the same
        // whatever order the caller's map iterates in.
        TreeMap<String, String> signed = new TreeMap<>();
        if (params != null) {
            signed.putAll(params);
        }
        // Put after the caller's entries, so a caller key named method or timestamp is
        // overwritten.
        signed.put("method", method);
        signed.put("timestamp", String.valueOf(DateUtils.currentSeconds()));
        // The hash covers every entry added so far but not sign itself; for {b=2, a=1} it is the
        // MD5 of "a=1&b=2&method=…&timestamp=…".
        signed.put("sign", md5(join(signed, false)));
        return signed;
    }

    public static Map<String, String> signParams(Map<String, String> params, String method) {
        return buildSignedParams(params, method);
    }

    public static Map<String, String> createSignedParams(String method) {
        return buildSignedParams(null, method);
    }

    /** The API url with the signed parameters as its query. */
    public static String buildUrl(Map<String, String> params, String method) {
        // Each call stamps a new timestamp, so two calls within different seconds give different
        // signs.
        return HttpManager.API_URL + "?" + join(buildSignedParams(params, method), true);
    }

    private static String join(Map<String, String> params, boolean encode) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            // A null value is joined as an empty string, both in the hashed text and in the URL.
            String value = e.getValue() == null ? "" : e.getValue();
            try {
                // The sign is computed over raw values, while the URL carries them UTF-8
                // percent-encoded.
                builder.append(e.getKey()).append('=').append(encode ? URLEncoder.encode(value, "UTF-8") : value);
            } catch (UnsupportedEncodingException ex) {
                throw new IllegalStateException(ex);
            }
        }
        return builder.toString();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // BigInteger drops leading zero bytes, so %032x pads the hex back to the full 32
            // digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
