package com.melritra.hiveboot.service.basic;

/**
 * Reads and writes one contact target id held in the configuration table.
 */
public interface SmdmConfigService {
    /**
     * 获取配置表中配置的数据id
     * @return 联系数据id
     */
    Integer getContactTargetId();

    /**
     * 更新联系数据id
     * @param defaultTargetId
     */
    void updateContactTargetId(Integer defaultTargetId);
}
