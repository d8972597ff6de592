/*
 * Maps attachment codes 0 to 4 to lowercase type names, with a lookup from code to name.
 */
package com.melritra.hiveboot.common.enums;

import java.util.Arrays;

public enum WeCustomerMessageAttachmentType {
    IMAGE(0, "image"),
    VIDEO(1, "video"),
    FILE(2, "file"),
    LINK(3, "link"),
    MINIPROGRAM(4, "miniprogram");

    private String name;
    private Integer value;

    /**
     * Takes the code first and the name second, which is the reverse of the order used in
     * GenderEnum and WeCustomerType.
     */
    WeCustomerMessageAttachmentType(Integer value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Integer getValue() {
        return value;
    }

    /**
     * Stops at the first matching constant. Because equals is called on the constant's value, a
     * null argument never matches and the method returns null.
     */
    public static String of(Integer value) {
        String name = null;
        for (WeCustomerMessageAttachmentType weCustomerMessageAttachmentType : Arrays.asList(WeCustomerMessageAttachmentType.values())) {
            if (weCustomerMessageAttachmentType.getValue().equals(value)) {
                name = weCustomerMessageAttachmentType.getName();
                break;
            }
        }
        return name;
    }

    /**
     * Given the loop above, this prints "null".
     */
    public static void main(String[] args) {
        System.out.println(WeCustomerMessageAttachmentType.of(null));
    }
}
