/*
 * Lombok @Data generates accessors, equals, hashCode and toString for these fields.
 */
package com.melritra.hiveboot.vo.report;

import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Data
public class SmdmCallCenterCostFindByDateRespVO implements Serializable {
    Integer registerNum;
    Integer presentNum;
    /**
     * Lists start empty, so getters return non-null unless a setter stores null.
     */
    List<CostVO> communications = new ArrayList<>();
    List<CostVO> partTimes=new ArrayList<>();
    List<CostVO> leases=new ArrayList<>();
}
