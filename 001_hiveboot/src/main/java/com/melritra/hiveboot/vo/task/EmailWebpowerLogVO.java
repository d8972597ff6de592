/*
 * Carries one recipient's log row of a mailing to the API: which mailing it belongs to, the
 * address, whether it was delivered and how many clicks it drew. Lombok @Data makes the accessors,
 * and equality skips BaseVO's fields.
 */
package com.melritra.hiveboot.vo.task;

import com.melritra.common.vo.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * webpower邮件日志展示对象: one recipient of a mailing.
 */
@ApiModel
@Data
@EqualsAndHashCode(callSuper = false)
public class EmailWebpowerLogVO extends BaseVO {

    @ApiModelProperty("主键id")
    private Integer id;

    @ApiModelProperty("webpower邮件id")
    private Integer mailingId;

    @ApiModelProperty("webpower邮件名称")
    private String mailingName;

    @ApiModelProperty("收件邮箱")
    private String email;

    @ApiModelProperty("送达状态：1已送达")
    private Integer deliveredStatus;

    @ApiModelProperty("点击次数")
    private Integer clickCount;

    @ApiModelProperty("创建时间")
    private Date createTime;
}
