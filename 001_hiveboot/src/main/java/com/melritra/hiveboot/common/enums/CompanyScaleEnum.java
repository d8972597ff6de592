/*
 * Maps company-size codes 1036 to 1040 to display labels. Its lookup returns null for an unknown
 * or null code.
 */
package com.melritra.hiveboot.common.enums;

public enum CompanyScaleEnum {
    /**
     * 公司规模
     */
    SMALL(1036, "100人以下"),
    MEDIUM_SMALL(1037, "100-499人"),
    MEDIUM(1038, "500-999人"),
    LARGE(1039, "1000-2999人"),
    HUGE(1040, "3000人以上");

    private final int type;
    private final String name;

    CompanyScaleEnum(final int type, final String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * The null check has to come first, because comparing an Integer with the int from getType()
     * unboxes it. These codes follow on from TradeLabelEnum's 1024 to 1035, so the two sets never
     * collide.
     */
    public static String getNameByType(Integer type) {
        if (type == null) {
            return null;
        }
        for (CompanyScaleEnum companyScaleEnum : values()) {
            if (companyScaleEnum.getType() == type) {
                return companyScaleEnum.getName();
            }
        }
        return null;
    }
}
