package com.melritra.hiveboot.service.basic;

/**
 * 获取卡号service
 */
public interface SmdmCardNoService {

    /**
     * 获取卡号
     * @return 卡号
     */
    String getCardNo();
}
