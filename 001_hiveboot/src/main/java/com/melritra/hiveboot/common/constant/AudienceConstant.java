package com.melritra.hiveboot.common.constant;

/**
 * 观众/人员相关常量
 */
public class AudienceConstant {

    /** 是（vip、团体观众、主联系人标识等） */
    public static final Integer STAFF_BASE_INFO = 1;
    /** 否 */
    public static final Integer STAFF_BASE_INFO_N = 0;

    /** 人员类型：1-展商人员 */
    public static final Integer STAFF_INFO_TYPE_1 = 1;
    /** 人员类型：2-观众 */
    public static final Integer STAFF_INFO_TYPE_2 = 2;

    /** 保护级别：1-普通 */
    public static final Integer PROTECTION_LEVEL_1 = 1;
    /** 保护级别：2-重要 */
    public static final Integer PROTECTION_LEVEL_2 = 2;
    /** 保护级别：3-特殊 */
    public static final Integer PROTECTION_LEVEL_3 = 3;

    /** 主联系人：0-普通员工 */
    public static final Integer PRIMART_CONTACT = 0;
    /** 主联系人：1-部门主联系人 */
    public static final Integer PRIMART_CONTACT_D = 1;
    /** 主联系人：2-公司主联系人 */
    public static final Integer PRIMART_CONTACT_C = 2;
    /** 主联系人：3-公司&部门主联系人 */
    public static final Integer PRIMART_CONTACT_D_C = 3;

    /** 数据来源id 1 */
    public static final Integer PRE_SOURCE_ID_1 = 1;
    /** 数据来源id 2 */
    public static final Integer PRE_SOURCE_ID_2 = 2;
    /** 数据来源id 6 */
    public static final Integer PRE_SOURCE_ID_6 = 6;

    /** 参展经历类型：0-无展会编号 */
    public static final Integer SPECTAC_LOG_0 = 0;
    /** 参展经历类型：1-个人观众 */
    public static final Integer SPECTAC_LOG_1 = 1;
    /** 参展经历类型：2-团体观众 */
    public static final Integer SPECTAC_LOG_2 = 2;

    /** 人员日志类型：1-参展记录 */
    public static final Integer STAFF_INFO_LOG_1 = 1;
    /** 人员日志类型：2-信息变更 */
    public static final Integer STAFF_INFO_LOG_2 = 2;
    /** 人员日志类型：3-设置/取消vip */
    public static final Integer STAFF_INFO_LOG_3 = 3;
    /** 人员日志类型：4-设置/取消主联系人 */
    public static final Integer STAFF_INFO_LOG_4 = 4;
    /** 人员日志类型：5-跟进人变更 */
    public static final Integer STAFF_INFO_LOG_5 = 5;
    /** 人员日志类型：6-设置/取消团体观众 */
    public static final Integer STAFF_INFO_LOG_6 = 6;
    /** 人员日志类型：7-离职/入职（员工转移） */
    public static final Integer STAFF_INFO_LOG_7 = 7;
}
