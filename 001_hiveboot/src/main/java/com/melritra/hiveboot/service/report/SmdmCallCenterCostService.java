/*
 * Declares create, update and delete for SmdmCallCenterCost records; delete takes only the id. It
 * also has a date-range lookup driven by a request VO and a paged query that takes an entity as
 * its argument.
 */
package com.melritra.hiveboot.service.report;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.report.SmdmCallCenterCost;
import com.melritra.hiveboot.vo.report.SmdmCallCenterCostFindByDateReqVO;

import java.util.List;

public interface SmdmCallCenterCostService {
    Integer insert(SmdmCallCenterCost cost);

    Integer update(SmdmCallCenterCost cost);

    Integer delete(Integer id);

    List<SmdmCallCenterCost> findByStartTimeAndEndTime(SmdmCallCenterCostFindByDateReqVO req);

    PageData findPageByType(SmdmCallCenterCost smdmCallCenterCost);
}
