/*
 * Thin service over the call center cost mapper. Insert, update and delete return the mapper's
 * affected-row count, the date-range query takes its bounds from a request VO, and findPageByType
 * wraps the cost filter together with its page number and size in a PageParam. It then returns the
 * page number, size, total and rows as PageData.
 */
package com.melritra.hiveboot.service.impl.report;

import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.report.SmdmCallCenterCost;
import com.melritra.hiveboot.dao.report.SmdmCallCenterCostMapper;
import com.melritra.hiveboot.service.report.SmdmCallCenterCostService;
import com.melritra.hiveboot.vo.report.SmdmCallCenterCostFindByDateReqVO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmCallCenterCostServiceImpl implements SmdmCallCenterCostService {

    @Autowired
    SmdmCallCenterCostMapper smdmCallCenterCostMapper;

    @Override
    public Integer insert(SmdmCallCenterCost smdmCallCenterCost) {
        return smdmCallCenterCostMapper.insert(smdmCallCenterCost);
    }


    @Override
    public Integer update(SmdmCallCenterCost smdmCallCenterCost) {
        // Unlike a selective update, the full update by primary key writes every column, so fields
        // left null on the argument are stored as null.
        return smdmCallCenterCostMapper.updateByPrimaryKey(smdmCallCenterCost);
    }

    @Override
    public Integer delete(Integer id) {
        // A result of zero means no row had this id.
        return smdmCallCenterCostMapper.deleteByPrimaryKey(id);
    }

    @Override
    public List<SmdmCallCenterCost> findByStartTimeAndEndTime(SmdmCallCenterCostFindByDateReqVO vo) {
        return smdmCallCenterCostMapper.findByStartTimeAndEndTime(vo);
    }

    @Override
    public PageData findPageByType(SmdmCallCenterCost cost) {
        // The cost object serves as the type filter and also supplies the page number and size.
        // The total is read after the mapper query.
        PageParam<SmdmCallCenterCost> pageParam = new PageParam<>(cost, cost.getPageNum(), cost.getPageSize());
        List<SmdmCallCenterCost> costs = smdmCallCenterCostMapper.findPageByType(pageParam);
        return new PageData(pageParam.getPageNo(), pageParam.getPageSize(), pageParam.getDataTotal(), costs);
    }
}
