/*
 * One import row mapped by EasyExcel; without an index, columns are matched by their header text.
 */
package com.melritra.hiveboot.dto.audience;

import com.alibaba.excel.annotation.ExcelProperty;

import lombok.Data;

/**
 * 观众兴趣标签导入行：手机号或邮箱匹配观众，标签名为兴趣名称
 */
@Data
public class AudienceInterestExcelDTO {

    @ExcelProperty("手机号")
    private String mobile;

    @ExcelProperty("邮箱")
    private String email;

    @ExcelProperty("兴趣标签")
    private String tagName;
}
