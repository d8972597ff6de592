/*
 * Maps one inbound SMS reply to a spreadsheet row; each @ExcelProperty sets that column's header
 * text, and every value, including the reply time, is written as a string.
 */
package com.melritra.hiveboot.vo.contact;

import com.alibaba.excel.annotation.ExcelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SmdmSmsMoExcelVO implements Serializable {

    @ExcelProperty("手机号")
    private String mobile;

    @ExcelProperty("回复内容")
    private String content;

    @ExcelProperty("回复时间")
    private String rtime;

    @ExcelProperty("预登记结果")
    private String preRegistResult;

}
