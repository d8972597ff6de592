/*
 * Export row for EasyExcel. Each @ExcelProperty field becomes a column headed by its text, in
 * declaration order. teamBusinessStaffInfoId is excluded from the file by @ExcelIgnore, and
 * @ColumnWidth(20) on the class sets every column to width 20.
 */
package com.melritra.hiveboot.vo.audience;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;

import lombok.Data;

/**
 * 参观团人员寄证导出行
 */
@Data
@ColumnWidth(20)
public class SmdmTeamBusinessStaffInfoExcelVO {

    @ExcelIgnore
    private Integer teamBusinessStaffInfoId;
    @ExcelProperty("姓名")
    private String name;
    @ExcelProperty("手机")
    private String mobile;
    @ExcelProperty("公司名称")
    private String businessName;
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
    @ExcelProperty("详细地址")
    private String address;
}
