/*
 * Data bean for one sent-text record: content, recieverPhone, sendStatus and sendUserId. Lombok
 * generates accessors, and equals/hashCode include BaseBean's fields because callSuper is true.
 */
package com.melritra.hiveboot.bean.template.sms;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmSmsLog extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("文本内容")
    private String content;
    @ApiModelProperty("")
    private String recieverPhone;
    @ApiModelProperty("发送状态")
    private Integer sendStatus;
    @ApiModelProperty("发送人id")
    private Integer sendUserId;
}
