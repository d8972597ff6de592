/*
 * Names the run states of an email task with codes 0 to 3 and descriptions. There is no lookup by
 * code, so callers compare getStatus() directly.
 */
package com.melritra.hiveboot.common.enums;

public enum EmailTaskStatus {

    /**
     * 邮箱任务状态
     */
    UN_START(0, "未开始"),
    SENDING(1, "进行中"),
    sTOP(2, "停止"),
    SUCCESS(3, "结束");

    private final int status;

    private final String desc;


    EmailTaskStatus(final int status, final String desc) {
        this.status = status;
        this.desc = desc;
    }

    public int getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

}
