/*
 * Maps a row of daily call-report figures to Excel columns through EasyExcel, with each
 * ExcelProperty value naming the header matched to its field when writing or reading a sheet.
 */
package com.melritra.hiveboot.vo.contact;

import com.alibaba.excel.annotation.ExcelProperty;
import com.melritra.common.vo.VO;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class SmdmCallDayReportVO extends VO implements Serializable {

    @ExcelProperty("主键")
    private Integer id;

    @ExcelProperty("日期")
    private String date;

    @ExcelProperty("星期几")
    private String weekDate;

    @ExcelProperty("预登记总数")
    private Integer sourcePreRegistNum;

    @ExcelProperty("距离本月目标还差")
    private Integer distanceOfTarget;

    @ExcelProperty("呼叫目标")
    private String callGoal;

    @ExcelProperty("呼叫总量")
    private Integer callNum;

    @ExcelProperty("接通量")
    private Integer callCompletingNum;

    /**
     * Rate columns such as this are held as String, so the text is written to the cell as given
     * and nothing here computes it from the counts.
     */
    @ExcelProperty("接通率")
    private String callCompletingRate;

    @ExcelProperty("挂断量")
    private Integer abandonNum;

    @ExcelProperty("挂断率")
    private String abandonRate;

    /**
     * Average durations use BigDecimal, so decimal values keep exact precision instead of
     * floating-point rounding.
     */
    @ExcelProperty("挂断平均时长")
    private BigDecimal abandonAverageDuration;

    @ExcelProperty("无意向量")
    private Integer noIntentionNum;

    @ExcelProperty("无意向率")
    private String noIntentionRate;

    @ExcelProperty("有意向量")
    private Integer intentionNum;

    @ExcelProperty("有意向率")
    private String intentionRate;

    @ExcelProperty("意向强烈平均通话时长")
    private BigDecimal intentionStrongAverageDuration;

    @ExcelProperty("意向一般平均通话时长")
    private BigDecimal intentionGeneralAverageDuration;

    @ExcelProperty("拒绝场景")
    private String rejectSceneUrl;

    @ExcelProperty("预登记数")
    private Integer preRegistNum;

    @ExcelProperty("未接通数")
    private Integer accessFailureNum;

    @ExcelProperty("接通预登记率")
    private String callPreRegistRate;

    @ExcelProperty("意向加微信数")
    private Integer intentionWeixinNum;

    @ExcelProperty("意向加微信率")
    private String intentionWeixinRate;

    @ExcelProperty("成功加微信数")
    private Integer addWeixinNum;


    /**
     * This and the next count are separate columns, and nothing in this class ties their sum to
     * addWeixinNum.
     */
    @ExcelProperty("成功加微信数（企微）")
    private Integer addWeixinCompanyNum;

    @ExcelProperty("成功加微信数（个人微信）")
    private Integer addWeixinPersonalNum;

    @ExcelProperty("成功加微信率")
    private String addWeixinRate;

    @ExcelProperty("通过率")
    private String passRate;

    @ExcelProperty("完善措施")
    private String perfectionOfMeasure;
}
