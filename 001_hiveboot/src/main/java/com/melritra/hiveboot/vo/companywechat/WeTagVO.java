/*
 * Holds one tag for API responses: its ids, its name, its group's id and name, a customer id and a
 * creation time, all as String.
 */
package com.melritra.hiveboot.vo.companywechat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import lombok.Data;

@ApiModel
@Data
public class WeTagVO implements Serializable {
    @ApiModelProperty("主键id")
    private String id;
    @ApiModelProperty("标签id")
    private String tagId;
    @ApiModelProperty("标签名称")
    private String name;
    @ApiModelProperty("标签组id")
    private String groupId;
    @ApiModelProperty("标签组名称")
    private String groupName;
    /**
     * When set, externalUserid ties the tag to one customer.
     */
    @ApiModelProperty("客户id")
    private String externalUserid;
    @ApiModelProperty("创建时间")
    private String createTime;
}
