/*
 * Fixed column indexes map cells by position, so the header text may differ.
 */
package com.melritra.hiveboot.dto.audience;

import com.alibaba.excel.annotation.ExcelProperty;

import lombok.Data;

/**
 * 观众商圈标签导入行：观众id，商圈标签id与名称（多个以英文逗号分隔，顺序一一对应）
 */
@Data
public class TradeLabelExcelDTO {

    @ExcelProperty(value = "观众id", index = 0)
    private Integer id;

    /**
     * Example: ids "3,7" with names "A,B" pair 3 with A and 7 with B.
     */
    @ExcelProperty(value = "商圈标签id", index = 1)
    private String tradeId;

    @ExcelProperty(value = "商圈标签名称", index = 2)
    private String tradeName;
}
