package com.melritra.hiveboot.dto.preregistration;

import java.util.Date;

import lombok.Data;

/**
 * One visitor registration of the ITES English (overseas) feed ({@code syncItesAbroadAudienceUrl}, element of "data").
 */
@Data
public class ItesAbroadPreRegistrationDTO {

    /** 卡号，确认时回传 */
    private String cardNo;
    /**
     * This feed has no sex field, and the names arrive split.
     */
    private String firstName;
    private String lastName;
    private String mobile;
    private String telephone;
    private String email;
    private String company;
    private String department;
    private String position;
    private String address;
    private String country;
    private String source;
    private String sourceUrl;
    private String ip;
    private Date createTime;
    /**
     * A typed array, unlike the questionContent JSON string of AbroadPreRegistrationDTO.
     */
    private VisitRegistInfoEnQuestion[] question;
}
