/*
 * Maps the codes for how a customer was added to display names, with a lookup by code.
 */
package com.melritra.hiveboot.common.enums;

public enum WeCustomerAddWay {

    /**
     * 添加客户方式
     */
    UNKNOW("未知来源", 0),
    QRCODE("二维码", 1),
    SEARCH_MOBILE("搜索手机号", 2),
    BUSINESS_CARD_SHARE("名片分享", 3),
    GROUP_CHAT("群聊", 4),
    MOBILE_PHONE_CONTACTS("手机通讯录", 5),
    WECHAT_CONTACTS("微信联系人", 6),
    WECHAT_ADD("来自微信的添加好友申请", 7),
    THIRDPART("安装第三方应用时自动添加的客服人员", 8),
    SEARCH_EMAIL("搜索邮箱", 9),
    WECHAT_VEDIO("视频号主页添加", 10),
    /**
     * The codes jump from 10 to 201 and 202, so the range is not contiguous and must not be used
     * as an array index.
     */
    INNER_MEMBER_SHARE("内部成员共享", 201),
    ADMIN_ALLOT("管理员/负责人分配", 202);


    private final String name;


    private final Integer value;

    WeCustomerAddWay(final String name, final Integer value) {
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
     * Calls equals on each constant's value, so null or an unlisted code such as 11 returns null
     * rather than throwing.
     */
    public static String nameOf(Integer value){
        for (WeCustomerAddWay addWay : WeCustomerAddWay.values()){
            if (addWay.getValue().equals(value)){
                return addWay.getName();
            }
        }
        return null;
    }

}
