package com.melritra.hiveboot.vo.report;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * 团体成本报表中一项费用的明细
 */
@Data
public class ResultVO implements Serializable {

    /**
     * 单价
     */
    private BigDecimal price;

    /**
     * 数量
     */
    private Integer num;

    /**
     * 总价
     */
    private BigDecimal totalPrice;

    /**
     * 大巴座位数
     */
    private Integer busSeatNum;

    /**
     * 城市名称
     */
    private String cityName;
}
