/*
 * Visitor registration read from the ITES Chinese feed: contact, company and place fields, the
 * channel and page it came from, and the answers as VisitRegistInfoQuestion entries.
 */
package com.melritra.hiveboot.dto.preregistration;

import lombok.Data;

/**
 * One visitor registration of the ITES Chinese feed ({@code syncItesAudienceUrl}).
 */
@Data
public class ItesVisitRegistInfoDTO {

    /** 登记id，确认时回传 */
    private Integer id;
    private String name;
    private Integer sex;
    private String mobile;
    private String landlinePhone;
    private String email;
    private String company;
    private String department;
    private String position;
    private String address;
    /**
     * Each place level arrives as a separate id and name.
     */
    private Integer countryId;
    private String country;
    private Integer provinceId;
    private String province;
    private Integer cityId;
    private String city;
    private Integer areaId;
    private String area;
    /** 渠道代码 */
    private String source;
    private String preRegistUrl;
    private String ip;
    /** 登记时间 yyyy-MM-dd HH:mm:ss */
    private String createTime;
    private String openId;
    private String unionid;
    private String remark;
    /**
     * Each entry pairs one question key with the Integer values chosen.
     */
    private VisitRegistInfoQuestion[] question;
}
