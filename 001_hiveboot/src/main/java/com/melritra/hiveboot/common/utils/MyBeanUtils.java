package com.melritra.hiveboot.common.utils;

import java.beans.PropertyDescriptor;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

public class MyBeanUtils {

    /**
     * Copies each readable property of source to the same-named writable property of target when
     * the types fit. Properties named in ignoreProperties and null source values are skipped, so
     * an existing target keeps the values the source lacks.
     */
    public static void copyProperties(Object source, Object target, String[] ignoreProperties) {
        Set<String> ignore = ignoreProperties == null ? new HashSet<>() : new HashSet<>(Arrays.asList(ignoreProperties));
        BeanWrapper src = PropertyAccessorFactory.forBeanPropertyAccess(source);
        BeanWrapper dest = PropertyAccessorFactory.forBeanPropertyAccess(target);
        for (PropertyDescriptor pd : src.getPropertyDescriptors()) {
            String name = pd.getName();
            if ("class".equals(name) || ignore.contains(name) || pd.getReadMethod() == null || !dest.isWritableProperty(name)) {
                continue;
            }
            Object value = src.getPropertyValue(name);
            if (value == null) {
                continue;
            }
            Class<?> type = dest.getPropertyType(name);
            if (type != null && org.springframework.util.ClassUtils.isAssignableValue(type, value)) {
                dest.setPropertyValue(name, value);
            }
        }
    }
}
