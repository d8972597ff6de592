/*
 * Keeps one team business cost report for each business id and cost id pair. insertOrUpdate looks
 * up the stored rows for the pair and inserts the report when there are none. Otherwise it copies
 * the incoming report onto the first stored row, keeping that row's id, and writes it back by
 * primary key. The other methods delegate directly to the mapper.
 */
package com.melritra.hiveboot.service.impl.report;

import com.melritra.hiveboot.bean.report.SmdmTeamBusinessCostReport;
import com.melritra.hiveboot.bean.report.SmdmTeamBusinessCostReportExample;
import com.melritra.hiveboot.dao.report.SmdmTeamBusinessCostReportMapper;
import com.melritra.hiveboot.service.report.SmdmTeamBusinessCostReportService;

import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class SmdmTeamBusinessCostReportServiceImpl implements SmdmTeamBusinessCostReportService {

    private static final Logger log = LoggerFactory.getLogger(SmdmTeamBusinessCostReportServiceImpl.class);
    @Autowired
    SmdmTeamBusinessCostReportMapper mapper;

    @Override
    public Integer insert(SmdmTeamBusinessCostReport report) {
        return mapper.insert(report);
    }

    @Override
    public List<SmdmTeamBusinessCostReport> findByBusinessId(Integer id) {
        List<SmdmTeamBusinessCostReport> reports = mapper.findByBusinessId(id);
        return reports;
    }

    @Override
    public void insertOrUpdate(SmdmTeamBusinessCostReport report) {
        SmdmTeamBusinessCostReportExample example = new SmdmTeamBusinessCostReportExample();
        SmdmTeamBusinessCostReportExample.Criteria criteria = example.createCriteria();
        // Both conditions sit in one criteria, so a row must match the business id and the cost id
        // together.
        criteria.andBusinessIdEqualTo(report.getBusinessId()).andCostIdEqualTo(report.getCostId());
        List<SmdmTeamBusinessCostReport> smdmTeamBusinessCostReports = mapper.selectByExample(example);
        if (CollectionUtils.isEmpty(smdmTeamBusinessCostReports)){
            // The new row goes through this class's insert, and the insert count is discarded.
            insert(report);
            return;
        }
        SmdmTeamBusinessCostReport target = smdmTeamBusinessCostReports.get(0);

        // The stored id is set on the report first, so the property copy carries that id rather
        // than the report's own id, which may be null.
        report.setId(target.getId());
        try {
            // Copies from report onto target, with the stored id as the update key; if copying
            // fails the error is only logged and target is still written back with whatever was
            // copied.
            BeanUtils.copyProperties(target,report);
        } catch (Exception e) {
            // Only the message is logged, and the stack trace goes to standard error; execution
            // continues to the update.
            log.error(e.getMessage());
            e.printStackTrace();
        }
        // After a full copy, target holds every value from report under the stored id. Full-column
        // update means null fields on report are stored as null.
        mapper.updateByPrimaryKey(target);
    }

    @Override
    public List<SmdmTeamBusinessCostReport> findByBusinessIds(List<Integer> teamBusinessIds) {
        return mapper.findByBusinessIds(teamBusinessIds);
    }
}
