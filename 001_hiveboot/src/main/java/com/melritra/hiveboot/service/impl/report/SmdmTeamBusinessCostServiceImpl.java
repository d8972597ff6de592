/*
 * CRUD and query service for team business cost entries, with every call delegating to the mapper.
 * findPageByType wraps the filter in a PageParam and builds PageData from the page number, size,
 * total and rows. findDistinctBusSeatNum passes the bus cost type value from
 * HiveApiEnum.TeamBusinessCostType, so its query always covers only bus entries.
 */
package com.melritra.hiveboot.service.impl.report;

import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.report.SmdmTeamBusinessCost;
import com.melritra.hiveboot.common.enums.HiveApiEnum;
import com.melritra.hiveboot.dao.report.SmdmTeamBusinessCostMapper;
import com.melritra.hiveboot.service.report.SmdmTeamBusinessCostService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmTeamBusinessCostServiceImpl implements SmdmTeamBusinessCostService {

    @Autowired
    SmdmTeamBusinessCostMapper mapper;


    @Override
    public Integer insert(SmdmTeamBusinessCost cost) {

        return mapper.insert(cost);
    }

    @Override
    public Integer update(SmdmTeamBusinessCost cost) {
        // A full update by primary key, so every column is written, including fields left null on
        // cost.
        return mapper.updateByPrimaryKey(cost);
    }

    @Override
    public SmdmTeamBusinessCost findById(Integer id) {
        return mapper.selectByPrimaryKey(id);
    }

    @Override
    public PageData findPageByType(SmdmTeamBusinessCost cost) {
        // The cost object supplies the type filter and the page number and size. The total is read
        // after the query.
        PageParam<SmdmTeamBusinessCost> pageParam = new PageParam<>(cost, cost.getPageNum(), cost.getPageSize());
        List<SmdmTeamBusinessCost> costs = mapper.findPageByType(pageParam);
        return new PageData(pageParam.getPageNo(), pageParam.getPageSize(), pageParam.getDataTotal(), costs);
    }

    @Override
    public List<SmdmTeamBusinessCost> findAll() {
        return  mapper.findAll();
    }

    @Override
    public List<SmdmTeamBusinessCost> findCostInfoByBusinessIdAndType(Integer id, Integer type) {
        return mapper.findCostInfoByBusinessIdAndType(id,type);
    }

    @Override
    public void delete(Integer id) {
        // The affected-row count is discarded, so deleting an unknown id passes without any
        // signal.
        mapper.deleteByPrimaryKey(id);
    }

    @Override
    public List<SmdmTeamBusinessCost> findAllExcludeBusAndExpress() {
        return mapper.findAllExcludeBusAndExpress();
    }

    @Override
    public List<Integer> findDistinctBusSeatNum() {
        // Callers cannot choose the type, because the bus value is fixed here.
        return mapper.findDistinctBusSeatNum(HiveApiEnum.TeamBusinessCostType.bus.getValue());
    }
}
