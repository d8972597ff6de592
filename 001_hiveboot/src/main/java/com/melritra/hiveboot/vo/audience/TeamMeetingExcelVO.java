/*
 * Describes one row of an EasyExcel spreadsheet export. Each field becomes a column whose header
 * text comes from @ExcelProperty and whose width, in characters, comes from @ColumnWidth. Lombok
 * generates the accessors, the builder and both constructors, so rows can be built with the
 * builder before they are written.
 */
package com.melritra.hiveboot.vo.audience;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * excel 导出
 **/

@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class TeamMeetingExcelVO implements Serializable {

    /**
     * Headers are fixed annotation text, so renaming a field does not change its column title.
     */
    @ExcelProperty(value = "姓名")
    @ColumnWidth(20)
    private String name;
    @ExcelProperty(value = "公司")
    @ColumnWidth(30)
    private String businessName;
    @ExcelProperty(value = "部门")
    @ColumnWidth(20)
    private String departmentName;
    @ExcelProperty(value = "职务")
    @ColumnWidth(20)
    private String positionName;
    @ExcelProperty(value = "手机号")
    @ColumnWidth(20)
    private String mobile;
    @ExcelProperty(value = "邮箱")
    @ColumnWidth(30)
    private String email;
    @ExcelProperty(value = "行业标签")
    @ColumnWidth(30)
    private String tradeName;
    @ExcelProperty(value = "会议名称")
    @ColumnWidth(30)
    private String meetingName;
}
