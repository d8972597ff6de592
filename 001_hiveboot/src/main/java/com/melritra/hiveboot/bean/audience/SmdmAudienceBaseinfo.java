/*
 * Carries one audience person's contact, company, location, source, protection and follow-up
 * details, together with query inputs such as id lists and comma-separated label strings. Lombok
 * @Data generates the accessors, and equality also covers inherited BaseBean state. The four query
 * methods share one parse: each splits its label string on commas, skips blank pieces, trims each
 * piece and converts it to an Integer id, then wraps it in a new label item with only that id set.
 * They return null for a blank label and otherwise a new list, which may be empty. None of them
 * writes back to this object's fields.
 */
package com.melritra.hiveboot.bean.audience;

import com.melritra.common.bean.BaseBean;
import com.melritra.hiveboot.bean.association.SmdmAssociationBaseinfo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmAudienceBaseinfo extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("详细地址")
    private String address;
    @ApiModelProperty("区县id")
    private Integer areaId;
    @ApiModelProperty("区县名称")
    private String areaName;
    /**
     * Comma-separated association ids, read by queryAssociation. It is separate from
     * associationLableList, which nothing here fills from it.
     */
    @ApiModelProperty("")
    private String associationLabel;
    @ApiModelProperty("")
    private List<SmdmAssociationBaseinfo> associationLableList;
    @ApiModelProperty("")
    private String bigCompany;
    @ApiModelProperty("公司名")
    private String businessName;
    @ApiModelProperty("")
    private Integer checkResult;
    @ApiModelProperty("市(city.id)")
    private Integer cityId;
    @ApiModelProperty("城市名称")
    private String cityName;
    @ApiModelProperty("")
    private String companyScale;
    @ApiModelProperty("")
    private Integer countryId;
    @ApiModelProperty("国家")
    private String countryName;
    @ApiModelProperty("")
    private String deliveredDate;
    @ApiModelProperty("部门")
    private String departmentName;
    @ApiModelProperty("邮箱地址")
    private String email;
    @ApiModelProperty("")
    private List<String> emails;
    @ApiModelProperty("")
    private Date endLastUpdateTime;
    @ApiModelProperty("")
    private Integer exhibitorId;
    @ApiModelProperty("收藏夹id集合")
    private List<Integer> favoriteIds;
    @ApiModelProperty("公司传真")
    private String fax;
    @ApiModelProperty("跟进人id")
    private Integer followUpId;
    @ApiModelProperty("跟进人姓名")
    private String followUpName;
    /**
     * Comma-separated industry ids, e.g. "3,7", parsed by queryIndustrys. It is independent of
     * industyLableList.
     */
    @ApiModelProperty("")
    private String industyLabel;
    @ApiModelProperty("")
    private List<SmdmAudienceBaseinfoIndustry> industyLableList;
    @ApiModelProperty("")
    private List<Integer> interestIds;
    @ApiModelProperty("")
    private List<SmdmAudienceBaseinfoInterest> interestList;
    @ApiModelProperty("")
    private Integer isCompleted;
    @ApiModelProperty("")
    private Integer lastExhibitorNumber;
    @ApiModelProperty("")
    private String mainBusiness;
    @ApiModelProperty("手机")
    private String mobile;
    @ApiModelProperty("手机号码")
    private List<String> mobiles;
    @ApiModelProperty("真实姓名")
    private String name;
    @ApiModelProperty("届数")
    private Integer number;
    @ApiModelProperty("")
    private Integer pageStart;
    @ApiModelProperty("职位")
    private String positionName;
    @ApiModelProperty("")
    private String preRegistIp;
    @ApiModelProperty("")
    private String preRegistSource;
    @ApiModelProperty("")
    private String preRegistSourceKey;
    @ApiModelProperty("")
    private String preRegistSourceUrl;
    @ApiModelProperty("预登记时间")
    private Date preRegistTime;
    @ApiModelProperty("保护级别(1:普通,2:重要,3:特殊)")
    private Integer protectionLevel;
    @ApiModelProperty("")
    private String protectionLevelExcel;
    @ApiModelProperty("省(province.id)")
    private Integer provinceId;
    @ApiModelProperty("省份名称")
    private String provinceName;
    @ApiModelProperty("客户QQ")
    private String qq;
    @ApiModelProperty("备注")
    private String remark;
    @ApiModelProperty("")
    private String remarkExcel;
    @ApiModelProperty("")
    private String sex;
    @ApiModelProperty("")
    private String sexExcel;
    @ApiModelProperty("来源id，smdm_we_source.id")
    private Integer sourceId;
    @ApiModelProperty("来源名称")
    private String sourceName;
    @ApiModelProperty("")
    private Integer statuts;
    @ApiModelProperty("")
    private String telphone;
    /**
     * Comma-separated topic ids parsed by queryTopics. topicLableList is not derived from it here.
     */
    @ApiModelProperty("")
    private String topicLabel;
    @ApiModelProperty("")
    private List<SmdmAudienceBaseinfoTopic> topicLableList;
    @ApiModelProperty("")
    private Integer total;
    /**
     * Comma-separated trade ids parsed by queryTrades. tradeLableList is not derived from it here.
     */
    @ApiModelProperty("")
    private String tradeLabel;
    @ApiModelProperty("")
    private List<SmdmAudienceBaseinfoTrade> tradeLableList;
    @ApiModelProperty("")
    private String unionid;
    @ApiModelProperty("")
    private String weixin;

    /**
     * The industry labels picked in a query, one per id in the comma-separated {@code industyLabel}; null when none is
     * picked.
     */
    public List<SmdmAudienceBaseinfoIndustry> queryIndustrys() {
        // isBlank covers null, "" and whitespace such as "  ", and all of them give null rather
        // than an empty list.
        if (StringUtils.isBlank(industyLabel)) {
            return null;
        }
        // A fresh list is built on each call; it is not stored into industyLableList.
        List<SmdmAudienceBaseinfoIndustry> list = new ArrayList<>();
        // split drops trailing empty pieces but keeps inner ones, so "3, 7,,12," gives "3", " 7",
        // "", "12".
        for (String labelId : industyLabel.split(",")) {
            // Skips the empty inner piece, so that example yields ids 3, 7 and 12. A label of only
            // ", ," passes the check above but returns an empty list.
            if (StringUtils.isNotBlank(labelId)) {
                SmdmAudienceBaseinfoIndustry item = new SmdmAudienceBaseinfoIndustry();
                // trim turns " 7" into "7". A non-numeric piece, or one outside int range, makes
                // Integer.valueOf throw NumberFormatException, which escapes this method.
                item.setIndustryId(Integer.valueOf(labelId.trim()));
                list.add(item);
            }
        }
        return list;
    }

    /**
     * The topic labels picked in a query, one per id in the comma-separated {@code topicLabel}; null when none is
     * picked.
     */
    public List<SmdmAudienceBaseinfoTopic> queryTopics() {
        // Uses the same parse and null rule as queryIndustrys, applied to topicLabel. Each item
        // carries only topicId.
        if (StringUtils.isBlank(topicLabel)) {
            return null;
        }
        List<SmdmAudienceBaseinfoTopic> list = new ArrayList<>();
        for (String labelId : topicLabel.split(",")) {
            if (StringUtils.isNotBlank(labelId)) {
                SmdmAudienceBaseinfoTopic item = new SmdmAudienceBaseinfoTopic();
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
    public List<SmdmAudienceBaseinfoTrade> queryTrades() {
        // Parses tradeLabel the same way. For example, "4,,9" gives two items with tradeId 4 and
        // 9.
        if (StringUtils.isBlank(tradeLabel)) {
            return null;
        }
        List<SmdmAudienceBaseinfoTrade> list = new ArrayList<>();
        for (String labelId : tradeLabel.split(",")) {
            if (StringUtils.isNotBlank(labelId)) {
                SmdmAudienceBaseinfoTrade item = new SmdmAudienceBaseinfoTrade();
                item.setTradeId(Integer.valueOf(labelId.trim()));
                list.add(item);
            }
        }
        return list;
    }

    /**
     * The associations picked in a query, one per id in the comma-separated {@code associationLabel}; null when none is
     * picked.
     */
    public List<SmdmAssociationBaseinfo> queryAssociation() {
        // Follows the same rules as the other three: "5" gives one SmdmAssociationBaseinfo with
        // associationId 5, and "5,x" throws.
        if (StringUtils.isBlank(associationLabel)) {
            return null;
        }
        List<SmdmAssociationBaseinfo> list = new ArrayList<>();
        for (String labelId : associationLabel.split(",")) {
            if (StringUtils.isNotBlank(labelId)) {
                SmdmAssociationBaseinfo item = new SmdmAssociationBaseinfo();
                item.setAssociationId(Integer.valueOf(labelId.trim()));
                list.add(item);
            }
        }
        return list;
    }
}
