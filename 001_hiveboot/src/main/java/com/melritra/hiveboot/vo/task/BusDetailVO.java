/*
 * Carries the details of one bus on a bus task: contact and driver phones, plate, seat capacity,
 * departure and return times and addresses, and rider count, tied to a task record through
 * taskBaseinfoId. Each field is a plain value with Lombok accessors; nothing is validated or
 * derived here.
 */
package com.melritra.hiveboot.vo.task;

import com.melritra.common.vo.BaseVO;

import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * With callSuper false, equals and hashCode compare only the fields declared in this class and
 * ignore any state inherited from BaseVO.
 */
@EqualsAndHashCode(callSuper = false)
@ToString
public class BusDetailVO extends BaseVO {

    @Getter
    @Setter
    @ApiModelProperty("主键id")
    private Integer id;

    @Getter
    @Setter
    @ApiModelProperty("巴士任务&核心观众关联关系表id(smdm_bus_task_baseinfo.id)")
    private Integer taskBaseinfoId;

    @Getter
    @Setter
    @ApiModelProperty("巴士联系人")
    private String contact;

    @Getter
    @Setter
    @ApiModelProperty("手机号码")
    private String mobile;

    @Getter
    @Setter
    @ApiModelProperty("司机联系人")
    private String driverContact;

    @Getter
    @Setter
    @ApiModelProperty("司机手机号码")
    private String driverMobile;

    @Getter
    @Setter
    @ApiModelProperty("车牌号码")
    private String plateNumber;

    @Getter
    @Setter
    @ApiModelProperty("核载人数")
    private Integer operatingPassenger;

    /**
     * Both times are free-form strings; this class neither parses nor checks their format.
     */
    @Getter
    @Setter
    @ApiModelProperty("巴士出发时间")
    private String startTime;

    @Getter
    @Setter
    @ApiModelProperty("巴士返程时间")
    private String  returnTime;

    @Getter
    @Setter
    @ApiModelProperty("出发地址")
    private String startAddress;

    @Getter
    @Setter
    @ApiModelProperty("目的地址")
    private String returnAddress;

    @Getter
    @Setter
    @ApiModelProperty("乘坐人数")
    private Integer takeNumber;
}
