/*
 * Bean for a person record tied to a company, with contact details, a follow-up owner and times,
 * task and pool ids, a type code and an id list. Lombok supplies the accessors, a builder, and
 * both a no-args and an all-args constructor, and callSuper makes equals and hashCode also compare
 * the BaseBean part. No field declares a default, so any field not set on the builder stays null.
 */
package com.melritra.hiveboot.bean.audience;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SmdmPotentialAddWxAudience extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("人员id")
    private Integer baseinfoId;
    @ApiModelProperty("公司名")
    private String businessName;
    @ApiModelProperty("巴士联系人")
    private String contact;
    @ApiModelProperty("部门")
    private String departmentName;
    @ApiModelProperty("客户id")
    private String externalUserid;
    @ApiModelProperty("跟进人id")
    private Integer followUpId;
    @ApiModelProperty("跟进人姓名")
    private String followUpName;
    @ApiModelProperty("")
    private Date followUpTime;
    @ApiModelProperty("删除时传的id")
    private List<Integer> ids;
    @ApiModelProperty("手机")
    private String mobile;
    @ApiModelProperty("真实姓名")
    private String name;
    @ApiModelProperty("")
    private Integer newFollowUpId;
    @ApiModelProperty("")
    private Integer poolId;
    @ApiModelProperty("职位")
    private String positionName;
    @ApiModelProperty("备注")
    private String remark;
    @ApiModelProperty("任务Id")
    private Integer taskId;
    @ApiModelProperty("1：参观团 2：商协会")
    private Integer type;
    @ApiModelProperty("")
    private String updateBy;
    @ApiModelProperty("")
    private Date updateTime;
    @ApiModelProperty("")
    private String weNo;

    @ApiModelProperty("创建人")
    private String createBy;

    @ApiModelProperty("创建时间")
    private Date createTime;
}
