/*
 * Shapes one contact target for API responses: its name, exhibition and edition, status, a date
 * range as text, task counts and creator, all filled from an SmdmContactTarget record in
 * conversion.
 */
package com.melritra.hiveboot.vo.contact;

import com.melritra.common.utils.BeanHelper;
import com.melritra.common.vo.BaseVO;
import com.melritra.hiveboot.bean.contact.SmdmContactTarget;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import java.util.List;
import lombok.Data;

/**
 * 联络目标展示对象
 */
@ApiModel
@Data
public class ContactTargetVO extends BaseVO {
    @ApiModelProperty("主键")
    private Integer id;
    @ApiModelProperty("目标名称")
    private String name;
    @ApiModelProperty("展会名称")
    private String exhibitName;
    @ApiModelProperty("届数")
    private Integer number;
    @ApiModelProperty("状态")
    private Integer status;
    @ApiModelProperty("开始日期")
    private String beginDate;
    @ApiModelProperty("结束日期")
    private String endDate;
    /**
     * The three counts are separate fields, so noCompleteTotal is not computed here: with total 10
     * and completeTotal 4, it holds 6 only if a caller sets 6.
     */
    @ApiModelProperty("任务总数")
    private Integer total;
    @ApiModelProperty("已完成任务数")
    private Integer completeTotal;
    @ApiModelProperty("未完成任务数")
    private Integer noCompleteTotal;
    @ApiModelProperty("创建人")
    private String createBy;
    @ApiModelProperty("创建时间")
    private Date createTime;

    /**
     * Copies the same-named properties of the record.
     */
    public void conversion(SmdmContactTarget info) {
        // Null input changes nothing.
        if (info != null) {
            BeanHelper.copyProperties(info, this);
        }
    }
}
