/*
 * Declares storage and statistics for SmdmSmsMengWangReport data. batchInsert takes a list of Rpts
 * together with the caller's UserSession rather than report entities. Counts are keyed by a list
 * of task ids. Detail queries take a report entity and return SmdmAudienceBaseinfo rows, either as
 * PageData or as a full list.
 */
package com.melritra.hiveboot.service.task;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.task.SmdmSmsMengWangReport;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.dto.mw.Rpts;

import java.util.List;

public interface SmdmSmsMengWangReportService {

    void batchInsert(List<Rpts> list, UserSession currentSession);

    /**
     * Returns one SmdmSmsMengWangReport for the whole task id list rather than one per task.
     */
    SmdmSmsMengWangReport countSend(List<Integer> taskIds);

    SmdmSmsMengWangReport countFail(List<Integer> taskIds);

    PageData<SmdmAudienceBaseinfo> selectSendDetailPage(SmdmSmsMengWangReport sendMailCount);

    PageData<SmdmAudienceBaseinfo> selectFailDetailPage(SmdmSmsMengWangReport sendMailCount);

    List<SmdmAudienceBaseinfo> selectSendDetail(SmdmSmsMengWangReport sendMailCount);

    List<SmdmAudienceBaseinfo> selectFailDetail(SmdmSmsMengWangReport sendMailCount);

    /**
     * 获取本次短信的总量
     *
     * @param taskIdList 短信计划id
     * @return
     */
    Integer getTaskSendTotalCount(List<Integer> taskIdList);

    /**
     * 获取本次sms发送参会人数量
     *
     * @param taskIdList 短信计划id
     * @return
     */
    List<String> getSendTotalCount(List<Integer> taskIdList);

    Integer getSendSuccessTotalCount(List<Integer> taskIdList);

    Integer getSendFailTotalCount(List<Integer> taskIdList);
}
