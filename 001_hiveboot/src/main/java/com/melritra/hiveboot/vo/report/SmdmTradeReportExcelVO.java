/*
 * Holds one row of trade report figures: a region name, attendee count, total and attended
 * negotiation pairs for two kinds of talks, and a category label.
 */
package com.melritra.hiveboot.vo.report;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over all seven fields; no
 * defaults are set, so unset counts stay null.
 */
@Data
public class SmdmTradeReportExcelVO  implements Serializable{

    /**
     * 行政区域
     */
    private String tradeName;
    /**
     * 参会人数
     */
    private Integer number;
    /**
     * 子公司洽谈总对数
     */
    private Integer tradeBusinessNum;
    /**
     * 子公司洽谈到场对数
     */
    private Integer tradeBusinessPresentNum;
    /**
     * 采购洽谈总对数
     */
    private Integer tradeBusinessStaffNum;
    /**
     * 采购洽谈到场对数
     */
    private Integer tradeBusinessStaffPresentNum;
    /**
     * 委办局/大学类别
     */
    private String typeStr;

}
