/*
 * Stores per-trade report rows keyed by trade id, number and type. batchInsert and the Excel query
 * delegate directly to the mapper. findByTradeIdAndNumberAndType returns the first match or null.
 * batchInsertOrUpdate upserts row by row: it selects by the same three keys and inserts
 * selectively when nothing exists. Otherwise it overwrites four counts and the last update time on
 * the first stored row and updates that row by key.
 */
package com.melritra.hiveboot.service.impl.report;

import cn.hutool.core.collection.CollectionUtil;

import com.melritra.hiveboot.bean.report.SmdmTradeReport;
import com.melritra.hiveboot.bean.report.SmdmTradeReportExample;
import com.melritra.hiveboot.dao.report.SmdmTradeReportMapper;
import com.melritra.hiveboot.service.report.SmdmTradeReportService;
import com.melritra.hiveboot.vo.report.SmdmTradeReportExcelVO;
import com.melritra.hiveboot.vo.report.SmdmTradeReportReqVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmTradeReportServiceImpl implements SmdmTradeReportService {

    @Autowired
    SmdmTradeReportMapper mapper;

    @Override
    public Integer batchInsert(List<SmdmTradeReport> reports) {

        // Returns whatever count the mapper's batch insert reports.
        Integer update = mapper.batchInsert(reports);

        return update;
    }

    @Override
    public SmdmTradeReport findByTradeIdAndNumberAndType(Integer id, Integer number, Integer type) {
        List<SmdmTradeReport> reports = mapper.findByTradeIdAndNumberAndType(id,number,type);
        // Returns null when there is no match. When several rows match, the first one returned by
        // the mapper is used.
        if (CollectionUtils.isNotEmpty(reports)){
            return reports.get(0);
        }
        return null;
    }

    @Override
    public List<SmdmTradeReportExcelVO> findByTypeAndNumbers(SmdmTradeReportReqVO vo) {
        return mapper.findByTypeAndNumbers(vo);
    }

    @Override
    public void batchInsertOrUpdate(List<SmdmTradeReport> reports) {
        List<SmdmTradeReport> list = new ArrayList<>();

        for (SmdmTradeReport report : reports){
            SmdmTradeReportExample example = new SmdmTradeReportExample();
            SmdmTradeReportExample.Criteria criteria = example.createCriteria();
            // A stored row counts as the same report only when trade id, number and type all
            // match.
            criteria.andTradeIdEqualTo(report.getTradeId()).andNumberEqualTo(report.getNumber())
                    .andTypeEqualTo(report.getType());
            // Each report is inserted immediately. A later report in the same list with the same
            // three keys therefore finds that new row and updates it instead of inserting a
            // duplicate.
            List<SmdmTradeReport> oldReports = mapper.selectByExample(example);
            if (CollectionUtil.isEmpty(oldReports)){
                // The selective insert leaves null fields out, so column defaults apply to them.
                mapper.insertSelective(report);
            }else {
                SmdmTradeReport old = oldReports.get(0);
                // Only the four count fields and the update time are taken from the incoming
                // report. The remaining columns keep their stored values through the full update
                // below.
                old.setTradeBusinessNum(report.getTradeBusinessNum());
                old.setTradeBusinessPresentNum(report.getTradeBusinessPresentNum());
                old.setTradeBusinessStaffNum(report.getTradeBusinessStaffNum());
                old.setTradeBusinessStaffPresentNum(report.getTradeBusinessStaffPresentNum());
                old.setLastUpdateTime(new Date());
                mapper.updateByPrimaryKey(old);
            }

        }

    }
}
