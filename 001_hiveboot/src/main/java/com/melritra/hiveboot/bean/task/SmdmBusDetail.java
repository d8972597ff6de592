/*
 * Data bean for one bus assigned under a bus task base record, holding contacts, vehicle details,
 * departure and return times and an arrival flag. Lombok @Data generates the accessors, and
 * @EqualsAndHashCode(callSuper = true) makes equality and hash codes include the fields inherited
 * from BaseBean as well as those declared here.
 */
package com.melritra.hiveboot.bean.task;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmBusDetail extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("巴士联系人")
    private String contact;
    @ApiModelProperty("司机联系人")
    private String driverContact;
    @ApiModelProperty("司机手机号码")
    private String driverMobile;
    @ApiModelProperty("手机")
    private String mobile;
    @ApiModelProperty("核载人数")
    private Integer operatingPassenger;
    @ApiModelProperty("车牌号码")
    private String plateNumber;
    @ApiModelProperty("巴士返程时间")
    private Date returnTime;
    @ApiModelProperty("出发地址")
    private String startAddress;
    @ApiModelProperty("添加时间范围")
    private Date startTime;
    @ApiModelProperty("巴士任务&核心观众关联关系表id(smdm_bus_task_baseinfo.id)")
    private Integer taskBaseinfoId;
    @ApiModelProperty("是否已到达(车辆签到后为1)")
    private Integer arrived;
}
