/*
 * Holds one overseas audience record, alongside list-valued fields such as emails, mobiles and
 * favoriteIds, and turns its comma-separated label strings into label objects. queryTopics and
 * queryTrades parse topicLabel and tradeLabel the same way into new items carrying only the id.
 * They leave topicLableList and tradeLableList untouched. Lombok generates the accessors, and
 * equals and hashCode include BaseBean's.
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

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmAbroadAudienceBaseinfo extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("详细地址")
    private String address;
    @ApiModelProperty("")
    private String company;
    @ApiModelProperty("国家")
    private String countryName;
    @ApiModelProperty("")
    private Integer dataLevel;
    @ApiModelProperty("")
    private String department;
    @ApiModelProperty("邮箱地址")
    private String email;
    @ApiModelProperty("")
    private List<String> emails;
    @ApiModelProperty("")
    private Date endLastUpdateTime;
    @ApiModelProperty("收藏夹id集合")
    private List<Integer> favoriteIds;
    @ApiModelProperty("")
    private String firstName;
    @ApiModelProperty("跟进人id")
    private Integer followUpId;
    @ApiModelProperty("跟进人姓名")
    private String followUpName;
    @ApiModelProperty("")
    private String ip;
    @ApiModelProperty("")
    private Integer isTeamFlag;
    @ApiModelProperty("")
    private String lastName;
    @ApiModelProperty("")
    private SmdmAbroadAudienceBaseinfoSpectacleLog log;
    @ApiModelProperty("手机")
    private String mobile;
    @ApiModelProperty("手机号码")
    private List<String> mobiles;
    @ApiModelProperty("")
    private String position;
    @ApiModelProperty("")
    private String preRegistSource;
    @ApiModelProperty("")
    private String preRegistSourceUrl;
    @ApiModelProperty("预登记时间")
    private Date preRegistTime;
    @ApiModelProperty("备注")
    private String remark;
    @ApiModelProperty("")
    private Integer sex;
    @ApiModelProperty("来源id，smdm_we_source.id")
    private Integer sourceId;
    @ApiModelProperty("来源名称")
    private String sourceName;
    @ApiModelProperty("状态")
    private Integer status;
    @ApiModelProperty("协会座机")
    private String tel;
    /**
     * Comma-separated topic ids, parsed by queryTopics; every non-blank piece must be an integer.
     */
    @ApiModelProperty("")
    private String topicLabel;
    @ApiModelProperty("")
    private List<SmdmAbroadAudienceBaseinfoTopic> topicLableList;
    /**
     * Comma-separated trade ids, parsed by queryTrades under the same rules as topicLabel.
     */
    @ApiModelProperty("")
    private String tradeLabel;
    @ApiModelProperty("")
    private List<SmdmAbroadAudienceBaseinfoTrade> tradeLableList;
    @ApiModelProperty("")
    private String web;
    @ApiModelProperty("")
    private String year;

    /**
     * The topic labels picked in a query, one per id in the comma-separated {@code topicLabel}; null when none is
     * picked.
     */
    public List<SmdmAbroadAudienceBaseinfoTopic> queryTopics() {
        // Blank or null gives null rather than an empty list, so callers must check for null; a
        // value such as ",," is not blank and yields an empty list.
        if (StringUtils.isBlank(topicLabel)) {
            return null;
        }
        List<SmdmAbroadAudienceBaseinfoTopic> list = new ArrayList<>();
        // Example: "3, 7,,9" splits to "3", " 7", "" and "9"; the empty piece is skipped and the
        // rest are trimmed, giving ids 3, 7 and 9. Duplicates are kept.
        for (String labelId : topicLabel.split(",")) {
            if (StringUtils.isNotBlank(labelId)) {
                SmdmAbroadAudienceBaseinfoTopic item = new SmdmAbroadAudienceBaseinfoTopic();
                // Integer.valueOf throws NumberFormatException on a non-numeric piece such as "a",
                // which ends the whole parse.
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
    public List<SmdmAbroadAudienceBaseinfoTrade> queryTrades() {
        // Same rules as queryTopics: blank gives null, empty pieces are skipped, and pieces are
        // trimmed before parsing.
        if (StringUtils.isBlank(tradeLabel)) {
            return null;
        }
        List<SmdmAbroadAudienceBaseinfoTrade> list = new ArrayList<>();
        for (String labelId : tradeLabel.split(",")) {
            if (StringUtils.isNotBlank(labelId)) {
                SmdmAbroadAudienceBaseinfoTrade item = new SmdmAbroadAudienceBaseinfoTrade();
                item.setTradeId(Integer.valueOf(labelId.trim()));
                list.add(item);
            }
        }
        return list;
    }
}
