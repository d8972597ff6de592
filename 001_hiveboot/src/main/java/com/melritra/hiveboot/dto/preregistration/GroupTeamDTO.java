package com.melritra.hiveboot.dto.preregistration;

import lombok.Data;

/**
 * One member of a visiting group from the group feed ({@code GroupAudienceUrl}, element of "obj").
 */
@Data
public class GroupTeamDTO {

    /** 记录id，确认时回传 */
    private Integer id;
    /** 团队名称（分组键） */
    private String groupUniqudId;
    /** 届数 */
    private Integer numbers;
    private String exhibitionName;
    private String visitTime;
    private String industry;
    private String name;
    /**
     * sex and phone are text here. The sync DTOs expect an Integer sex and use the key mobile.
     */
    private String sex;
    private String phone;
    private String email;
    private String mailAddress;
    private String comFullName;
    private String department;
    private String position;
    /** 是否主联系人 1是 0否 */
    private Integer isMaster;
    /**
     * Region ids and names come in pairs whose names match TeamBusinessSyncDTO, so a same-name
     * copy carries them over.
     */
    private Integer countryId;
    private String countryName;
    private Integer provinceId;
    private String provinceName;
    private Integer cityId;
    private String cityName;
    private Integer areaId;
    private String areaName;
}
