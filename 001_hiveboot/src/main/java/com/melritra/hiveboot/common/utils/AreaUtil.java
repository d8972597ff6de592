package com.melritra.hiveboot.common.utils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory cache of area, city and country lists, kept for the life of the application.
 */
public class AreaUtil {

    /**
     * ConcurrentHashMap rejects null values, which is why set() removes the key instead of storing
     * null.
     */
    private static final Map<String, List<?>> CACHE = new ConcurrentHashMap<>();

    private static final String COUNTRY_LIST_KEY = "countryList";

    /**
     * @return the list cached under the key, or null
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> get(String key) {
        // The cast is unchecked. A wrong element type surfaces as ClassCastException when elements
        // are used, not here.
        return (List<T>) CACHE.get(key);
    }

    /**
     * Caches the list under the key; a null list removes the key.
     */
    public static <T> void set(String key, List<T> list) {
        if (list == null) {
            CACHE.remove(key);
        } else {
            CACHE.put(key, list);
        }
    }

    public static <T> List<T> getCountryList() {
        return get(COUNTRY_LIST_KEY);
    }

    public static <T> void setCountryList(List<T> list) {
        set(COUNTRY_LIST_KEY, list);
    }
}
