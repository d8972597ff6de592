/*
 * Passes straight through to fastjson's JSON class, so results, nulls and parse failures are
 * whatever fastjson gives.
 */
package com.melritra.common.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class JsonUtil {

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }
}
