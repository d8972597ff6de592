/*
 * Lists the send modes of an email task with codes 1 to 3, and looks up a mode's description by
 * its code.
 */
package com.melritra.hiveboot.common.enums;

public enum EmailTaskSendStatus {

    /**
     * 邮件任务发送状态
     */
    //1 草稿 2 定时发送 3 立即发送
    DRAFT(1, "草稿"),
    SCHEDULED_SENDING(2, "定时发送"),
    IMMEDIATELY_SEND(3, "立即发送"),;

    private final int status;
    private final String desc;

    EmailTaskSendStatus(final int status, final String desc) {
        this.status = status;
        this.desc = desc;
    }

    public int getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * status must be non-null, because comparing it with the int from getStatus() unboxes it. A
     * code outside 1 to 3 returns null; for example, 4 gives null.
     */
    public static String getByStatus(Integer status) {
        for (EmailTaskSendStatus emailTaskSendStatus : values()) {
            if (emailTaskSendStatus.getStatus() == status) {
                return emailTaskSendStatus.getDesc();
            }
        }
        return null;
    }

}
