/*
 * Declares save-or-update, update, paged and listed queries for SmdmCallTaskReport records;
 * findPage returns a raw PageInfo while findList returns SmdmCallTaskReportVO views.
 */
package com.melritra.hiveboot.service.contact;

import com.github.pagehelper.PageInfo;
import com.melritra.hiveboot.bean.contact.SmdmCallTaskReport;
import com.melritra.hiveboot.vo.contact.SmdmCallTaskReportVO;

import java.util.List;

public interface SmdmCallTaskReportService {
    void saveOrUpdate(SmdmCallTaskReport todayReport);

    PageInfo findPage(SmdmCallTaskReport todayReport);

    List<SmdmCallTaskReportVO> findList(SmdmCallTaskReport todayReport);

    void update(SmdmCallTaskReport todayReport);
}
