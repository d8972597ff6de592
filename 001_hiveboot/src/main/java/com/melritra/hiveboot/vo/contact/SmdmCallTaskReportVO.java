/*
 * Holds one row of a call-task report, with counts stored as integers and rates as preformatted
 * strings. Each field's @ExcelProperty gives the EasyExcel column header, and with no index set,
 * columns follow field declaration order. Lombok generates the accessors, both constructors and a
 * builder.
 */
package com.melritra.hiveboot.vo.contact;

import com.alibaba.excel.annotation.ExcelProperty;
import com.melritra.common.vo.VO;

import io.swagger.annotations.ApiModel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The generated equals and hashCode compare only the fields declared here, not state inherited
 * from VO. The all-args constructor takes parameters in field order, so reordering fields changes
 * its signature.
 */
@Data
@ApiModel
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class SmdmCallTaskReportVO extends VO {
    /**
     * The first declared field, so it becomes the first exported column; as an Integer it may be
     * null and then exports as an empty cell.
     */
    @ExcelProperty(value = "id")
    private Integer id;
    /**
     * 名称
     */
    @ExcelProperty(value = "联络任务名称")
    private String taskName;
    /**
     * 展会届数
     */
    @ExcelProperty(value = "展会届数")
    private Integer number;
    /**
     * 开始呼叫时间
     */
    @ExcelProperty(value = "开始呼叫时间")
    private String callStartDate;
    /**
     * 截止呼叫时间
     */
    @ExcelProperty(value = "截止呼叫时间")
    private String callEndDate;
    /**
     * 呼叫总量
     */
    @ExcelProperty(value = "呼叫总量")
    private Integer callNum;
    /**
     * 接通量
     */
    @ExcelProperty(value = "接通量")
    private Integer callCompletingNum;
    /**
     * 接通率
     */
    @ExcelProperty(value = "接通率")
    private String callCompletingRate;
    /**
     * 接通意向量
     */
    @ExcelProperty(value = "接通意向量")
    private Integer intentionNum;
    /**
     * 接通意向率
     */
    @ExcelProperty(value = "接通意向率")
    private String intentionRate;
    /**
     * 预登记数
     */
    @ExcelProperty(value = "预登记数")
    private Integer preRegistNum;
    /**
     * 预登记率
     */
    @ExcelProperty(value = "预登记率")
    private String preRegistRate;
    /**
     * 到场数
     */
    @ExcelProperty(value = "到场数")
    private Integer arrivedNum;
    /**
     * 到场率
     */
    @ExcelProperty(value = "到场率")
    private String arrivedRate;
    /**
     * 意向加微信数
     */
    @ExcelProperty(value = "意向加微信数")
    private Integer intentionWeixinNum;
    /**
     * 意向加微信率
     */
    @ExcelProperty(value = "意向加微信率")
    private String intentionWeixinRate;
    /**
     * 成功加微信数
     */
    @ExcelProperty(value = "成功加微信数")
    private Integer addWeixinNum;
    /**
     * 成功加微信数
     */
    @ExcelProperty(value = "成功加微信数（企微）")
    private Integer addWeixinCompanyNum;
    /**
     * 成功加微信数
     */
    @ExcelProperty(value = "成功加微信数（个人微信）")
    private Integer addWeixinPersonalNum;
    /**
     * 成功加微信率
     */
    @ExcelProperty(value = "成功加微信率")
    private String addWeixinRate;
    /**
     * Exported as plain text, in the last column.
     */
    @ExcelProperty(value = "拒绝场景")
    private String rejectSceneUrl;
}
