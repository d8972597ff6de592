/*
 * Data bean for a bus task base record that links a task and a team business to contact, address
 * and schedule details, with the record's bus details carried as a nested list. Lombok generates
 * the accessors, and equality includes BaseBean's fields.
 */
package com.melritra.hiveboot.bean.task;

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
public class SmdmBusTaskBaseinfo extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    /**
     * Each SmdmBusDetail refers back to a record like this one through its taskBaseinfoId field.
     */
    @ApiModelProperty("")
    private List<SmdmBusDetail> busDetails;
    @ApiModelProperty("巴士联系人")
    private String contact;
    @ApiModelProperty("手机")
    private String mobile;
    @ApiModelProperty("备注")
    private String remark;
    @ApiModelProperty("目的地址")
    private String returnAddress;
    @ApiModelProperty("巴士返程时间")
    private Date returnTime;
    @ApiModelProperty("是否派车（0：否，1：是，2：不限）")
    private Integer sendCar;
    @ApiModelProperty("出发地址")
    private String startAddress;
    @ApiModelProperty("添加时间范围")
    private Date startTime;
    @ApiModelProperty("任务Id")
    private Integer taskId;
    @ApiModelProperty("团体企业id")
    private Integer teamBusinessId;
    @ApiModelProperty("")
    private String teamBusinessName;
    @ApiModelProperty("")
    private Integer totalCount;
}
