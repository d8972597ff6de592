/*
 * Lombok @Data bean for a log row that links a person (id, name, type, company, department,
 * position, mobile and a customer id) to a task through taskId, with separate send status and
 * status integers; equals and hashCode also compare BaseBean's fields.
 */
package com.melritra.hiveboot.bean.task;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmSmsMwLog extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("人员id")
    private Integer baseinfoId;
    @ApiModelProperty("")
    private String baseinfoName;
    @ApiModelProperty("")
    private Integer baseinfoType;
    @ApiModelProperty("公司名")
    private String businessName;
    @ApiModelProperty("")
    private String custId;
    @ApiModelProperty("")
    private String department;
    @ApiModelProperty("手机")
    private String mobile;
    @ApiModelProperty("")
    private String position;
    @ApiModelProperty("发送状态")
    private Integer sendStatus;
    @ApiModelProperty("状态")
    private Integer status;
    @ApiModelProperty("任务Id")
    private Integer taskId;
}
