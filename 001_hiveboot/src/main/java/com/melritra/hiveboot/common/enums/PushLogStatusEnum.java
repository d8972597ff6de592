package com.melritra.hiveboot.common.enums;

/**
 * 推送日志状态
 */
public enum PushLogStatusEnum {

    /**
     * The stored code is 3 while ordinal() is 0; persist and compare getCode().
     */
    CONFIRM(3, "已确认");

    private final Integer code;
    private final String desc;

    PushLogStatusEnum(Integer code, String desc) {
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
