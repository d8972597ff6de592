/*
 * Visiting group read back from the ITES site: its name, edition and industry, the place at each
 * level by id and name, a mail address, and the visit date as text.
 */
package com.melritra.hiveboot.dto.preregistration;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * ITES网站的参观团(findById 的应答)
 */
@ApiModel
@Data
public class ItesGroupDTO implements Serializable {

    @ApiModelProperty("网站参观团id")
    private Integer id;
    @ApiModelProperty("参观团名称")
    private String name;
    /**
     * Named number here but numbers in VisitRegistInfoDTO and GroupTeamDTO, though all hold the
     * edition.
     */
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
    @ApiModelProperty("邮寄地址")
    private String mailAddress;
    /**
     * Held as a String, so no date parsing happens when it is read.
     */
    @ApiModelProperty("参观时间")
    private String visitTime;
}
