package com.melritra.common.utils;

public class StringUtil {

    /**
     * Null or of length 0.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Null, empty or whitespace only.
     */
    public static boolean isBlank(String str) {
        // trim() treats only characters up to U+0020 as whitespace.
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * Removes every leading and trailing occurrence of s from str. Example: ",1,2,," with "," gives
     * "1,2".
     */
    public static String abandonStartEndStr(String str, String s) {
        // An empty s is returned untouched, since removing it would never shorten the string and
        // the loops would not end.
        if (str == null || isEmpty(s)) {
            return str;
        }
        while (str.startsWith(s)) {
            // Repeats until no copy is left: "abab" with "ab" gives "".
            str = str.substring(s.length());
        }
        while (str.endsWith(s)) {
            str = str.substring(0, str.length() - s.length());
        }
        return str;
    }
}
