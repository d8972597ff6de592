/*
 * Paging request parameter carrying page number and size, a message id, a message type and a
 * search keyword, all nullable, with Lombok-generated accessors.
 */
package com.melritra.hiveboot.param.companywechat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel
@Data
public class FindRadarDetailsParam {
    @ApiModelProperty("页码")
    private Integer pageNum;
    @ApiModelProperty("每页条数")
    private Integer pageSize;
    @ApiModelProperty("消息id")
    private Integer msgId;
    @ApiModelProperty("消息类型")
    private Integer msgType;
    @ApiModelProperty("搜索关键字")
    private String searchKey;
}
