/*
 * Holds one tracked link message for API responses, with its target URL and two click figures: how
 * many distinct customers opened it and how many opens there were in total.
 */
package com.melritra.hiveboot.vo.companywechat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import lombok.Data;

@ApiModel
@Data
public class RadarInfoVO implements Serializable {
    @ApiModelProperty("消息id")
    private Long id;
    @ApiModelProperty("标题")
    private String title;
    @ApiModelProperty("链接")
    private String toUrl;
    @ApiModelProperty("内容")
    private String content;
    @ApiModelProperty("点击客户数")
    private Integer openCustomerNum;
    @ApiModelProperty("点击次数")
    private Integer openNum;
    /**
     * createTime is text here, unlike the Date in GroupChatVO.
     */
    @ApiModelProperty("创建时间")
    private String createTime;
}
