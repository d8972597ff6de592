package com.melritra.hiveboot.dto.preregistration;

import java.util.Date;

import lombok.Data;

/**
 * One record of the Chinese pre-registration feed ({@code syncAudienceUrl}, element of "obj").
 */
@Data
public class PreRegistrationDTO {

    /** 卡号，确认时回传 */
    private String uniqueNo;
    private String name;
    private String phone;
    private String landlinePhone;
    private String email;
    private String comFullName;
    private String department;
    private String position;
    private String address;
    /**
     * Regions come as id and name pairs, from country down to area.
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
    private String originCode;
    /** 渠道名称 */
    private String originName;
    private String preRegistUrl;
    private String ip;
    /**
     * Parsed to a Date here, while the ITES record keeps its registration time as text.
     */
    private Date createTime;
    /** 扩展字段2 */
    private String exp2;
    /** 问卷答案，JSON 数组 [{"answer":"1,2"}] */
    private String questionContent;
}
