/*
 * Request parameter holding a start and end time, with Lombok @Data generating accessors, equals,
 * hashCode and toString.
 */
package com.melritra.hiveboot.param.companywechat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import lombok.Data;

@ApiModel
@Data
public class BehaviorDataParam {
    @ApiModelProperty("开始时间")
    private Date startTime;
    @ApiModelProperty("结束时间")
    private Date endTime;
}
