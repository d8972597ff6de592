/*
 * Holds one labelled count and its share of the group chat member total.
 */
package com.melritra.hiveboot.vo.companywechat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import lombok.Data;

@ApiModel
@Data
public class GroupChatMemberCountVO implements Serializable {
    @ApiModelProperty("名称")
    private String name;
    @ApiModelProperty("数量")
    private Integer value;
    /**
     * percent is text, so it must be formatted before it is set.
     */
    @ApiModelProperty("占比")
    private String percent;
}
