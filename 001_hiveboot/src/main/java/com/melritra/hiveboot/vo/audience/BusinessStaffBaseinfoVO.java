/*
 * Presents a core-audience staff member. Company, department, position and place links are held as
 * id-name pairs, and tags are held as strings plus lists. Dates such as inductionDate and
 * dimissionDate are kept as text. There is no conversion method, so the object is filled through
 * Lombok setters.
 */
package com.melritra.hiveboot.vo.audience;

import com.melritra.common.vo.BaseVO;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoIndustry;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoTopic;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoTrade;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 核心观众人员展示对象
 */
@ApiModel
@Data
public class BusinessStaffBaseinfoVO extends BaseVO {

    private Integer id;
    private String address;
    private Integer areaId;
    private String areaName;
    private Integer audienceBaseInfoId;
    private Integer businessId;
    private String businessName;
    private Integer cityId;
    private String cityName;
    private Integer countryId;
    private String countryName;
    private Integer departmentId;
    private String departmentName;
    private String dimissionDate;
    private String email;
    private String exhibitorNumber;
    private String fax;
    private Integer followUpId;
    private String followUpName;
    private String identityCard;
    private Integer identityCardType;
    private String inductionDate;
    private String industyLabel;
    private List<SmdmBusinessStaffBaseinfoIndustry> industyLableList;
    private Integer infoType;
    private Integer isMaster;
    /**
     * A Byte, unlike the Integer flags around it, so isVip.equals(1) is false even when the stored
     * value is 1. Compare against a byte value instead.
     */
    private Byte isVip;
    private Integer lastExhibitorNumber;
    private String mobile;
    private String name;
    private String openId;
    private Integer positionId;
    private String positionName;
    private String preBusinessName;
    private Integer primaryContact;
    private Integer protectionLevel;
    private Integer provinceId;
    private String provinceName;
    private String qq;
    private String remark;
    private String sex;
    private String sexName;
    private String siteStatus;
    private Integer sourceId;
    private Integer statuts;
    private Integer teamAudienceFlag;
    private Integer teamBusinessId;
    private String telphone;
    private String topicLabel;
    private List<SmdmBusinessStaffBaseinfoTopic> topicLableList;
    private Integer total;
    private String tradeLabel;
    private List<SmdmBusinessStaffBaseinfoTrade> tradeLableList;
    private Integer visitGroupUserId;
    private String weixin;
    private String createBy;
    private Date createTime;
    private String lastUpdateBy;
    private Date lastUpdateTime;
    @ApiModelProperty("占比")
    private String percentages;

    /**
     * Exposes positionName again under a second property name, position, so JSON output carries
     * the same value twice. No field or setter backs position.
     */
    @ApiModelProperty("职位")
    public String getPosition() {
        return positionName;
    }
}
