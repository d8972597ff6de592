package com.melritra.common.utils;

import java.util.Objects;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

public class BeanHelper {

    /**
     * Copies the readable properties of source onto the writable properties of the same name and
     * a compatible type on target, except the ignored ones; null values are copied too.
     */
    public static void copyProperties(Object source, Object target, String... ignoreProperties) {
        // Spring's shallow copy: nested objects are shared, not cloned. The ignore list names
        // target properties.
        BeanUtils.copyProperties(source, target, ignoreProperties);
    }

    /**
     * True when the two objects hold equal values in every named property; a property that one of
     * them lacks counts as null. Two nulls are equal, a null and an object are not.
     */
    public static boolean equalsObject(Object a, Object b, String[] properties) {
        if (a == null || b == null) {
            return a == b;
        }
        // BeanWrapper reads through getters, so a property without a getter is unreadable and
        // counts as null.
        BeanWrapper wa = new BeanWrapperImpl(a);
        BeanWrapper wb = new BeanWrapperImpl(b);
        // An empty properties array gives true for any two non-null objects.
        for (String property : properties) {
            if (!Objects.equals(value(wa, property), value(wb, property))) {
                return false;
            }
        }
        return true;
    }

    private static Object value(BeanWrapper wrapper, String property) {
        return wrapper.isReadableProperty(property) ? wrapper.getPropertyValue(property) : null;
    }
}
