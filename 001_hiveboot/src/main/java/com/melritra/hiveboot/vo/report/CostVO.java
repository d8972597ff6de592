package com.melritra.hiveboot.vo.report;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * 呼叫中心一条成本(日期段与金额)
 */
@Data
public class CostVO implements Serializable {

    /**
     * 开始日期 / 结束日期
     */
    private String dateStr;

    /**
     * 金额
     */
    private BigDecimal price;
}
