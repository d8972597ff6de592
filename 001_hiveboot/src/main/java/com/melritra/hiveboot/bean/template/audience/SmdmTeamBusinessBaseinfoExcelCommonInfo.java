package com.melritra.hiveboot.bean.template.audience;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;


import lombok.Data;

/**
 * The tour group details read once from the head of a group staff import sheet and copied onto
 * every staff row of that sheet.
 */
@ApiModel
@Data
public class SmdmTeamBusinessBaseinfoExcelCommonInfo {

    @ApiModelProperty("公司名称")
    private String businessName;
    @ApiModelProperty("省份id")
    private Integer provinceId;
    @ApiModelProperty("省份名称")
    private String provinceName;
    @ApiModelProperty("城市id")
    private Integer cityId;
    @ApiModelProperty("城市名称")
    private String cityName;
    @ApiModelProperty("区县id")
    private Integer areaId;
    @ApiModelProperty("区县名称")
    private String areaName;
    @ApiModelProperty("详细地址")
    private String address;
    @ApiModelProperty("行业名称")
    private String tradeName;
    /**
     * This stays null, not zero, until it is set.
     */
    @ApiModelProperty("人数")
    private Integer staffNum;
    /**
     * Stored as text; it is not converted to a boolean.
     */
    @ApiModelProperty("是否需要车辆")
    private String sendCar;
    /**
     * Also plain text; this class does no time parsing.
     */
    @ApiModelProperty("巴士出发时间")
    private String busStartOffTime;
}
