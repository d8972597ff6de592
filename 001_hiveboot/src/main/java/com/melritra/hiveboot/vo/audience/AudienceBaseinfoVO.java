/*
 * Presents a domestic ordinary audience record. conversion copies the same-named
 * SmdmAudienceBaseinfo properties, and any field the record lacks has to be set through the Lombok
 * setters. Each place level is carried as an id plus a display name. Each tag kind is carried both
 * as a comma-separated id string and as a list. tradeLable and total are marked as statistics
 * fields, holding a trade tag and a head count rather than one person's data.
 */
package com.melritra.hiveboot.vo.audience;

import com.melritra.common.utils.BeanHelper;
import com.melritra.common.vo.BaseVO;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoIndustry;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoTopic;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoTrade;
import com.melritra.hiveboot.vo.association.AssociationBaseinfoVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 普通观众展示对象
 */
@ApiModel
@Data
public class AudienceBaseinfoVO extends BaseVO {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("真实姓名")
    private String name;
    @ApiModelProperty("性别")
    private String sex;
    @ApiModelProperty("手机")
    private String mobile;
    @ApiModelProperty("邮箱地址")
    private String email;
    @ApiModelProperty("座机")
    private String telphone;
    @ApiModelProperty("公司传真")
    private String fax;
    @ApiModelProperty("微信")
    private String weixin;
    @ApiModelProperty("客户QQ")
    private String qq;
    @ApiModelProperty("公司名")
    private String businessName;
    @ApiModelProperty("部门")
    private String departmentName;
    @ApiModelProperty("职位")
    private String positionName;
    /**
     * Each place level comes as an id and a name, e.g. countryId with countryName. Changing one
     * without the other leaves them disagreeing.
     */
    @ApiModelProperty("国家id")
    private Integer countryId;
    @ApiModelProperty("国家")
    private String countryName;
    @ApiModelProperty("省id")
    private Integer provinceId;
    @ApiModelProperty("省份名称")
    private String provinceName;
    @ApiModelProperty("市id")
    private Integer cityId;
    @ApiModelProperty("城市名称")
    private String cityName;
    @ApiModelProperty("区县id")
    private Integer areaId;
    @ApiModelProperty("区县名称")
    private String areaName;
    @ApiModelProperty("详细地址")
    private String address;
    @ApiModelProperty("保护级别(1:普通,2:重要,3:特殊)")
    private Integer protectionLevel;
    @ApiModelProperty("跟进人id")
    private Integer followUpId;
    @ApiModelProperty("跟进人姓名")
    private String followUpName;
    @ApiModelProperty("来源id")
    private Integer sourceId;
    @ApiModelProperty("来源名称")
    private String sourceName;
    /**
     * Spelled statuts, so the same-named copy in conversion fills it only from a source property
     * with exactly that name.
     */
    @ApiModelProperty("状态")
    private Integer statuts;
    @ApiModelProperty("备注")
    private String remark;
    @ApiModelProperty("上届参展届数")
    private Integer lastExhibitorNumber;
    @ApiModelProperty("主营业务")
    private String mainBusiness;
    @ApiModelProperty("企业规模")
    private String companyScale;
    @ApiModelProperty("是否大企业")
    private String bigCompany;
    @ApiModelProperty("审核结果")
    private Integer checkResult;
    @ApiModelProperty("是否完善")
    private Integer isCompleted;
    /**
     * Industry ids joined by commas, e.g. "2,5". The list fields below are separate, and nothing
     * here derives them from these strings.
     */
    @ApiModelProperty("行业标签id，逗号分隔")
    private String industyLabel;
    @ApiModelProperty("话题标签id，逗号分隔")
    private String topicLabel;
    @ApiModelProperty("商圈标签id，逗号分隔")
    private String tradeLabel;
    @ApiModelProperty("协会标签id，逗号分隔")
    private String associationLabel;
    @ApiModelProperty("行业标签")
    private List<SmdmAudienceBaseinfoIndustry> industyLableList;
    @ApiModelProperty("话题标签")
    private List<SmdmAudienceBaseinfoTopic> topicLableList;
    @ApiModelProperty("商圈标签")
    private List<SmdmAudienceBaseinfoTrade> tradeLableList;
    /**
     * Holds AssociationBaseinfoVO objects for the communities named by associationLabel, whereas
     * the other tag lists hold bean types directly.
     */
    @ApiModelProperty("协会")
    private List<AssociationBaseinfoVO> associationBaseinfoList;
    @ApiModelProperty("兴趣id")
    private List<Integer> interestIds;
    @ApiModelProperty("预登记渠道")
    private String preRegistSource;
    @ApiModelProperty("预登记渠道代码")
    private String preRegistSourceKey;
    @ApiModelProperty("预登记链接")
    private String preRegistSourceUrl;
    /**
     * A String, while createTime and lastUpdateTime stay Date.
     */
    @ApiModelProperty("预登记时间")
    private String preRegistTime;
    @ApiModelProperty("预登记ip")
    private String preRegistIp;
    @ApiModelProperty("微信unionid")
    private String unionid;
    /**
     * A statistics field, distinct from the comma-separated tradeLabel above despite the
     * near-identical spelling.
     */
    @ApiModelProperty("统计：行业标签")
    private String tradeLable;
    @ApiModelProperty("统计：人数")
    private Integer total;
    @ApiModelProperty("创建人")
    private String createBy;
    @ApiModelProperty("创建时间")
    private Date createTime;
    @ApiModelProperty("最后修改人")
    private String lastUpdateBy;
    @ApiModelProperty("最后修改时间")
    private Date lastUpdateTime;

    /**
     * Copies the same-named properties of the audience record; preRegistTime (a Date there) is set by the caller.
     */
    public void conversion(SmdmAudienceBaseinfo info) {
        if (info != null) {
            // Null input is skipped, so fields keep any values set before the call.
            BeanHelper.copyProperties(info, this);
        }
    }
}
