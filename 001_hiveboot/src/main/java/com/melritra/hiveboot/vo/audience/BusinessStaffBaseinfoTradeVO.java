/*
 * One row of a trade breakdown for business staff records: a trade id and name, the row count for
 * that trade, and its share held as text.
 */
package com.melritra.hiveboot.vo.audience;

import com.melritra.common.vo.BaseVO;

import lombok.Data;

/**
 * 商务人员 baseinfo所属行业 统计展示对象
 */
@Data
public class BusinessStaffBaseinfoTradeVO extends BaseVO {

    private Integer id;

    /**
     * 商务人员baseinfoId
     */
    private Integer baseinfoId;

    /**
     * 行业id
     */
    private Integer tradeId;

    /**
     * 行业名称
     */
    private String tradeName;

    /**
     * 总条数
     */
    private Integer total;

    /**
     * 占比
     */
    private String percentages;
}
