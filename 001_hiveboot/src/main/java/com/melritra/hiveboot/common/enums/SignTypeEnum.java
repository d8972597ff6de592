package com.melritra.hiveboot.common.enums;

/**
 * 签到类型
 */
public enum SignTypeEnum {

    /**
     * The stored code is 1 while ordinal() is 0; compare by getCode().
     */
    CAR(1, "车辆签到");

    private final Integer code;
    private final String desc;

    SignTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
