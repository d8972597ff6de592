/*
 * Presents one group's transport entry in a bus task: the contact, the departure and return
 * addresses and times, the head count and the assigned buses. conversion first runs BaseVO's
 * inherited copy. For a bus task record it then replaces the two time fields with formatted
 * strings. Equality ignores BaseVO's fields because of callSuper = false.
 */
package com.melritra.hiveboot.vo.task;

import com.melritra.common.utils.DateUtil;
import com.melritra.common.vo.BaseVO;
import com.melritra.hiveboot.bean.task.SmdmBusDetail;
import com.melritra.hiveboot.bean.task.SmdmBusTaskBaseinfo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 巴士任务中的企业(参观团)用车信息展示对象; 发车与返程时间为格式化后的字符串
 */
@ApiModel
@Data
@EqualsAndHashCode(callSuper = false)
public class BusTaskBaseinfoVO extends BaseVO {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("巴士任务id")
    private Integer taskId;
    @ApiModelProperty("参观团id")
    private Integer teamBusinessId;
    @ApiModelProperty("参观团名称")
    private String teamBusinessName;
    @ApiModelProperty("联系人")
    private String contact;
    @ApiModelProperty("手机号码")
    private String mobile;
    @ApiModelProperty("出发地址")
    private String startAddress;
    @ApiModelProperty("发车时间")
    private String startTime;
    @ApiModelProperty("返程地址")
    private String returnAddress;
    @ApiModelProperty("返程时间")
    private String returnTime;
    @ApiModelProperty("总人数")
    private Integer totalCount;
    @ApiModelProperty("是否派车")
    private Integer sendCar;
    @ApiModelProperty("备注")
    private String remark;
    @ApiModelProperty("创建人")
    private String createBy;
    /**
     * Holds SmdmBusDetail records directly rather than separate VOs, so the response exposes their
     * full property set.
     */
    @ApiModelProperty("巴士列表")
    private List<SmdmBusDetail> busDetails;

    /**
     * Copies the bus task and its buses; the start and return times, which the copy cannot fill from a Date, are
     * formatted as yyyy-MM-dd HH:mm:ss.
     */
    @Override
    public void conversion(Object source) {
        // The base copy runs first, so the two assignments below overwrite whatever it left in
        // startTime and returnTime.
        super.conversion(source);
        // Only a bus task record gets the time formatting. Any other source gets just the base
        // copy, and a null source fails this test, so nothing here dereferences it.
        if (source instanceof SmdmBusTaskBaseinfo) {
            // DateUtil.toDate turns the record's time into the text that this String field holds.
            startTime = DateUtil.toDate(((SmdmBusTaskBaseinfo) source).getStartTime());
            returnTime = DateUtil.toDate(((SmdmBusTaskBaseinfo) source).getReturnTime());
        }
    }
}
