package com.melritra.hive.dubbo.wechat.service;

/**
 * 企业微信客户（本程序提供的 Dubbo 接口）
 */
public interface WeCustomerDubboService {

    /**
     * 是否存在该 unionId 的企业微信客户
     */
    boolean existsByUnionId(String unionId);
}
