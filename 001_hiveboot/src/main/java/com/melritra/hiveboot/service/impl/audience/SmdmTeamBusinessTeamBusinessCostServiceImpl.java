/*
 * Passes team business cost rows straight to its mapper for bulk insert, delete by business id and
 * lookup by business id. It adds no checks of its own, so any counts it returns come directly from
 * the mapper.
 */
package com.melritra.hiveboot.service.impl.audience;

import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessTeamBusinessCost;
import com.melritra.hiveboot.bean.report.SmdmTeamBusinessCost;
import com.melritra.hiveboot.dao.audience.SmdmTeamBusinessTeamBusinessCostMapper;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessTeamBusinessCostService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmTeamBusinessTeamBusinessCostServiceImpl implements SmdmTeamBusinessTeamBusinessCostService{

    @Autowired
    SmdmTeamBusinessTeamBusinessCostMapper mapper;


    @Override
    public Integer batchInsert(List<SmdmTeamBusinessTeamBusinessCost> costs){
        Integer result = mapper.batchInsert(costs);
        return result;
    }

    @Override
    public Integer deleteByBusinessId(Integer businessId) {
        return mapper.deleteByBusinessId(businessId);
    }

    @Override
    public List<SmdmTeamBusinessCost> findByBusinessId(Integer businessId) {
        return mapper.findByBusinessId(businessId);
    }
}
