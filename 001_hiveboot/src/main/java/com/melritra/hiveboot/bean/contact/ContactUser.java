package com.melritra.hiveboot.bean.contact;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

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
    @ApiModelProperty("")
    private List<SmdmContactPool> list;
    @ApiModelProperty("手机")
    private String mobile;
    @ApiModelProperty("真实姓名")
    private String name;
    @ApiModelProperty("")
    private Integer pageIndex;
    @ApiModelProperty("职位")
    private String positionName;
    @ApiModelProperty("")
    private Integer staffId;
    @ApiModelProperty("任务Id")
    private Integer taskId;
    @ApiModelProperty("")
    private List<Integer> taskIdList;
    @ApiModelProperty("")
    private String taskIds;
    @ApiModelProperty("")
    private String telphone;
    @ApiModelProperty("1：参观团 2：商协会")
    private Integer type;
}
