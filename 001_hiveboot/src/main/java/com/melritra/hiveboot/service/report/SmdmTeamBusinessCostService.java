/*
 * Declares the operations on SmdmTeamBusinessCost records: insert and update returning an Integer,
 * delete by id with no result, and lookup by id. It also has a paged query that takes an entity,
 * and several list queries, one filtered by business id together with a type code.
 */
package com.melritra.hiveboot.service.report;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.report.SmdmTeamBusinessCost;

import java.util.List;

/**
 * 俱乐部洽谈费用
 */
public interface SmdmTeamBusinessCostService {

    Integer insert(SmdmTeamBusinessCost cost);

    Integer update(SmdmTeamBusinessCost cost);

    SmdmTeamBusinessCost findById(Integer id);

    PageData findPageByType(SmdmTeamBusinessCost cost);

    List<SmdmTeamBusinessCost> findAll();

    List<SmdmTeamBusinessCost> findCostInfoByBusinessIdAndType(Integer businessId, Integer type);

    void delete(Integer id);

    List<SmdmTeamBusinessCost> findAllExcludeBusAndExpress();

    /**
     * Returns bare Integer values rather than SmdmTeamBusinessCost entities like the other list
     * queries.
     */
    List<Integer> findDistinctBusSeatNum();

}
