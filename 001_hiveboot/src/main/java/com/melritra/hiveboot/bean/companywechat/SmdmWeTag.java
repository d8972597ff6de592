/*
 * Holds one tag: its id, the group it sits in, a name, a tag id and a creation time. Lombok
 * supplies the accessors, a builder, and both an all-arguments and a no-arguments constructor.
 */
package com.melritra.hiveboot.bean.companywechat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SmdmWeTag {

    @ApiModelProperty("主键id")
    private String id;
    @ApiModelProperty("创建时间")
    private Date createTime;
    @ApiModelProperty("")
    private String groupId;
    @ApiModelProperty("真实姓名")
    private String name;
    /**
     * Stored as a String apart from id, so the two can carry different identifiers.
     */
    @ApiModelProperty("标签id")
    private String tagId;
}
