/*
 * Pairs each notification trigger with a code from 1 to 4 and a description. It has no lookup, so
 * callers read getCode() or getDesc() directly.
 */
package com.melritra.hiveboot.common.enums;

public enum NotifyPushTypEnum {
    /**
     * 保存巴士后 通知
     */
    FIRST("保存巴士任务后通知", 1),
    TWO("巴士任务填写司机后通知", 2),
    THREE("开展前一天通知", 3),
    FOUR("巴士开车前一天通知", 4),;
    private final String desc;
    private final int code;

    NotifyPushTypEnum(final String desc, final int code) {
        this.desc = desc;
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public int getCode() {
        return code;
    }
}
