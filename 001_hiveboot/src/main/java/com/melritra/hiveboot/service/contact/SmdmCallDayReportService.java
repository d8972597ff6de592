/*
 * Declares storage and querying of SmdmCallDayReport records: save, save-or-update, update, lookup
 * by date or date range, paged and listed queries, contrast info over several date ranges, and
 * source keys for a hutool DateTime.
 */
package com.melritra.hiveboot.service.contact;

import cn.hutool.core.date.DateTime;

import com.github.pagehelper.PageInfo;
import com.melritra.hiveboot.bean.contact.SmdmCallDayReport;
import com.melritra.hiveboot.vo.contact.ContrastInfoVO;
import com.melritra.hiveboot.vo.contact.SmdmCallDayReportVO;

import java.util.Date;
import java.util.List;

public interface SmdmCallDayReportService {
    void save(SmdmCallDayReport callDayReport);

    void saveOrUpdate(SmdmCallDayReport todayReport);

    SmdmCallDayReport findByDate(Date date);

    List<SmdmCallDayReport> findInDuration(Date startDate, Date endDate);

    PageInfo findPage(SmdmCallDayReport callDayReport);

    /**
     * Takes nested date lists and returns a single flat list of ContrastInfoVO.
     */
    List<ContrastInfoVO> findContrastInfo(List<List<Date>> contrastTimeList);

    int update(SmdmCallDayReport todayReport);

    List<String> getPreSourceKeys(DateTime dateTime);

    List<SmdmCallDayReportVO> findList(SmdmCallDayReport callDayReport);

}
