package com.melritra.hiveboot.vo.report;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 团体差旅成本删除请求对象
 */
@Data
public class SmdmTeamBusinessCostVO implements Serializable {

    /**
     * 要删除的成本id
     */
    private List<Integer> ids;
}
