package com.melritra.hiveboot.common.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

public class StreamUtil {

    private static final Object NULL_KEY = new Object();

    /**
     * A stream filter that keeps only the first element for each key. The returned predicate
     * remembers the keys it has seen, so use a new one for each stream.
     */
    public static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor) {
        Map<Object, Boolean> seen = new ConcurrentHashMap<>();
        return t -> {
            Object key = keyExtractor.apply(t);
            return seen.putIfAbsent(key == null ? NULL_KEY : key, Boolean.TRUE) == null;
        };
    }
}
