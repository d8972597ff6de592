package com.melritra.hiveboot.vo.report;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;
import com.alibaba.excel.annotation.write.style.ContentStyle;
import com.alibaba.excel.enums.poi.HorizontalAlignmentEnum;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 某会议某会场的业务费用明细详情报表
 */
@ContentStyle(horizontalAlignment = HorizontalAlignmentEnum.LEFT)
@Data
public class SmdmTeamBusinessCostReportExcelVO implements Serializable {

    /**
     * 名称
     */
    @ColumnWidth(value = 50)
    @ExcelProperty(value = "名称")
    private String businessName;

    /**
     * 报名/实到
     */
    @ColumnWidth(value = 20)
    @ExcelProperty(value = "报名/实到")
    private String preRegisterAndPresentNum;

    /**
     * 快递费
     */
    @ColumnWidth(value = 20)
    @ExcelProperty(value = "快递费")
    private String express;

    /**
     * 快递费数量
     */
    @ColumnWidth(value = 20)
    @ExcelProperty(value = "快递费数量")
    private String expressNum;

    /**
     * 快递费总数
     */
    @ColumnWidth(value = 20)
    @ExcelProperty(value = "快递费总数")
    private BigDecimal expressTotalPrice;

    /**
     * 巴士
     */
    @ColumnWidth(value = 20)
    @ExcelProperty(value = "巴士")
    private String bus;

    /**
     * 巴士费数量
     */
    @ColumnWidth(value = 20)
    @ExcelProperty(value = "巴士费数量")
    private String busNum;

    /**
     * 巴士费总数
     */
    @ColumnWidth(value = 20)
    @ExcelProperty(value = "巴士费总数")
    private BigDecimal busTotalPrice;

    /**
     * 餐费
     */
    @ColumnWidth(value = 20)
    @ExcelProperty(value = "餐费")
    private String mealFee;

    /**
     * 餐费数量
     */
    @ColumnWidth(value = 20)
    @ExcelProperty(value = "餐费数量")
    private String mealFeeNum;

    /**
     * 餐费总数
     */
    @ColumnWidth(value = 20)
    @ExcelProperty(value = "餐费总数")
    private BigDecimal mealFeeTotalPrice;

    /**
     * 礼品费
     */
    @ColumnWidth(value = 20)
    @ExcelProperty(value = "礼品费")
    private String gift;

    /**
     * 礼品费数量
     */
    @ColumnWidth(value = 20)
    @ExcelProperty(value = "礼品费数量")
    private String giftNum;

    /**
     * 礼品费总数
     */
    @ColumnWidth(value = 20)
    @ExcelProperty(value = "礼品费总数")
    private BigDecimal giftTotalPrice;

    /**
     * 酒店费用
     */
    @ColumnWidth(value = 20)
    @ExcelProperty(value = "酒店费用")
    private String hotel;

    /**
     * 酒店费数量
     */
    @ColumnWidth(value = 20)
    @ExcelProperty(value = "酒店费数量")
    private String hotelNum;

    /**
     * 酒店费总数
     */
    @ColumnWidth(value = 20)
    @ExcelProperty(value = "酒店费总数")
    private BigDecimal hotelTotalPrice;

    /**
     * 推广
     */
    @ColumnWidth(value = 20)
    @ExcelProperty(value = "推广")
    private String advert;

    /**
     * 推广费数量
     */
    @ColumnWidth(value = 20)
    @ExcelProperty(value = "推广费数量")
    private String advertNum;

    /**
     * 推广费总数
     */
    @ColumnWidth(value = 20)
    @ExcelProperty(value = "推广费总数")
    private BigDecimal advertTtotalPrice;

    /**
     * 总费用
     */
    @ColumnWidth(value = 20)
    @ExcelProperty(value = "总费用")
    private BigDecimal totalPrice;

    /**
     * 人均(预登记/到场)
     */
    @ColumnWidth(value = 20)
    @ExcelProperty(value = "人均(预登记/到场)")
    private String average;

}
