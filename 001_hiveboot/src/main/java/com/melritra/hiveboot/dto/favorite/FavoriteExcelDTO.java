/*
 * Single-column Excel import row holding a pre-registration number.
 */
package com.melritra.hiveboot.dto.favorite;

import com.alibaba.excel.annotation.ExcelProperty;

import lombok.Data;

/**
 * 收藏夹匹配导入行：第一列为预登记编号
 */
@Data
public class FavoriteExcelDTO {

    /**
     * Read by position (index 0), not by header text.
     */
    @ExcelProperty(value = "预登记编号", index = 0)
    private Integer cardNo;
}
