/*
 * Describes one row of the group bus usage sheet, with dates and times held as strings. It has no
 * conversion method, so whoever builds the sheet sets every field directly.
 */
package com.melritra.hiveboot.vo.task;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 团体观众用车表的一行(按用车日期分 sheet); 属性名与导出表头的键一一对应
 */
@ApiModel
@Data
public class BusTaskBaseinfoExcelVO {

    @ApiModelProperty("用车日期")
    private String startDate;
    @ApiModelProperty("用车团体名称")
    private String businessName;
    @ApiModelProperty("联系人")
    private String contact;
    @ApiModelProperty("出发地址")
    private String startAddress;
    @ApiModelProperty("巴士点发车时间")
    private String startTime;
    @ApiModelProperty("返程地址")
    private String returnAddress;
    @ApiModelProperty("返程时间")
    private String returnTime;
    /**
     * The head count is the only number in the row; every other column is plain text.
     */
    @ApiModelProperty("总人数")
    private Integer totalCount;
    @ApiModelProperty("创建人")
    private String createBy;
    @ApiModelProperty("备注")
    private String remark;
}
