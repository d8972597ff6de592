/*
 * Holds one meeting registration record with creation time, number, serial number and a staff-info
 * id; @Builder builds through the all-args constructor, and @NoArgsConstructor keeps an empty
 * constructor alongside it.
 */
package com.melritra.hiveboot.bean.audience;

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
public class SmdmTeamMeetingRegistRecord {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("创建时间")
    private Date createTime;
    @ApiModelProperty("届数")
    private Integer number;
    @ApiModelProperty("会议序号")
    private Integer serialNo;
    @ApiModelProperty("")
    private Integer teamBusinessStaffInfoId;
}
