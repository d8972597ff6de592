package com.melritra.hiveboot.dto.preregistration;

import java.util.Date;

import lombok.Data;

/**
 * One record of the overseas pre-registration feed ({@code syncAbroadAudienceUrl}, element of "obj").
 */
@Data
public class AbroadPreRegistrationDTO {

    /** 唯一编号，确认时回传 */
    private String uniqueNo;
    /**
     * firstName and lastName arrive separately. sex is text ("Sir"/"Madame"), unlike the Integer
     * sex of the local DTOs.
     */
    private String firstName;
    private String lastName;
    /** "Sir" / "Madame" */
    private String sex;
    private String mobile;
    private String telephone;
    private String email;
    private String company;
    private String department;
    private String position;
    private String address;
    private String country;
    private String ip;
    /** 渠道关键字 */
    private String adwKey;
    private String preRegistUrl;
    /**
     * java.util.Date, so parsing depends on the JSON mapper's date format.
     */
    private Date createTime;
    /** 问卷答案，JSON 数组，第三项为行业 [{"answer":"1020"}] */
    private String questionContent;
}
