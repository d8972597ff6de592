/*
 * Carries one mailing-address entry of a card-sending task to the API. It is tied to its task by
 * taskId and to a visiting group by teamBusinessId, with the group's name alongside. Lombok @Data
 * makes the accessors, and equality skips BaseVO's fields.
 */
package com.melritra.hiveboot.vo.task;

import com.melritra.common.vo.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 寄证任务下的邮寄信息展示对象
 */
@ApiModel
@Data
@EqualsAndHashCode(callSuper = false)
public class SendCardTaskBaseinfoVO extends BaseVO {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("寄证任务id")
    private Integer taskId;
    @ApiModelProperty("参观团id")
    private Integer teamBusinessId;
    @ApiModelProperty("参观团名称")
    private String teamBusinessName;
    @ApiModelProperty("收件人")
    private String addressee;
    @ApiModelProperty("手机号码")
    private String mobile;
    @ApiModelProperty("创建人")
    private String createBy;
    @ApiModelProperty("创建时间")
    private Date createTime;
}
