package com.melritra.hiveboot.common.constant;

/**
 * 短信任务相关常量
 */
public class TaskSmsConstant {

    /** 发送状态：1-草稿 */
    public static final Integer SEND_STATUS_1 = 1;
    /** 发送状态：2-定时发送 */
    public static final Integer SEND_STATUS_2 = 2;
    /** 发送状态：3-立即发送 */
    public static final Integer SEND_STATUS_3 = 3;

    /** 任务状态：0-未开始 */
    public static final Integer TASK_STATUS_0 = 0;
    /** 任务状态：1-进行中 */
    public static final Integer TASK_STATUS_1 = 1;
    /** 任务状态：3-结束 */
    public static final Integer TASK_STATUS_3 = 3;

    /**
     * @return the name of a send status (1 草稿, 2 定时发送, 3 立即发送), or null for any other code
     */
    public static String getSendStatusNameByCode(Integer code) {
        // The constant is on the left, so a null code skips every branch and gets null instead of
        // throwing.
        if (SEND_STATUS_1.equals(code)) {
            return "草稿";
        }
        if (SEND_STATUS_2.equals(code)) {
            return "定时发送";
        }
        if (SEND_STATUS_3.equals(code)) {
            return "立即发送";
        }
        return null;
    }
}
