/*
 * Holds one per-recipient report row for an email task: the delivery outcome and its error reason,
 * 0/1 flags for open, click, unsubscribe and complaint, and audit fields. Lombok generates the
 * accessors, equals, hashCode, toString, a no-arg constructor, an all-args constructor and a
 * builder, and @ApiModel exposes the fields in the Swagger model.
 */
package com.melritra.hiveboot.bean.ldcx;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

@Builder
@ApiModel
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SmdmEmailLDCXReport extends BaseBean {

    @ApiModelProperty("id")
    private Long id;

    @ApiModelProperty("邮件id")
    private Long mid;

    @ApiModelProperty("邮件任务id")
    private String taskId;

    @ApiModelProperty("目标邮件地址")
    private String targetEmail;

    @ApiModelProperty("到达状态 success：已发送，bounce:bad-mailbox：无效地址，bounce:soft：软弹回， bounce:hard：硬弹回")
    private String deliveredStatus;

    @ApiModelProperty("发送错误原因")
    private String dns;

    /**
     * The status flags are boxed Integers, so an unset flag is null, which is distinct from 0.
     */
    @ApiModelProperty("打开状态，0：未打开， 1：已打开")
    private Integer openStatus;

    @ApiModelProperty("点击状态 0：未点击， 1：已点击")
    private Integer clickStatus;

    @ApiModelProperty("退订状态 0：未退订， 1：已退订")
    private Integer unsubscriptionsStatus;

    @ApiModelProperty("投诉状态 0：未投诉， 1：已投诉")
    private Integer complaintsStatus;

    @ApiModelProperty("创建时间")
    private Date createTime;

    @ApiModelProperty("创建人")
    private String createBy;

    @ApiModelProperty("最后更新时间")
    private Date lastUpdateTime;

    @ApiModelProperty("最后更新人")
    private String lastUpdateBy;

    /**
     * Unlike the fields above, taskIds and detialType carry no ApiModelProperty text, and taskIds
     * holds Integers while taskId is a String.
     */
    private Integer[] taskIds;

    private Integer detialType;

}
