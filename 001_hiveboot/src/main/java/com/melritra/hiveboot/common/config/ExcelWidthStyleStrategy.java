/*
 * EasyExcel calls this for each written cell. It measures the head text or the first value, caps
 * the width at 255, and sets the sheet column only when the result beats the widest seen so far
 * for that sheet and column, so columns only grow. The cache lives in the instance, so one
 * strategy used for several workbooks carries widths across them under the same sheet numbers.
 */
package com.melritra.hiveboot.common.config;

import com.alibaba.excel.enums.CellDataTypeEnum;
import com.alibaba.excel.metadata.Head;
import com.alibaba.excel.metadata.data.WriteCellData;
import com.alibaba.excel.write.metadata.holder.WriteSheetHolder;
import com.alibaba.excel.write.style.column.AbstractColumnWidthStyleStrategy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;

/**
 * EasyExcel 列宽策略：按每列最长内容（表头或数据）设置列宽，中文等全角字符按两个字符宽度计算。
 */
public class ExcelWidthStyleStrategy extends AbstractColumnWidthStyleStrategy {

    /** Excel 允许的最大列宽（字符数） */
    private static final int MAX_COLUMN_WIDTH = 255;

    /** sheet 序号 -> (列序号 -> 已设置的最大宽度) */
    private final Map<Integer, Map<Integer, Integer>> cache = new HashMap<>();

    @Override
    protected void setColumnWidth(WriteSheetHolder writeSheetHolder, List<WriteCellData<?>> cellDataList, Cell cell,
                                  Head head, Integer relativeRowIndex, Boolean isHead) {
        // Head cells are always measured; data cells with a null or empty cellDataList are
        // skipped.
        boolean needSetWidth = Boolean.TRUE.equals(isHead) || (cellDataList != null && !cellDataList.isEmpty());
        if (!needSetWidth) {
            return;
        }
        Map<Integer, Integer> maxColumnWidthMap = cache.computeIfAbsent(writeSheetHolder.getSheetNo(), k -> new HashMap<>());
        int columnWidth = dataLength(cellDataList, cell, isHead);
        if (columnWidth < 0) {
            return;
        }
        if (columnWidth > MAX_COLUMN_WIDTH) {
            columnWidth = MAX_COLUMN_WIDTH;
        }
        Integer maxColumnWidth = maxColumnWidthMap.get(cell.getColumnIndex());
        if (maxColumnWidth == null || columnWidth > maxColumnWidth) {
            maxColumnWidthMap.put(cell.getColumnIndex(), columnWidth);
            // POI widths count in 1/256 of a character. For example, a head of four CJK characters
            // gives 4×2+2 = 10 characters, which is 2560 units.
            writeSheetHolder.getSheet().setColumnWidth(cell.getColumnIndex(), columnWidth * 256);
        }
    }

    private int dataLength(List<WriteCellData<?>> cellDataList, Cell cell, Boolean isHead) {
        if (Boolean.TRUE.equals(isHead)) {
            return displayWidth(cell.getStringCellValue());
        }
        // Only the first WriteCellData is measured. A null type, or any type other than STRING,
        // BOOLEAN or NUMBER, returns -1, so the width is left unchanged.
        WriteCellData<?> cellData = cellDataList.get(0);
        CellDataTypeEnum type = cellData.getType();
        if (type == null) {
            return -1;
        }
        switch (type) {
            case STRING:
                return displayWidth(cellData.getStringValue());
            case BOOLEAN:
                return displayWidth(String.valueOf(cellData.getBooleanValue()));
            case NUMBER:
                return displayWidth(cellData.getNumberValue().toString());
            default:
                return -1;
        }
    }

    /** 半角字符记 1，全角字符（中文等）记 2，另加 2 个字符的留白 */
    private int displayWidth(String value) {
        if (value == null) {
            return 0;
        }
        int width = 0;
        for (int i = 0; i < value.length(); i++) {
            width += value.charAt(i) < 0x80 ? 1 : 2;
        }
        return width + 2;
    }
}
