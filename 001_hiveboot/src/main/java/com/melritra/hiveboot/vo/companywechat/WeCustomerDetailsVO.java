/*
 * Carries one external customer's profile, together with every member who follows that customer.
 * The outer class keeps customer-level data, with mobiles and tags held as sets so repeated values
 * collapse to one. FollowUser keeps the per-member data, such as remark, add way and channel
 * source.
 */
package com.melritra.hiveboot.vo.companywechat;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

/**
 * The all-args constructor takes the fields in declaration order, so reordering fields changes its
 * parameter order for every caller.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class WeCustomerDetailsVO implements Serializable {

    /**
     * 外部联系人id
     */
    private String externalUserid;

    /**
     * 客户昵称或认证的企业名称
     */
    private String name;

    /**
     * 用户头像
     */
    private String avatar;

    /**
     * 客户的类型
     */
    private String type;

    /**
     * 客户所在企业的名称
     */
    private String corpFullName;

    /**
     * 客户的职位
     */
    private String position;

    /**
     * 客户的性别
     */
    private String gender;

    /**
     * 备注的电话
     */
    private Set<String> mobiles;

    /**
     * 客户标签
     */
    private Set<String> tags;

    /**
     * 该外部联系人添加的跟进成员列表
     */
    private List<FollowUser> followUsers;

    /**
     * Static, so it can be built without an outer instance. Here remarkMobiles and tags are single
     * strings, unlike the outer sets.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    @Builder
    public static class FollowUser{
        /**
         * 添加了此外部联系人的企业成员userid
         */
        private String followUser;

        /**
         * 该成员对此客户添加的备注
         */
        private String remark;

        /**
         * 该成员对此客户添加的备注手机号
         */
        private String remarkMobiles;

        /**
         * 该成员对此客户添加的备注所属公司名称
         */
        private String remarkCorpName;

        /**
         * 该成员添加此外部联系人的方式
         */
        private String addWay;

        /**
         * 该成员添加此外部联系人的时间
         */
        private String addTime;

        /**
         * 该成员对此客户添加的描述
         */
        private String description;

        /**
         * 客户标签
         */
        private String tags;

        /**
         * 渠道来源key
         */
        private String sourceKey;

        /**
         * 渠道来源名称
         */
        private String sourceName;
    }
}
