/*
 * Carries one contact task as a Lombok @Data bean whose equals and hashCode include BaseBean's
 * fields. Most fields describe the task itself: exhibit, session number, year, dates, target,
 * templates, contact mode and assigned employee. The last six Integer fields are annotated as
 * computed counts rather than table columns. SmdmContactTaskExample filters these rows by columns
 * such as mode, status, target_id, task_status and year.
 */
package com.melritra.hiveboot.bean.contact;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmContactTask extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("")
    private Date beginDate;
    /**
     * createUserIds, emailTemplateIds and smsTemplateIds each hold several ids packed into one
     * String rather than a list.
     */
    @ApiModelProperty("")
    private String createUserIds;
    @ApiModelProperty("")
    private String emailTemplateIds;
    @ApiModelProperty("")
    private String endDateText;
    @ApiModelProperty("")
    private String exhibitName;
    @ApiModelProperty("")
    private String format;
    @ApiModelProperty("")
    private Integer helpTemplateId;
    /**
     * The mode codes are text, "1" call, "2" email and "3" SMS, so
     * SmdmContactTaskExample.andModeEqualTo must be given the string "2", not a number.
     */
    @ApiModelProperty("联系方式（1：打电话，2：发邮件，3：发短信）")
    private String mode;
    @ApiModelProperty("真实姓名")
    private String name;
    @ApiModelProperty("届数")
    private Integer number;
    @ApiModelProperty("")
    private Integer questionnaireId;
    @ApiModelProperty("")
    private String smsTemplateIds;
    @ApiModelProperty("状态")
    private Integer status;
    @ApiModelProperty("")
    private Integer targetId;
    @ApiModelProperty("")
    private String targetName;
    @ApiModelProperty("")
    private Integer taskAssociatedType;
    @ApiModelProperty("")
    private Integer taskStatus;
    @ApiModelProperty("1：参观团 2：商协会")
    private Integer type;
    @ApiModelProperty("员工id")
    private Integer userId;
    @ApiModelProperty("")
    private Integer year;
    @ApiModelProperty("")
    private Date endDate;
    /**
     * This field and the five after it are annotated as statistics (staff totals and task counts
     * by state), not table columns.
     */
    @ApiModelProperty("任务人员总数（统计值，非表字段）")
    private Integer totalStaffAll;
    @ApiModelProperty("已联络人员数（统计值，非表字段）")
    private Integer totalStaffComplete;
    @ApiModelProperty("任务数（统计值，非表字段）")
    private Integer total;
    @ApiModelProperty("已完成任务数（统计值，非表字段）")
    private Integer doneTotal;
    @ApiModelProperty("进行中任务数（统计值，非表字段）")
    private Integer processTotal;
    @ApiModelProperty("已逾期任务数（统计值，非表字段）")
    private Integer overdueTotal;
}
