/*
 * Carries one visitor pre-registration across the visit Dubbo API. Lombok's @Data supplies the
 * getters, setters, equals, hashCode and toString, and Serializable lets it travel as a call
 * argument or result. Country, province, city and area each come as an id plus a name.
 */
package com.melritra.hive.dubbo.visit.dto;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * A visitor pre-registration as the visit Dubbo API (provided by this program) carries it.
 */
@Data
public class VisitRegisterDTO implements Serializable {

    /**
     * Declared explicitly so Java serialization does not derive a version id from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private Integer id;
    /** 官网用户id */
    private Integer userId;
    /** 届数 */
    private Integer numbers;
    private Integer baseinfoId;
    private String unionId;
    private String name;
    private Integer sex;
    private String mobile;
    private String email;
    private String company;
    private String department;
    private String position;
    private String address;
    private Integer countryId;
    private String country;
    private Integer provinceId;
    private String province;
    private Integer cityId;
    private String city;
    private Integer areaId;
    private String area;
    private String remark;
    /** 渠道代码 */
    private String source;
    private String preRegistUrl;
    private String preRegistSource;
    private String preRegistSourceKey;
    private String preRegistSourceUrl;
    /**
     * preRegistTime is a java.util.Date while createTime below is a LocalDateTime, so the two need
     * different handling when compared or formatted.
     */
    private Date preRegistTime;
    private String cardNo;
    private String orderSn;
    private String identityCard;
    private Integer agentRegisterId;
    private Integer inviteUserId;
    private String exhibitorInviteNo;
    /** 邀请人数（按渠道统计邀请码时） */
    private Integer inviteCount;
    private String smsStatus;
    private LocalDateTime createTime;
    /** 问卷答案 */
    private List<Object> question;
}
