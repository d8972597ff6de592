/*
 * Carries one contact log entry: the task, pool entry, staff and user involved, the contact mode
 * and status codes, call duration, recording URL and remark. It also holds the fields beginOfDay,
 * endOfDay, targetIds, total and year. Lombok supplies the accessors, and equality includes the
 * BaseBean fields because of callSuper = true.
 */
package com.melritra.hiveboot.bean.contact;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmContactLog extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("")
    private Date beginOfDay;
    @ApiModelProperty("通话时长")
    private Integer callDuration;
    @ApiModelProperty("呼叫目标")
    private String callGoal;
    @ApiModelProperty("")
    private Integer contactStatus;
    @ApiModelProperty("")
    private Integer detailStatus;
    @ApiModelProperty("")
    private Date endOfDay;
    @ApiModelProperty("")
    private String mainUniqueId;
    /**
     * Held as a String, so the codes are the text "1", "2" and "3" rather than numbers.
     */
    @ApiModelProperty("联系方式（1：打电话，2：发邮件，3：发短信）")
    private String mode;
    @ApiModelProperty("")
    private String modeInformation;
    @ApiModelProperty("届数")
    private Integer number;
    @ApiModelProperty("")
    private String platform;
    @ApiModelProperty("")
    private Integer poolId;
    /**
     * A Boolean wrapper, so it can be null as well as true or false.
     */
    @ApiModelProperty("")
    private Boolean preRegistFlag;
    @ApiModelProperty("")
    private String preRegistSourceKey;
    @ApiModelProperty("通话录音地址")
    private String recordUrl;
    @ApiModelProperty("备注")
    private String remark;
    @ApiModelProperty("")
    private Integer staffId;
    @ApiModelProperty("状态")
    private Integer status;
    @ApiModelProperty("")
    private List<Integer> targetIds;
    @ApiModelProperty("任务Id")
    private Integer taskId;
    @ApiModelProperty("")
    private Integer total;
    /**
     * Integer codes: 1 for visiting delegations, 2 for business associations.
     */
    @ApiModelProperty("1：参观团 2：商协会")
    private Integer type;
    @ApiModelProperty("员工id")
    private Integer userId;
    @ApiModelProperty("呼叫人员")
    private String userName;
    @ApiModelProperty("")
    private Integer year;
}
