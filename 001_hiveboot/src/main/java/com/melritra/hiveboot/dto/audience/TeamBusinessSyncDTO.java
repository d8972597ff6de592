/*
 * Request body for one tour group. The location is given as id/name pairs at four levels: country,
 * province, city and area.
 */
package com.melritra.hiveboot.dto.audience;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 参观团同步到ITES网站的请求体(由参观团复制同名属性, 行业为行业名称)
 */
@ApiModel
@Data
public class TeamBusinessSyncDTO implements Serializable {

    @ApiModelProperty("参观团名称")
    private String name;
    @ApiModelProperty("届数")
    private Integer number;
    @ApiModelProperty("行业名称")
    private String industry;
    @ApiModelProperty("国家id")
    private Integer countryId;
    @ApiModelProperty("国家名称")
    private String countryName;
    @ApiModelProperty("省份id")
    private Integer provinceId;
    @ApiModelProperty("省份名称")
    private String provinceName;
    @ApiModelProperty("城市id")
    private Integer cityId;
    @ApiModelProperty("城市名称")
    private String cityName;
    @ApiModelProperty("区域id")
    private Integer areaId;
    @ApiModelProperty("区域名称")
    private String areaName;
    /**
     * Free text alongside the structured location fields.
     */
    @ApiModelProperty("地址")
    private String address;
    /**
     * A String, so its format is whatever the sender writes.
     */
    @ApiModelProperty("参观时间")
    private String visitTime;
}
