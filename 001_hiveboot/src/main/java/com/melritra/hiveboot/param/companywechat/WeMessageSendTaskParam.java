/*
 * Paging and filter parameter for message send tasks: message type (0 welcome message, 1 mass
 * message), search keyword, send type, review status, and a start and end time range.
 */
package com.melritra.hiveboot.param.companywechat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import lombok.Data;

@ApiModel
@Data
public class WeMessageSendTaskParam {
    @ApiModelProperty("页码")
    private Integer pageNum;
    @ApiModelProperty("每页条数")
    private Integer pageSize;
    @ApiModelProperty("消息类型 0:欢迎语 1:群发消息")
    private Integer msgType;
    @ApiModelProperty("搜索关键字")
    private String searchKey;
    @ApiModelProperty("发送方式")
    private Integer sendType;
    @ApiModelProperty("审核状态")
    private Integer checkStatus;
    @ApiModelProperty("开始时间")
    private Date startTime;
    @ApiModelProperty("结束时间")
    private Date endTime;
}
