/*
 * Holds one group chat for API responses: its string chat id, name, owner, notice, creation time
 * and member count.
 */
package com.melritra.hiveboot.vo.companywechat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@ApiModel
@Data
public class GroupChatVO implements Serializable {
    @ApiModelProperty("群id")
    private String chatId;
    @ApiModelProperty("群名称")
    private String name;
    @ApiModelProperty("群主")
    private String owner;
    @ApiModelProperty("群公告")
    private String notice;
    @ApiModelProperty("创建时间")
    private Date createTime;
    /**
     * This is a boxed Integer, so an unset count is null rather than 0.
     */
    @ApiModelProperty("群成员数")
    private Integer memberNum;
}
