package com.melritra.hiveboot.common.constant;

/**
 * 企业微信相关常量
 */
public class CompanyWechatConstant {

    /** 是（1） */
    public static final Integer TRUE = 1;

    /** 客户群列表分页大小（企业微信接口上限 1000） */
    public static final Integer LIMIT = 1000;
}
