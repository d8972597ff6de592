package com.melritra.hiveboot.common.utils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory lookups filled by /area/init.do: for countries, provinces, cities and areas each map
 * holds id → name and name → id; positions are cached as one list.
 */
public class MapAreaUtil {

    private static final Map<String, String> COUNTRY = new ConcurrentHashMap<>();
    private static final Map<String, String> PROVINCE = new ConcurrentHashMap<>();
    private static final Map<String, String> CITY = new ConcurrentHashMap<>();
    private static final Map<String, String> AREA = new ConcurrentHashMap<>();
    private static final Map<String, List<?>> POSITION = new ConcurrentHashMap<>();

    public static void setCountry(String key, String value) {
        put(COUNTRY, key, value);
    }

    /**
     * @return the value stored for the key (a country's id for its name, or its name for its id),
     * or null
     */
    public static String getCountry(String key) {
        return key == null ? null : COUNTRY.get(key);
    }

    public static void setProvince(String key, String value) {
        put(PROVINCE, key, value);
    }

    public static String getProvince(String key) {
        return key == null ? null : PROVINCE.get(key);
    }

    public static void setCity(String key, String value) {
        put(CITY, key, value);
    }

    public static String getCity(String key) {
        return key == null ? null : CITY.get(key);
    }

    public static void setArea(String key, String value) {
        put(AREA, key, value);
    }

    public static <T> void setPositon(String key, List<T> list) {
        if (key == null) {
            return;
        }
        if (list == null) {
            POSITION.remove(key);
        } else {
            POSITION.put(key, list);
        }
    }

    /**
     * @return the position list cached under the key, or null
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getPositon(String key) {
        return key == null ? null : (List<T>) POSITION.get(key);
    }

    private static void put(Map<String, String> map, String key, String value) {
        if (key != null && value != null) {
            map.put(key, value);
        }
    }
}
