package com.melritra.hiveboot.common.utils;

import java.nio.charset.Charset;

public class EncodeUtil {

    /**
     * Order decides the result because the first match wins. Plain ASCII text always reports
     * GB2312, and Latin-1 text reports ISO-8859-1.
     */
    private static final String[] ENCODINGS = {"GB2312", "ISO-8859-1", "UTF-8", "GBK"};

    /**
     * @return the first of GB2312, ISO-8859-1, UTF-8 and GBK that encodes and decodes the text
     * unchanged, or "" when none does (or the text is null)
     */
    public static String getEncoding(String str) {
        if (str == null) {
            return "";
        }
        for (String encoding : ENCODINGS) {
            Charset charset = Charset.forName(encoding);
            // Characters a charset cannot encode become replacement bytes, so the round trip
            // differs exactly when one is unsupported.
            if (str.equals(new String(str.getBytes(charset), charset))) {
                return encoding;
            }
        }
        return "";
    }
}
