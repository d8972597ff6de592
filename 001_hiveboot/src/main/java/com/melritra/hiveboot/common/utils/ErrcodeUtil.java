package com.melritra.hiveboot.common.utils;

import java.util.Locale;

/**
 * Sorts the status-report error codes that SMS gateways (MengWang) send back into the failure
 * groups the SMS statistics count:
 * "0" delivered, "1" phone off / unreachable, "2" blacklist, "3" sensitive words,
 * "4" unknown, "5" others.
 */
public class ErrcodeUtil {

    public static final String DELIVERED = "0";
    public static final String SHUT_DOWN = "1";
    public static final String BLACK_LIST = "2";
    public static final String SENSITIVE_WORDS = "3";
    public static final String UNKNOWN = "4";
    public static final String OTHERS = "5";

    /**
     * @return the group code of a gateway error code; a null or blank code is unknown
     */
    public static String convert(String errcode) {
        // A null, empty or whitespace-only code is counted as unknown.
        if (errcode == null || errcode.trim().isEmpty()) {
            return UNKNOWN;
        }
        // The ROOT locale keeps upper-casing independent of the server language, so " delivrd"
        // still matches DELIVRD.
        String code = errcode.trim().toUpperCase(Locale.ROOT);
        if ("DELIVRD".equals(code) || "0".equals(code)) {
            return DELIVERED;
        }
        // Checks run top to bottom and the first hit wins, so "UNKNOWN_BLACK" is unknown, not
        // blacklist.
        if (code.startsWith("UNKNOWN")) {
            return UNKNOWN;
        }
        // The substring tests catch any code containing BLACK or BLOCK, wherever it appears.
        if (code.contains("BLACK") || code.contains("BLOCK") || "PUBLOKD".equals(code)
                || "MA:0001".equals(code) || "MA:0023".equals(code) || code.startsWith("HD:0001")
                || code.startsWith("DB:")) {
            return BLACK_LIST;
        }
        if (code.startsWith("KEYWORD") || code.startsWith("REJECT") || "ID:0076".equals(code)
                || "MA:0002".equals(code) || code.startsWith("CJ:0007")) {
            return SENSITIVE_WORDS;
        }
        if ("EXPIRED".equals(code) || "UNDELIV".equals(code) || "NOROUTE".equals(code)
                || code.startsWith("MK:") || code.startsWith("MK0") || code.startsWith("MN:")
                || code.startsWith("MI:") || code.startsWith("LT:") || code.startsWith("2:")
                || code.startsWith("2_")) {
            return SHUT_DOWN;
        }
        // Everything unmatched lands here, including a non-zero numeric code such as "1".
        return OTHERS;
    }
}
