/*
 * Presents an overseas ordinary audience record to API clients, filled by conversion from
 * SmdmAbroadAudienceBaseinfo. Tag data appears twice: as comma-separated id strings and as lists
 * of topic and trade entries. Nothing in this class keeps the two forms in step, so whoever sets
 * one must set the other to match.
 */
package com.melritra.hiveboot.vo.audience;

import com.melritra.common.utils.BeanHelper;
import com.melritra.common.vo.BaseVO;
import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfoTopic;
import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfoTrade;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 海外普通观众展示对象
 */
@ApiModel
@Data
public class AbroadAudienceBaseinfoVO extends BaseVO {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("名")
    private String firstName;
    @ApiModelProperty("姓")
    private String lastName;
    @ApiModelProperty("性别")
    private Integer sex;
    @ApiModelProperty("手机")
    private String mobile;
    @ApiModelProperty("电话")
    private String tel;
    @ApiModelProperty("邮箱")
    private String email;
    @ApiModelProperty("公司")
    private String company;
    @ApiModelProperty("部门")
    private String department;
    @ApiModelProperty("职位")
    private String position;
    @ApiModelProperty("国家")
    private String countryName;
    @ApiModelProperty("地址")
    private String address;
    @ApiModelProperty("网址")
    private String web;
    @ApiModelProperty("数据等级")
    private Integer dataLevel;
    @ApiModelProperty("是否组团")
    private Integer isTeamFlag;
    @ApiModelProperty("跟进人id")
    private Integer followUpId;
    @ApiModelProperty("跟进人姓名")
    private String followUpName;
    @ApiModelProperty("来源id")
    private Integer sourceId;
    @ApiModelProperty("来源名称")
    private String sourceName;
    @ApiModelProperty("状态")
    private Integer status;
    @ApiModelProperty("备注")
    private String remark;
    @ApiModelProperty("年份")
    private String year;
    @ApiModelProperty("ip")
    private String ip;
    /**
     * Topic ids joined by commas, e.g. "3,7" for two tags. The matching entries travel separately
     * in topicLableList, and this class never derives one from the other.
     */
    @ApiModelProperty("话题标签id，逗号分隔")
    private String topicLabel;
    /**
     * Uses the same comma-separated form as topicLabel, but for trade-area ids, and is paired with
     * tradeLableList.
     */
    @ApiModelProperty("商圈标签id，逗号分隔")
    private String tradeLabel;
    @ApiModelProperty("话题标签")
    private List<SmdmAbroadAudienceBaseinfoTopic> topicLableList;
    @ApiModelProperty("商圈标签")
    private List<SmdmAbroadAudienceBaseinfoTrade> tradeLableList;
    @ApiModelProperty("预登记渠道")
    private String preRegistSource;
    @ApiModelProperty("预登记链接")
    private String preRegistSourceUrl;
    /**
     * A String, while createTime and lastUpdateTime are Date, so its text format is decided by
     * whoever sets it.
     */
    @ApiModelProperty("预登记时间")
    private String preRegistTime;
    @ApiModelProperty("创建人")
    private String createBy;
    @ApiModelProperty("创建时间")
    private Date createTime;
    @ApiModelProperty("最后修改人")
    private String lastUpdateBy;
    @ApiModelProperty("最后修改时间")
    private Date lastUpdateTime;

    /**
     * Copies the same-named properties of the overseas audience record; preRegistTime (a Date there) is set by the
     * caller.
     */
    public void conversion(SmdmAbroadAudienceBaseinfo info) {
        // A null record is skipped, leaving all fields as they were.
        if (info != null) {
            BeanHelper.copyProperties(info, this);
        }
    }
}
