/*
 * Maps media codes 0 to 4 to type strings such as "image" or "text". These codes differ from those
 * in WeCustomerMessageAttachmentType, where video is 1 rather than 2.
 */
package com.melritra.hiveboot.common.enums;

import cn.hutool.core.collection.CollectionUtil;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum WeMediaType {

    IMAGE(0, "image"),
    VOICE(1, "voice"),
    VIDEO(2, "video"),
    FILE(3, "file"),
    TEXT(4, "text");

    String mediaType;
    Integer type;

    WeMediaType(Integer type, String mediaType) {
        this.type = type;
        this.mediaType = mediaType;
    }


    /**
     * Filters every constant by calling equals on its type and returns the string of the first
     * match. A null or unknown code leaves the list empty, so the method returns null.
     */
    public static String of(Integer type) {
        List<WeMediaType> collect = Stream.of(WeMediaType.values()).filter(s -> s.type.equals(type)).collect(Collectors.toList());
        if (CollectionUtil.isNotEmpty(collect)) {
            return collect.get(0).getMediaType();
        }
        return null;
    }


    public String getMediaType() {
        return mediaType;
    }

    public Integer getType() {
        return type;
    }
}
