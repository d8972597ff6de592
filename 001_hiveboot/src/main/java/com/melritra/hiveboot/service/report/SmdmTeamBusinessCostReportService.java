/*
 * Declares storage and lookup of SmdmTeamBusinessCostReport rows: insert, an insert-or-update, and
 * list lookups by one business id or by a list of them.
 */
package com.melritra.hiveboot.service.report;

import com.melritra.hiveboot.bean.report.SmdmTeamBusinessCostReport;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public interface SmdmTeamBusinessCostReportService {
    Integer insert(SmdmTeamBusinessCostReport costReport);

    List<SmdmTeamBusinessCostReport> findByBusinessId(Integer businessId);

    /**
     * Declares the reflection exceptions InvocationTargetException and IllegalAccessException, so
     * every caller must catch or rethrow them.
     */
    void insertOrUpdate(SmdmTeamBusinessCostReport report) throws InvocationTargetException, IllegalAccessException;

    List<SmdmTeamBusinessCostReport> findByBusinessIds(List<Integer> businessIds);
}
