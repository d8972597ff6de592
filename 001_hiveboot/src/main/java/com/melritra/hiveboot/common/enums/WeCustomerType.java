/*
 * Maps the customer kinds WECHAT (code 1) and COMPANY_WECHAT (code 2) to display names.
 */
package com.melritra.hiveboot.common.enums;

public enum WeCustomerType {

    /**
     * 客户类型
     */
    WECHAT("微信",1),
    COMPANY_WECHAT("企业微信",2);


    private final String name;


    private final Integer value;

    WeCustomerType(final String name, final Integer value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Integer getValue() {
        return value;
    }

    /**
     * Calls equals on each constant's value, so a null or unknown code returns null instead of
     * throwing.
     */
    public static String nameOf(Integer value){
        for (WeCustomerType type : WeCustomerType.values()){
            if (type.getValue().equals(value)){
                return type.getName();
            }
        }
        return null;
    }
}
