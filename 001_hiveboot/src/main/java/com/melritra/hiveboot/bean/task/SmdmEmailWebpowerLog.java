/*
 * Data bean for a webpower mailing log entry for one recipient email, with mailing id and name, a
 * delivery status code and a click count. Lombok generates the accessors and an equality that
 * includes BaseBean's fields.
 */
package com.melritra.hiveboot.bean.task;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmEmailWebpowerLog extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("")
    private Integer mailingId;
    @ApiModelProperty("")
    private String mailingName;
    @ApiModelProperty("收件邮箱")
    private String email;
    @ApiModelProperty("送达状态：1已送达")
    private Integer deliveredStatus;
    @ApiModelProperty("点击次数")
    private Integer clickCount;
}
