/*
 * Data holder for a person entry carrying teamBusinessId, mobile, card number and visit fields.
 * Lombok's @Data generates the accessors and toString, and with callSuper = true, equals and
 * hashCode also take in BaseBean's result.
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
public class SmdmTeamBusinessStaffInfo extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("")
    private String cardNo;
    @ApiModelProperty("")
    private Integer isMaster;
    @ApiModelProperty("")
    private String meetingSerialNoStr;
    @ApiModelProperty("手机")
    private String mobile;
    @ApiModelProperty("届数")
    private Integer number;
    @ApiModelProperty("")
    private Integer staffInfoId;
    @ApiModelProperty("是否同步")
    private Boolean sync;
    @ApiModelProperty("团体企业id")
    private Integer teamBusinessId;
    /**
     * The visit date is kept as a String, and isMaster is an Integer rather than a boolean, so
     * either may be null.
     */
    @ApiModelProperty("")
    private String visitDate;
    @ApiModelProperty("")
    private Integer visitGroupUserId;
}
