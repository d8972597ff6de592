/*
 * Holds one meeting row with name, number and serial number, plus update author and time;
 * @EqualsAndHashCode(callSuper = true) makes equality also compare the fields inherited from
 * BaseBean.
 */
package com.melritra.hiveboot.bean.audience;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmTeamMeeting extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("真实姓名")
    private String name;
    @ApiModelProperty("届数")
    private Integer number;
    @ApiModelProperty("会议序号")
    private Integer serialNo;
    @ApiModelProperty("")
    private String updateBy;
    @ApiModelProperty("")
    private Date updateTime;
}
