package com.melritra.hiveboot.common.enums;

/**
 * 待添加微信对象的来源类型
 */
public enum ToDoAddWxAudienceTypeEnum {

    /**
     * ARTIFICIAL has ordinal 0 but code 1, so persist getCode(), not ordinal().
     */
    ARTIFICIAL(1, "人工"),
    ROBOT(2, "AI机器人");

    private final Integer code;
    private final String desc;

    ToDoAddWxAudienceTypeEnum(Integer code, String desc) {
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
