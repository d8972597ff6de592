package com.melritra.hiveboot.common.constant;

/**
 * 邮件任务相关常量
 */
public class TaskEmailConstant {

    /** 发送状态：2-定时发送 */
    public static final Integer SEND_STATUS_2 = 2;
    /** 发送状态：3-立即发送 */
    public static final Integer SEND_STATUS_3 = 3;

    /** 任务状态：0-未开始（创建或修改） */
    public static final Integer TASK_STATUS_0 = 0;
    /** 任务状态：1-进行中 */
    public static final Integer TASK_STATUS_1 = 1;
    /** 任务状态：3-结束 */
    public static final Integer TASK_STATUS_3 = 3;

    /** 邮件统计类型：1-任务邮件 */
    public static final Integer EAMIL_TYPE_1 = 1;
    /** 邮件统计类型：2-模板邮件 */
    public static final Integer EAMIL_TYPE_2 = 2;

    /** 邮件内容类型：1-纯文本 */
    public static final Integer EMAIL_TYPE_TEXT = 1;
    /** 邮件内容类型：2-文件URL */
    public static final Integer EMAIL_TYPE_FILE_URL = 2;
}
