package com.melritra.hiveboot.common.enums;

/**
 * Keys of the rows in the config table (smdm_config.config_key).
 */
public enum ConfigEnum {

    /**
     * 呼叫中心统计的目标id
     */
    CONTACT_TARGET_ID("contactTargetId", "呼叫中心统计目标id");

    private final String key;
    private final String desc;

    /**
     * key must match the stored config_key text; changing it stops existing rows from being found.
     */
    ConfigEnum(String key, String desc) {
        this.key = key;
        this.desc = desc;
    }

    public String getKey() {
        return key;
    }

    public String getDesc() {
        return desc;
    }
}
