package com.melritra.hiveboot.vo.report;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;

import java.io.Serializable;

import lombok.Data;

/**
 * 呼叫中心成本报表导出行
 */
@Data
public class SmdmCallCenterExcelVO implements Serializable {

    /**
     * 成本类型
     */
    @ColumnWidth(value = 20)
    @ExcelProperty(value = "类型")
    private String type;

    /**
     * 日期段或合计说明
     */
    @ColumnWidth(value = 30)
    @ExcelProperty(value = "日期")
    private String dateStr;

    /**
     * 金额
     */
    @ColumnWidth(value = 20)
    @ExcelProperty(value = "金额")
    private String price;

    /**
     * 备注
     */
    @ColumnWidth(value = 30)
    @ExcelProperty(value = "备注")
    private String remark;
}
