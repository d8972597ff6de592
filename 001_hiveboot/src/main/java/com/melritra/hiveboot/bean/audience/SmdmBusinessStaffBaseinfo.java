/*
 * Carries one person record tied to a business: company, department and position, location ids
 * with their names, contact channels, label selections and audit fields, with Lombok's @Data
 * writing the accessors. The three comma-separated label strings industyLabel, topicLabel and
 * tradeLabel become label beans only when the matching query method is called. Each call parses
 * the string afresh and returns a new list. It never writes that list into industyLableList,
 * topicLableList or tradeLableList, so the string form and the list form of a selection can
 * differ.
 */
package com.melritra.hiveboot.bean.audience;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality and hash code combine every field declared here with whatever BaseBean's own equals and
 * hashCode compare; the List fields count as equal when their elements are equal in the same
 * order.
 */
@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmBusinessStaffBaseinfo extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("详细地址")
    private String address;
    @ApiModelProperty("区县id")
    private Integer areaId;
    @ApiModelProperty("区县名称")
    private String areaName;
    @ApiModelProperty("")
    private Integer audienceBaseInfoId;
    @ApiModelProperty("smdm_business_baseinfo.id")
    private Integer businessId;
    @ApiModelProperty("公司名")
    private String businessName;
    @ApiModelProperty("市(city.id)")
    private Integer cityId;
    @ApiModelProperty("城市名称")
    private String cityName;
    @ApiModelProperty("")
    private Integer countryId;
    @ApiModelProperty("国家")
    private String countryName;
    @ApiModelProperty("部门id(smdm_department.id)")
    private Integer departmentId;
    @ApiModelProperty("部门")
    private String departmentName;
    @ApiModelProperty("")
    private String dimissionDate;
    @ApiModelProperty("邮箱地址")
    private String email;
    @ApiModelProperty("")
    private List<String> emails;
    @ApiModelProperty("")
    private Date endLastUpdateTime;
    @ApiModelProperty("")
    private String exhibitorNumber;
    @ApiModelProperty("收藏夹id集合")
    private List<Integer> favoriteIds;
    @ApiModelProperty("公司传真")
    private String fax;
    @ApiModelProperty("跟进人id")
    private Integer followUpId;
    @ApiModelProperty("跟进人姓名")
    private String followUpName;
    @ApiModelProperty("")
    private Boolean groupById;
    @ApiModelProperty("")
    private String identityCard;
    @ApiModelProperty("")
    private Integer identityCardType;
    @ApiModelProperty("")
    private String inductionDate;
    @ApiModelProperty("")
    private String industyLabel;
    @ApiModelProperty("")
    private List<SmdmBusinessStaffBaseinfoIndustry> industyLableList;
    @ApiModelProperty("")
    private Integer infoType;
    @ApiModelProperty("")
    private Integer isMaster;
    @ApiModelProperty("")
    private Byte isVip;
    @ApiModelProperty("")
    private Integer lastExhibitorNumber;
    @ApiModelProperty("手机")
    private String mobile;
    @ApiModelProperty("手机号码")
    private List<String> mobiles;
    @ApiModelProperty("真实姓名")
    private String name;
    @ApiModelProperty("")
    private String openId;
    @ApiModelProperty("")
    private Integer positionId;
    @ApiModelProperty("职位")
    private String positionName;
    @ApiModelProperty("")
    private String preBusinessName;
    @ApiModelProperty("")
    private Integer primaryContact;
    @ApiModelProperty("保护级别(1:普通,2:重要,3:特殊)")
    private Integer protectionLevel;
    @ApiModelProperty("省(province.id)")
    private Integer provinceId;
    @ApiModelProperty("省份名称")
    private String provinceName;
    @ApiModelProperty("客户QQ")
    private String qq;
    @ApiModelProperty("备注")
    private String remark;
    @ApiModelProperty("")
    private String sex;
    @ApiModelProperty("")
    private String sexName;
    @ApiModelProperty("")
    private String siteStatus;
    @ApiModelProperty("来源id，smdm_we_source.id")
    private Integer sourceId;
    @ApiModelProperty("参观团成员id（寄证导出，不入库）")
    private Integer teamBusinessStaffInfoId;
    @ApiModelProperty("来源名称（不入库，导出与变更日志读取）")
    private String sourceName;
    // declared here as well as on BaseBean: StaffBaseinfoLog.logInfoUpdate compares the class's own declared fields
    @ApiModelProperty("创建人")
    private String createBy;
    @ApiModelProperty("创建时间")
    private Date createTime;
    @ApiModelProperty("最后修改人")
    private String lastUpdateBy;
    @ApiModelProperty("最后修改时间")
    private Date lastUpdateTime;
    @ApiModelProperty("")
    private Integer statuts;
    @ApiModelProperty("团体企业标识(0:否,1:是)")
    private Integer teamAudienceFlag;
    @ApiModelProperty("团体企业id")
    private Integer teamBusinessId;
    @ApiModelProperty("")
    private String telphone;
    @ApiModelProperty("")
    private String topicLabel;
    @ApiModelProperty("")
    private List<SmdmBusinessStaffBaseinfoTopic> topicLableList;
    @ApiModelProperty("")
    private Integer total;
    @ApiModelProperty("")
    private String tradeLabel;
    @ApiModelProperty("")
    private List<SmdmBusinessStaffBaseinfoTrade> tradeLableList;
    @ApiModelProperty("")
    private Integer visitGroupUserId;
    @ApiModelProperty("")
    private String weixin;

    /**
     * The industry labels picked in a query, one per id in the comma-separated {@code industyLabel}; null when none is
     * picked.
     */
    public List<SmdmBusinessStaffBaseinfoIndustry> queryIndustrys() {
        // A null, empty or whitespace-only string returns null rather than an empty list, so
        // callers must check for null before iterating.
        if (StringUtils.isBlank(industyLabel)) {
            return null;
        }
        List<SmdmBusinessStaffBaseinfoIndustry> list = new ArrayList<>();
        // split keeps inner empty pieces and drops trailing empty ones: "3,,7, " gives "3", "",
        // "7" and " ". The check below skips the two blank pieces, leaving ids 3 and 7.
        for (String labelId : industyLabel.split(",")) {
            if (StringUtils.isNotBlank(labelId)) {
                // Only industryId is filled; the new bean's id, baseinfoId, industryName and total
                // stay null.
                SmdmBusinessStaffBaseinfoIndustry item = new SmdmBusinessStaffBaseinfoIndustry();
                // trim lets "3, 7" parse as 3 and 7. A piece that is not a whole number, or lies
                // outside the int range, makes Integer.valueOf throw NumberFormatException, and
                // the whole call fails with no partial list.
                item.setIndustryId(Integer.valueOf(labelId.trim()));
                list.add(item);
            }
        }
        // A string of commas only, such as ",", is not blank but splits into nothing, so the
        // result is an empty list rather than null.
        return list;
    }

    /**
     * The topic labels picked in a query, one per id in the comma-separated {@code topicLabel}; null when none is
     * picked.
     */
    public List<SmdmBusinessStaffBaseinfoTopic> queryTopics() {
        // Parses topicLabel by the same rules as queryIndustrys: blank input gives null, blank
        // pieces are skipped, each id is trimmed, and a non-numeric id throws
        // NumberFormatException.
        if (StringUtils.isBlank(topicLabel)) {
            return null;
        }
        List<SmdmBusinessStaffBaseinfoTopic> list = new ArrayList<>();
        for (String labelId : topicLabel.split(",")) {
            if (StringUtils.isNotBlank(labelId)) {
                SmdmBusinessStaffBaseinfoTopic item = new SmdmBusinessStaffBaseinfoTopic();
                // Only the topic id is set on each new bean.
                item.setTopicId(Integer.valueOf(labelId.trim()));
                list.add(item);
            }
        }
        return list;
    }

    /**
     * The trade labels picked in a query, one per id in the comma-separated {@code tradeLabel}; null when none is
     * picked.
     */
    public List<SmdmBusinessStaffBaseinfoTrade> queryTrades() {
        // Parses tradeLabel by the same rules, including null for blank input and an empty list
        // for a string of commas only.
        if (StringUtils.isBlank(tradeLabel)) {
            return null;
        }
        List<SmdmBusinessStaffBaseinfoTrade> list = new ArrayList<>();
        for (String labelId : tradeLabel.split(",")) {
            if (StringUtils.isNotBlank(labelId)) {
                SmdmBusinessStaffBaseinfoTrade item = new SmdmBusinessStaffBaseinfoTrade();
                // Only the trade id is set on each new bean.
                item.setTradeId(Integer.valueOf(labelId.trim()));
                list.add(item);
            }
        }
        return list;
    }
}
