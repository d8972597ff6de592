/*
 * Maps the gender codes 0, 1 and 2 to display names.
 */
package com.melritra.hiveboot.common.enums;

public enum GenderEnum {

    /**
     * 性别
     */
    UN_KNOW("未知", 0),
    MALE("男", 1),
    FEMALE("女", 2),;

    private final String name;
    private final Integer value;

    GenderEnum(final String name, final Integer value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Integer getValue() {
        return value;
    }

    /**
     * Calls equals on each constant's non-null value. A null argument therefore matches nothing
     * and returns null, as does any code other than 0, 1 or 2.
     */
    public static String nameOf(Integer value){
        for (GenderEnum gender : GenderEnum.values()){
            if (gender.value.equals(value)){
                return gender.getName();
            }
        }
        return null;
    }
}
