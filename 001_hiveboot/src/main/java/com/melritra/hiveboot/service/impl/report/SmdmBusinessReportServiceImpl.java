/*
 * Stores and reads per-business report rows holding register and present counts, mostly by
 * delegating directly to the mapper. batchInsertOrUpdate upserts a list of reports. It looks up
 * each report by business id through findByBusinessId and overwrites the counts and update time on
 * any row it finds. Reports with no stored row are collected and inserted in one batch after the
 * loop. Paged queries wrap the request VO in a PageParam.
 */
package com.melritra.hiveboot.service.impl.report;

import cn.hutool.core.collection.CollectionUtil;

import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.report.SmdmBusinessReport;
import com.melritra.hiveboot.bean.report.SmdmBusinessReportExample;
import com.melritra.hiveboot.dao.report.SmdmBusinessReportMapper;
import com.melritra.hiveboot.service.report.SmdmBusinessReportService;
import com.melritra.hiveboot.vo.report.SmdmBusinessReportReqVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmBusinessReportServiceImpl implements SmdmBusinessReportService {

    @Autowired
    SmdmBusinessReportMapper mapper;


    @Override
    public Integer batchInsert(List<SmdmBusinessReport> reports) {
        return mapper.batchInsert(reports);
    }

    @Override
    public PageData findByPageOrderByPresentNum(SmdmBusinessReportReqVO vo) {
        // The request VO supplies both the filter and the page number and size. The total is read
        // back from pageParam after the query.
        PageParam<SmdmBusinessReportReqVO> pageParam = new PageParam<>(vo, vo.getPageNum(), vo.getPageSize());
        List<SmdmBusinessReport> reports = mapper.findByPageOrderByPresentNum(pageParam);

        PageData<SmdmBusinessReport> pageData =
                new PageData<>(pageParam.getPageNo(), pageParam.getPageSize(), pageParam.getDataTotal(), reports);
        return pageData;
    }

    @Override
    public Integer findCountDistinctBusinessId() {
        return mapper.findCountDistinctBusinessId();
    }

    @Override
    public List<SmdmBusinessReport> findByBusinessIdAndNumber(Integer businessId, Integer number) {
        return mapper.findByBusinessIdAndNumber(businessId,number);
    }

    @Override
    public Integer insert(SmdmBusinessReport report) {
        return mapper.insert(report);
    }

    @Override
    public List<Map<String, String>> findExportInfo(SmdmBusinessReportReqVO vo) {
        return mapper.findExportInfo(vo);
    }

    @Override
    public void batchInsertOrUpdate(List<SmdmBusinessReport> businessReports) {
        List<SmdmBusinessReport> newReport = new ArrayList<>();
        for (SmdmBusinessReport businessReport : businessReports){
            // Runs one select per incoming report. If two incoming reports share a business id
            // that has no stored row yet, both are added to newReport.
            SmdmBusinessReport result = findByBusinessId(businessReport.getBusinessId());
            if (result==null){
                newReport.add(businessReport);
            }else {
                result.setRegisterNum(businessReport.getRegisterNum());
                result.setPresentNum(businessReport.getPresentNum());
                result.setLastUpdateTime(new Date());
                // Only register num, present num and last update time change. The other columns of
                // the loaded row are written back as they were read.
                mapper.updateByPrimaryKey(result);
            }
        }
        // Inserts happen only after every update in the loop has run.
        mapper.batchInsert(newReport);
    }

    @Override
    public SmdmBusinessReport findByBusinessId(Integer businessId) {
        SmdmBusinessReportExample example = new SmdmBusinessReportExample();
        SmdmBusinessReportExample.Criteria criteria = example.createCriteria();
        criteria.andBusinessIdEqualTo(businessId);
        List<SmdmBusinessReport> reports = mapper.selectByExample(example);
        // Returns null when the business has no report. When several rows exist, the first one
        // returned is used.
        if (CollectionUtil.isEmpty(reports)){
            return null;
        }
        return reports.get(0);
    }

}
