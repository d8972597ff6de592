/*
 * Combines a filter with per-contact result figures for the work achievement board. The task id or
 * ids and the date range describe what to count. The remaining fields hold one contact user's
 * totals, such as calls, call duration, pre-registrations and companies contacted. It has no
 * conversion method, so every field is set through the Lombok setters.
 */
package com.melritra.hiveboot.vo.contact;

import com.melritra.common.vo.BaseVO;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import java.util.List;
import lombok.Data;

/**
 * 工作业绩看板（每个联络人一行）
 */
@ApiModel
@Data
public class ContactUserAchievementVO extends BaseVO {
    @ApiModelProperty("任务id")
    private Integer taskId;
    /**
     * Sits beside the single taskId, so a request can name several tasks at once; which of the two
     * a query reads is up to the caller.
     */
    @ApiModelProperty("任务ids")
    private List<Integer> taskIds;
    @ApiModelProperty("开始日期")
    private Date startDate;
    @ApiModelProperty("结束日期")
    private Date endDate;
    @ApiModelProperty("用户id")
    private Integer userId;
    @ApiModelProperty("姓名")
    private String userName;
    @ApiModelProperty("预登记人数")
    private Integer preRegisterNum;
    @ApiModelProperty("已联络人数")
    private Integer contactCompleteTotal;
    @ApiModelProperty("工作台加微信总数")
    private Integer addWxTotal;
    @ApiModelProperty("接通数量")
    private Integer callCompleteTotal;
    @ApiModelProperty("通话总时长")
    private Integer callDurationTotal;
    @ApiModelProperty("意向人数")
    private Integer intentionTotal;
    @ApiModelProperty("扩邀人数")
    private Integer invitingTotal;
    @ApiModelProperty("核实信息数")
    private Integer checkTotal;
    @ApiModelProperty("通话次数")
    private Integer callTotal;
    @ApiModelProperty("联络公司数")
    private Integer contactBusinessTotal;
}
