package com.melritra.hiveboot.vo.report;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 呼叫中心成本删除请求对象
 */
@Data
public class SmdmCallCenterCostVO implements Serializable {

    /**
     * 要删除的成本id
     */
    private List<Integer> ids;
}
