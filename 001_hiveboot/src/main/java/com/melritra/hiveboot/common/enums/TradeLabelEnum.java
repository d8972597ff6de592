/*
 * Maps industry tag codes 1024 to 1035 to display names. The lookup from code to name returns null
 * for an unknown code.
 */
package com.melritra.hiveboot.common.enums;

public enum TradeLabelEnum {
    /**
     * 贸易标签
     */
    THREE_C_ELECTRONICS_MANUFACTURING(1024, "3C及电子制造"),
    AUTOMOBILE_MOTORCYCLE_MANUFACTURING(1025, "汽车、摩托车整车及零部件"),
    MOLD_AND_ACCESSORIES_MANUFACTURING(1026, "模具及配件制造"),
    /**
     * Codes 1027 and 1033 carry the same display name, so the numeric suffix keeps the constant
     * names distinct. Any lookup by name would match both constants.
     */
    NON_STANDARD_EQUIPMENT_AND_AUTOMATION_INTEGRATION_27(1027, "非标设备及自动化集成"),
    MACHINE_TOOLING_AND_PRECISE_MACHINING(1028, "机加工/精密零件制造"),
    MEDICAL_EQUIPMENT_AND_BIO_TECHNOLOGY(1029, "医疗器械/生物科技"),
    APPLIANCE_AND_KITCHEN(1030, "家电及厨卫"),
    NEW_ENERGY_TECHNOLOGY(1031, "新能源技术"),
    METAL_PRODUCTS(1032, "金属制品"),
    NON_STANDARD_EQUIPMENT_AND_AUTOMATION_INTEGRATION_33(1033, "非标设备及自动化集成"),
    INDUSTRIAL_ROBOTS_AND_ACCESSORIES_MANUFACTURER(1034, "工业机器人及相关配件制造/代理商"),
    OTHER(1035, "其他");


    private final int type;
    private final String name;

    TradeLabelEnum(final int type, final String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Unlike CompanyScaleEnum, there is no null check here. The == against the int from getType()
     * unboxes type, so callers must pass a non-null code.
     */
    public static String getNameByType(Integer type) {
        for (TradeLabelEnum tradeLabelEnum : TradeLabelEnum.values()) {
            if (tradeLabelEnum.getType() == type) {
                return tradeLabelEnum.getName();
            }
        }
        return null;
    }
}
