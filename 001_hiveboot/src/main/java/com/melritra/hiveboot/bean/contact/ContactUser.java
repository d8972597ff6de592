/*
 * Carries one contact person, with company, department, position and contact details, together
 * with data about a contact task and one contact attempt: status, time, call length, remark and
 * recording. It also holds paging and list fields. Lombok generates the accessors, and
 * equals/hashCode include the BaseBean fields.
 */
package com.melritra.hiveboot.bean.contact;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class ContactUser extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("公司名")
    private String businessName;
    @ApiModelProperty("部门")
    private String departmentName;
    @ApiModelProperty("")
    private Integer detailStatus;
    @ApiModelProperty("")
    private String detailStatusName;
    @ApiModelProperty("邮箱地址")
    private String email;
    /**
     * A nested list of pool entries that travels with this object.
     */
    @ApiModelProperty("")
    private List<SmdmContactPool> list;
    @ApiModelProperty("手机")
    private String mobile;
    @ApiModelProperty("真实姓名")
    private String name;
    /**
     * Paging input carried on the same object as the record data.
     */
    @ApiModelProperty("")
    private Integer pageIndex;
    @ApiModelProperty("职位")
    private String positionName;
    @ApiModelProperty("")
    private Integer staffId;
    @ApiModelProperty("任务Id")
    private Integer taskId;
    /**
     * Task ids as a list of integers, beside taskIds as a single string and taskId as one value;
     * nothing here keeps them consistent.
     */
    @ApiModelProperty("")
    private List<Integer> taskIdList;
    @ApiModelProperty("")
    private String taskIds;
    @ApiModelProperty("")
    private String telphone;
    @ApiModelProperty("1：参观团 2：商协会")
    private Integer type;
    @ApiModelProperty("任务名称")
    private String taskName;
    @ApiModelProperty("联络状态")
    private Integer contactStatus;
    @ApiModelProperty("联络时间")
    private Date contactDate;
    /**
     * Whole seconds as an Integer, so fractions of a second cannot be held.
     */
    @ApiModelProperty("通话时长（秒）")
    private Integer callDuration;
    @ApiModelProperty("联络备注")
    private String remark;
    @ApiModelProperty("联络人")
    private String userName;
    @ApiModelProperty("录音地址")
    private String recordUrl;
}
