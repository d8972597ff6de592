/*
 * Declares batch insert, delete and lookup of team cost links keyed by a business id. The lookup
 * returns report-package SmdmTeamBusinessCost beans, not the link type that batchInsert takes.
 */
package com.melritra.hiveboot.service.audience;

import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessTeamBusinessCost;
import com.melritra.hiveboot.bean.report.SmdmTeamBusinessCost;

import java.util.List;

public interface SmdmTeamBusinessTeamBusinessCostService {
    Integer batchInsert(List<SmdmTeamBusinessTeamBusinessCost> teamBusinessTeamBusinessCosts);

    Integer deleteByBusinessId(Integer id);

    List<SmdmTeamBusinessCost> findByBusinessId(Integer id);
}
