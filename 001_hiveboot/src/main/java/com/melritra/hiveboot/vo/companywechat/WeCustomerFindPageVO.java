/*
 * Holds one customer row for a paged listing: external id, name, avatar, click count, first click
 * time and tags.
 */
package com.melritra.hiveboot.vo.companywechat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.util.Date;
import java.util.List;
import lombok.Data;

@ApiModel
@Data
public class WeCustomerFindPageVO implements Serializable {
    @ApiModelProperty("客户id")
    private String externalUserid;
    @ApiModelProperty("客户名称")
    private String name;
    @ApiModelProperty("头像")
    private String avatar;
    @ApiModelProperty("点击次数")
    private Integer openNum;
    @ApiModelProperty("首次点击时间")
    private Date createTime;
    /**
     * Each tag is a full WeTagVO, so its group and time come along with it.
     */
    @ApiModelProperty("标签")
    private List<WeTagVO> tags;
}
