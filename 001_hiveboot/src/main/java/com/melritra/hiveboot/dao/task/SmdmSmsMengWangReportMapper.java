/*
 * Declares the MyBatis mapper for SmdmSmsMengWangReport rows without the generated Example
 * methods. It provides batch insert, counts over a list of task ids, and plain or paged detail
 * listings for sent and failed messages.
 */
package com.melritra.hiveboot.dao.task;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.task.SmdmSmsMengWangReport;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmSmsMengWangReportMapper extends BaseMapper{
    void batchInsert(List<SmdmSmsMengWangReport> reportList);

    /**
     * The counts come back inside a report object. With an unannotated List argument the statement
     * sees it as list, whereas the Integer totals below bind it as taskIds.
     */
    SmdmSmsMengWangReport countSend(List<Integer> taskIds);

    SmdmSmsMengWangReport countFail(List<Integer> taskIds);

    List<SmdmSmsMengWangReport> selectSendDetailPage(PageParam<SmdmSmsMengWangReport> query);

    List<SmdmSmsMengWangReport> selectFailDetailPage(PageParam<SmdmSmsMengWangReport> query);

    List<SmdmSmsMengWangReport> selectSendDetail(SmdmSmsMengWangReport smsMengWangReport);

    List<SmdmSmsMengWangReport> selectFailDetail(SmdmSmsMengWangReport smsMengWangReport);

    Integer getTaskSendTotalCount(@Param("taskIds") List<Integer> taskIds);

    List<String> getSendTotalCount(@Param("taskIds") List<Integer> taskIds);

    Integer getSendSuccessTotalCount(@Param("taskIds") List<Integer> taskIds);

    Integer getSendFailTotalCount(@Param("taskIds") List<Integer> taskIds);
}
