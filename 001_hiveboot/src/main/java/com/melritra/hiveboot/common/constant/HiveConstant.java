package com.melritra.hiveboot.common.constant;

/**
 * 系统通用常量
 */
public class HiveConstant {

    /** 当前展会届数 */
    public static final Integer NUMBER = 23;
    /** 当前展会年份 */
    public static final Integer YEAR = 2023;

    /** 是 */
    public static final Integer BOOLEAN_TRUE = 1;
    /** 否 */
    public static final Integer BOOLEAN_FALSE = 0;

    /** 启用 */
    public static final Integer ENABLE = 1;
    /** 禁用/删除 */
    public static final Integer DISABLED = -1;

    /** 数据状态：正常 */
    public static final Integer STATUS_NORMAL = 1;
    /** 数据状态：异常（已移除） */
    public static final Integer STATUS_EXCEPTION = 0;

    /** 成功 */
    public static final Integer SUCCESS = 1;
    /** 失败 */
    public static final Integer FAILURE = 0;

    /** 菜单权限 */
    public static final Integer MENU_STATUS_YES = 1;
    /** 非菜单权限 */
    public static final Integer MENU_STATUS_NO = 0;

    /** 企业部门树节点类型：企业 */
    public static final Integer BUSINESS_FALG = 1;
    /** 企业部门树节点类型：部门 */
    public static final Integer DEPARTMENT_FALG = 2;

    /** 团体观众标识：是 */
    public static final Integer TEAM_AUDIENCE_FLAG = 1;
    /** 团体观众标识：否 */
    public static final Integer TEAM_AUDIENCE_FLAG_N = 0;

    /** 团体类型：1-参观团 */
    public static final Integer TEAM_TYPE_VISIT = 1;

    /** 保护级别：普通 */
    public static final Integer PROTECTION_LEVEL_NORMAL = 1;

    /** 证件类型：1-身份证 */
    public static final Integer IDENTITY_CARD_TYPE = 1;

    /** 联系方式：1-打电话 */
    public static final Integer CONTACT_MODE_MOBILE = 1;

    /** 呼叫平台：天润融通 */
    public static final String PLATFORM_TRRT = "trrt";

    /** 预登记链接来源类型：呼叫中心 */
    public static final Integer PRE_REGIST_URL_SOURCE_TYPE_CALL = 2;

    /** 预登记来源key：工作台自动预登记 */
    public static final String PRE_SOURCE_KEY_WORKBENCH_AUTO_REGISTER = "workbenchAutoRegister";
}
