/*
 * Gives each contact-deletion callback event string a numeric deletion kind from 0 to 2, which can
 * be looked up by the event string.
 */
package com.melritra.hiveboot.common.enums;

public enum CustomerDelType {
    /**
     * 删除方式
     */
    delExternalContact("change_external_contact_del_external_contact", 0, "成员删除外部联系"),
    delFollowUser("change_external_contact_del_follow_user", 1, "成员被外部联系人"),
    transferFail("change_external_contact_transfer_fail", 2, "客户继承失败");

    /**
     * Set from the constructor's name argument. These three strings are identical to the three
     * delete event strings in WeCallBackEventType.
     */
    private String type;

    private Integer value;

    private String description;

    CustomerDelType(String name, Integer value, String description) {
        this.type = name;
        this.value = value;
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public Integer getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Static overload of the instance getter. It calls equals on each constant's own string, so a
     * null or unrecognised type returns null instead of throwing.
     */
    public static Integer getValue(String type){
        for (CustomerDelType delType : CustomerDelType.values()){
            if (delType.getType().equals(type)){
                return delType.getValue();
            }
        }
        return null;
    }

}
