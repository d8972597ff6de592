package com.melritra.hiveboot.vo.report;

import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 会议会场业务费用成本报表明细返回值VO
 */
@Data
public class SmdmTeamBusinessCostReportResVO implements Serializable {

    /**
     * 业务名称
     */
    String businessName;

    /**
     * 预登记人数
     */
    Integer registerNum;

    /**
     * 实到人数
     */
    Integer presentNum;

    /**
     * 快递费
     */
    private List<ResultVO> express = new ArrayList<>();

    /**
     * 巴士
     */
    private List<ResultVO> bus = new ArrayList<>();

    /**
     * 酒店费用
     */
    private List<ResultVO> hotel = new ArrayList<>();

    /**
     * 餐费
     */
    private List<ResultVO> mealFee = new ArrayList<>();

    /**
     * 礼品
     */
    private List<ResultVO> gift = new ArrayList<>();

    /**
     * 推广费用
     */
    private List<ResultVO> advert = new ArrayList<>();
}
