/*
 * One imported row that EasyExcel fills by matching the header text in each @ExcelProperty. Fields
 * marked @ExcelIgnore are left out of reading and writing, so they start null and hold the
 * resolved ids and update audit data.
 */
package com.melritra.hiveboot.vo.audience;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;

import java.util.Date;

import lombok.Data;

/**
 * 修复数据导入行：按手机号匹配人员，修复部门、职位和省市区
 */
@Data
public class ProtheticDataVO {

    @ExcelProperty("手机号")
    private String mobile;

    @ExcelProperty("部门")
    private String departmentName;

    @ExcelProperty("职位")
    private String positionName;

    @ExcelProperty("省份")
    private String provinceName;

    @ExcelProperty("城市")
    private String cityName;

    @ExcelProperty("区县")
    private String areaName;

    @ExcelIgnore
    private Integer departmentId;

    @ExcelIgnore
    private Integer positionId;

    @ExcelIgnore
    private Integer provinceId;

    @ExcelIgnore
    private Integer cityId;

    @ExcelIgnore
    private Integer areaId;

    @ExcelIgnore
    private String lastUpdateBy;

    @ExcelIgnore
    private Date lastUpdateTime;
}
