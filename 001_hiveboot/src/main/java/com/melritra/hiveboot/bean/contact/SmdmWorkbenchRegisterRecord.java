/*
 * Data record tying a person and a contact task to a staff member, with a pre-registration time
 * and update stamps, plus BaseBean's fields.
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
public class SmdmWorkbenchRegisterRecord extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("人员id")
    private Integer baseinfoId;
    @ApiModelProperty("")
    private Integer contactTaskId;
    @ApiModelProperty("预登记时间")
    private Date preRegistTime;
    @ApiModelProperty("")
    private String updateBy;
    @ApiModelProperty("")
    private Date updateTime;
    @ApiModelProperty("员工id")
    private Integer userId;
    /**
     * A list field held alongside the single contactTaskId; Lombok includes both in equals and
     * hashCode.
     */
    @ApiModelProperty("任务ids")
    private List<Integer> contactTaskIds;
}
