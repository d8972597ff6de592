/*
 * Holds a tag group with its tags for API responses; id and groupId are separate String fields,
 * and createTime is text.
 */
package com.melritra.hiveboot.vo.companywechat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.util.List;
import lombok.Data;

@ApiModel
@Data
public class WeTagGroupVO implements Serializable {
    @ApiModelProperty("主键id")
    private String id;
    @ApiModelProperty("标签组id")
    private String groupId;
    @ApiModelProperty("标签组名称")
    private String groupName;
    @ApiModelProperty("创建时间")
    private String createTime;
    /**
     * Each nested WeTagVO also carries groupId and groupName.
     */
    @ApiModelProperty("标签")
    private List<WeTagVO> weTags;
}
