/*
 * Row for an Excel sheet comparing one date with a contrast date: pre-registration, call,
 * connection, intention and WeChat counts. Rates are held as ready-formatted strings, so this
 * class does no division and a zero call count never fails here; the code that fills the row
 * chooses the text. Each ExcelProperty value gives a column header, and Lombok generates the
 * accessors, equals, hashCode and toString.
 */
package com.melritra.hiveboot.vo.contact;

import com.alibaba.excel.annotation.ExcelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

/**
 * No field gives an index, so EasyExcel lays out the columns in field declaration order, and
 * moving a field moves its column in the sheet.
 */
@Data
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class ContrastInfoVO implements Serializable {

    /**
     * An explicit serialVersionUID keeps the serialized form stable across compatible field
     * changes.
     */
    private static final long serialVersionUID = 4895152557573893734L;
    /**
     * 日期
     */
    @ExcelProperty(value = "日期")
    private String date;

    /**
     * 对比日期
     */
    @ExcelProperty(value = "对比日期")
    private String contrastDate;

    /**
     * 预登记总量
     */
    @ExcelProperty(value = "预登记总量")
    private Integer preRegistNum;
    /**
     * 往届同期预登记总量
     */
    @ExcelProperty(value = "往届同期预登记总量")
    private Integer contrastPreRegistNum;
    /**
     * 呼叫目标
     */
    @ExcelProperty(value = "呼叫目标")
    private String callGoal;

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
     * 多次联系不上数量
     */
    @ExcelProperty(value = "多次联系不上数量")
    private Integer loseContactNum;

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
     * 成功加微信数 (已添加)
     */
    @ExcelProperty(value = "成功加微信数")
    private Integer addWeixinNum;
    /**
     * 企微好友数
     */
    @ExcelProperty(value = "成功加微信数（企微）")
    private Integer addWeixinCompanyNum;
    /**
     * 个人微信好友数
     */
    @ExcelProperty(value = "成功加微信数（个人微信）")
    private Integer addWeixinPersonalNum;

    /**
     * 通过率
     */
    @ExcelProperty(value = "通过率")
    private String passRate;


}
