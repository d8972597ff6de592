package com.melritra.hiveboot.common.enums;

/**
 * 参观类型
 */
public enum VisitTypeEnum {

    /**
     * Only code 2 is defined here; any other visit type code matches no constant.
     */
    TEAM(2, "团体");

    private final Integer code;
    private final String desc;

    VisitTypeEnum(Integer code, String desc) {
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
