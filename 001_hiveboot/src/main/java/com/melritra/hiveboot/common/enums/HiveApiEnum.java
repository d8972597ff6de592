package com.melritra.hiveboot.common.enums;

/**
 * Groups the fixed names and codes the API uses.
 */
public class HiveApiEnum {

    /**
     * 基础数据缓存key
     */
    public enum Basic {
        /**
         * The cache key is the value string. It happens to equal the constant name, but lookups
         * should use getValue().
         */
        positionList("positionList");

        private final String value;

        Basic(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Cookie 名称
     */
    public enum CookieName {
        /** 单点登录票据 */
        ticket("Access-Token");

        /**
         * The cookie is named "Access-Token", not "ticket", so read it by getValue() rather than
         * name().
         */
        private final String value;

        CookieName(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 呼叫中心成本类型
     */
    public enum CallCenterCostType {
        /**
         * Codes start at 1 while ordinal() starts at 0, so store getValue(), never the ordinal.
         */
        communication(1, "通讯费"),
        partTime(2, "兼职费"),
        lease(3, "租赁费");

        private final int value;
        private final String name;

        CallCenterCostType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 参观团成本类型
     */
    public enum TeamBusinessCostType {
        /**
         * getName() returns the Chinese label, while the built-in name() returns the constant,
         * e.g. "bus". Codes run 1 to 6.
         */
        bus(1, "巴士"),
        express(2, "快递费"),
        hotel(3, "酒店费用"),
        mealFee(4, "餐费"),
        gift(5, "礼品费"),
        advert(6, "推广");

        private final int value;
        private final String name;

        TeamBusinessCostType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }
}
