package com.melritra.hiveboot.common.utils;

import java.util.UUID;

public class UUIDUtil {

    /**
     * @return a random UUID as 32 hex characters without dashes
     */
    public static String generatorUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
