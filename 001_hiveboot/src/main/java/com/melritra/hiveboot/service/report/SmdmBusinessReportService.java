/*
 * Declares the operations on SmdmBusinessReport rows: single and batch inserts, a batch
 * insert-or-update, and lookups by business id alone or with a number. It also covers a count of
 * distinct business ids, a paged query driven by a request VO, and an export query that returns
 * each row as a string-to-string map.
 */
package com.melritra.hiveboot.service.report;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.report.SmdmBusinessReport;
import com.melritra.hiveboot.vo.report.SmdmBusinessReportReqVO;

import java.util.List;
import java.util.Map;

public interface SmdmBusinessReportService {
    Integer batchInsert(List<SmdmBusinessReport> businessReports);

    PageData findByPageOrderByPresentNum(SmdmBusinessReportReqVO req);

    Integer findCountDistinctBusinessId();

    List<SmdmBusinessReport> findByBusinessIdAndNumber(Integer businessId, Integer totalNum);

    Integer insert(SmdmBusinessReport businessReport);

    List<Map<String,String>> findExportInfo(SmdmBusinessReportReqVO req);

    void batchInsertOrUpdate(List<SmdmBusinessReport> insertBusinessReport);

    SmdmBusinessReport findByBusinessId(Integer businessId);
}
