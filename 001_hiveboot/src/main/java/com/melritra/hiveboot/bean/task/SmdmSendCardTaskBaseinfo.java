/*
 * Lombok @Data bean that ties one addressee and mobile number to a task through taskId and to a
 * team business through teamBusinessId; equals and hashCode include BaseBean's fields because of
 * callSuper.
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
public class SmdmSendCardTaskBaseinfo extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("")
    private String addressee;
    @ApiModelProperty("手机")
    private String mobile;
    @ApiModelProperty("任务Id")
    private Integer taskId;
    @ApiModelProperty("团体企业id")
    private Integer teamBusinessId;
}
