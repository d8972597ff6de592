/*
 * Gathers a contact task into one response object: its schedule, linked questionnaire and template
 * ids, its status, and progress figures such as the completion percentage and the staff totals.
 * conversion accepts any object, so records of other task types can fill the properties whose
 * names match. Lombok's @Data provides the accessors that such a name-based copy uses.
 */
package com.melritra.hiveboot.vo.contact;

import com.melritra.common.utils.BeanHelper;
import com.melritra.common.vo.BaseVO;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import java.util.List;
import lombok.Data;

/**
 * 联络任务展示对象（也用于其他任务的同名属性）
 */
@ApiModel
@Data
public class ContactTaskVO extends BaseVO {
    @ApiModelProperty("主键")
    private Integer id;
    @ApiModelProperty("任务名称")
    private String name;
    @ApiModelProperty("通讯方式")
    private String mode;
    @ApiModelProperty("任务类型")
    private Integer type;
    @ApiModelProperty("目标id")
    private Integer targetId;
    @ApiModelProperty("目标名称")
    private String targetName;
    @ApiModelProperty("展会名称")
    private String exhibitName;
    @ApiModelProperty("届数")
    private Integer number;
    @ApiModelProperty("年份")
    private Integer year;
    @ApiModelProperty("问卷id")
    private Integer questionnaireId;
    @ApiModelProperty("帮助模板id")
    private Integer helpTemplateId;
    @ApiModelProperty("任务状态")
    private Integer taskStatus;
    @ApiModelProperty("状态")
    private Integer status;
    @ApiModelProperty("联络人ids")
    private String createUserIds;
    @ApiModelProperty("短信模板ids")
    private String smsTemplateIds;
    @ApiModelProperty("邮件模板ids")
    private String emailTemplateIds;
    /**
     * The begin and end dates are held as strings, unlike createTime, so any date formatting has
     * to happen before they are set.
     */
    @ApiModelProperty("开始日期")
    private String beginDate;
    @ApiModelProperty("结束日期")
    private String endDate;
    /**
     * Lombok names the accessors of this Boolean wrapper getIsExpire and setIsExpire, keeping the
     * is prefix.
     */
    @ApiModelProperty("是否逾期")
    private Boolean isExpire;
    @ApiModelProperty("完成百分比")
    private String percentages;
    @ApiModelProperty("人员总数")
    private Integer totalStaffAll;
    @ApiModelProperty("已联络人员数")
    private Integer totalStaffComplete;
    @ApiModelProperty("创建人")
    private String createBy;
    @ApiModelProperty("创建时间")
    private Date createTime;

    /**
     * Copies the same-named properties of the record.
     */
    public void conversion(Object info) {
        // The parameter is Object, so this method has the same signature as BaseVO's
        // conversion(Object) and overrides it; it therefore also runs when called through a BaseVO
        // reference. A null source leaves the object unchanged.
        if (info != null) {
            BeanHelper.copyProperties(info, this);
        }
    }
}
