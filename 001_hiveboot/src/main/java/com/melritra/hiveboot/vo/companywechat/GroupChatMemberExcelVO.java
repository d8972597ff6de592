/*
 * Flat export row for a group chat member: the fields of GroupChatMemberVO without id and
 * sourceKey, with tags held as one String instead of a list.
 */
package com.melritra.hiveboot.vo.companywechat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class GroupChatMemberExcelVO implements Serializable {
    @ApiModelProperty("成员名称")
    private String name;
    @ApiModelProperty("入群时间")
    private String joinTime;
    @ApiModelProperty("入群方式")
    private String joinSence;
    @ApiModelProperty("来源")
    private String sourceName;
    @ApiModelProperty("标签")
    private String tags;
}
