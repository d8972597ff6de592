/*
 * Integer codes for contact task types and states, directory processing states and verification
 * items, plus two lookup tables that map status codes to display names. The tables are filled once
 * in the static initializer and are only read afterwards, through getNameByCode and
 * getNameByCodeInContactProcess.
 */
package com.melritra.hiveboot.common.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 联络任务相关常量
 */
public class ContactConstant {

    /** 联络任务类型：1-人员 */
    public static final Integer CONTACT_TASK_TYPE_1 = 1;
    /** 联络任务类型：2-观众 */
    public static final Integer CONTACT_TASK_TYPE_2 = 2;

    /** 联络任务状态：1-进行中 */
    public static final Integer TASK_STATUS_PROCESS = 1;
    /** 联络任务状态：2-停止 */
    public static final Integer TASK_STATUS_STOP = 2;
    /** 联络任务状态：3-已完成 */
    public static final Integer TASK_STATUS_DONE = 3;

    /** 名录处理状态：1-待联络 */
    public static final Integer CONTACT_PROCESS_STATUS_1 = 1;
    /** 名录处理状态：2-联络中 */
    public static final Integer CONTACT_PROCESS_STATUS_2 = 2;
    /** 名录处理状态：3-已联络 */
    public static final Integer CONTACT_PROCESS_STATUS_3 = 3;
    /** 名录处理状态：4-再次联络 */
    public static final Integer CONTACT_PROCESS_STATUS_4 = 4;
    /** 名录处理状态：5-已跳过 */
    public static final Integer CONTACT_PROCESS_STATUS_5 = 5;

    /** 联络结果：120-待联络 */
    public static final Integer CONTACT_STATUS_120 = 120;

    /** 核实项：1-姓名 */
    public static final Integer STAFF_CHECK_1 = 1;
    /** 核实项：2-公司 */
    public static final Integer STAFF_CHECK_2 = 2;
    /** 核实项：3-手机 */
    public static final Integer STAFF_CHECK_3 = 3;
    /** 核实项：4-邮箱 */
    public static final Integer STAFF_CHECK_4 = 4;
    /** 核实项：5-座机 */
    public static final Integer STAFF_CHECK_5 = 5;
    /** 核实项：6-地址 */
    public static final Integer STAFF_CHECK_6 = 6;

    /**
     * Private maps with no writers outside the static block; JVM class initialization completes
     * before any caller can read them.
     */
    private static final Map<Integer, String> DETAIL_STATUS_NAMES = new HashMap<>();
    private static final Map<Integer, String> CONTACT_PROCESS_STATUS_NAMES = new HashMap<>();

    static {
        // Detail codes fall in bands: 111–113, 121–124, 131–138, 141–143 and 211–212. The value
        // 120 of CONTACT_STATUS_120 is not listed, so getNameByCode(120) returns null.
        DETAIL_STATUS_NAMES.put(111, "意向强烈");
        DETAIL_STATUS_NAMES.put(112, "意向一般");
        DETAIL_STATUS_NAMES.put(113, "无意向");
        DETAIL_STATUS_NAMES.put(121, "需跟进");
        DETAIL_STATUS_NAMES.put(122, "人不在");
        DETAIL_STATUS_NAMES.put(123, "未接通");
        DETAIL_STATUS_NAMES.put(124, "重新联络");
        DETAIL_STATUS_NAMES.put(131, "无此人");
        DETAIL_STATUS_NAMES.put(132, "无响应");
        DETAIL_STATUS_NAMES.put(133, "号码无效");
        DETAIL_STATUS_NAMES.put(134, "无人接听");
        DETAIL_STATUS_NAMES.put(135, "不在服务区、暂时无法接通");
        DETAIL_STATUS_NAMES.put(136, "关机");
        DETAIL_STATUS_NAMES.put(137, "占线");
        DETAIL_STATUS_NAMES.put(138, "忙音");
        DETAIL_STATUS_NAMES.put(141, "同人");
        DETAIL_STATUS_NAMES.put(142, "非目标行业、区域");
        DETAIL_STATUS_NAMES.put(143, "其他");
        DETAIL_STATUS_NAMES.put(211, "邮件已打开");
        DETAIL_STATUS_NAMES.put(212, "邮件未打开");

        // Keyed by the Integer constants above. Lookups match by value, so a literal 3, once
        // autoboxed, finds 已联络.
        CONTACT_PROCESS_STATUS_NAMES.put(CONTACT_PROCESS_STATUS_1, "待联络");
        CONTACT_PROCESS_STATUS_NAMES.put(CONTACT_PROCESS_STATUS_2, "联络中");
        CONTACT_PROCESS_STATUS_NAMES.put(CONTACT_PROCESS_STATUS_3, "已联络");
        CONTACT_PROCESS_STATUS_NAMES.put(CONTACT_PROCESS_STATUS_4, "再次联络");
        CONTACT_PROCESS_STATUS_NAMES.put(CONTACT_PROCESS_STATUS_5, "已跳过");
    }

    /**
     * @return the name of a contact detail status code (111 意向强烈 …), or null for an unknown or
     * null code
     */
    public static String getNameByCode(Integer code) {
        // For example, 123 gives 未接通 and 999 gives null. The null guard returns the same result
        // HashMap.get(null) would give on this map.
        return code == null ? null : DETAIL_STATUS_NAMES.get(code);
    }

    /**
     * @return the name of a contact process status (1 待联络 … 5 已跳过), or null for an unknown or
     * null code
     */
    public static String getNameByCodeInContactProcess(Integer code) {
        // For example, 5 gives 已跳过, and any code outside 1–5 gives null.
        return code == null ? null : CONTACT_PROCESS_STATUS_NAMES.get(code);
    }
}
