/*
 * Declares persistence and reporting for SmdmEmailLDCXReport rows, which are keyed by a Long
 * primary key and separately by a Long mid. Inserts come singly or as a batch, and
 * receiptEmailReportData takes an incoming EmailReport. Reads either summarise a list of mail ids
 * into one MailingStatsSummaryResultVO or return SmdmAudienceBaseinfo rows, as a full list or as
 * PageData, selected by a report entity.
 */
package com.melritra.hiveboot.service.task;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.ldcx.EmailReport;
import com.melritra.hiveboot.bean.ldcx.SmdmEmailLDCXReport;
import com.melritra.hiveboot.vo.template.email.MailingStatsSummaryResultVO;

import java.util.List;

public interface SmdmEmailLDCXReportService {

    int insert(SmdmEmailLDCXReport sendMailCount);

    int updateByPrimaryKey(SmdmEmailLDCXReport sendMailCount);

    SmdmEmailLDCXReport selectByPrimaryKey(Long id);

    void batchInsert(List<SmdmEmailLDCXReport> list);

    /**
     * 获取邮件发送列表成功/失败的数字
     *
     * @param mailIdList 邮件计划id
     * @return
     */
    MailingStatsSummaryResultVO countEmailTask(List<Integer> mailIdList);

    SmdmEmailLDCXReport selectByMid(Long mid);

    /**
     * List form of selectByMid, taking many Long mid values in one call.
     */
    List<SmdmEmailLDCXReport> selectByMidList(List<Long> midList);

    List<SmdmAudienceBaseinfo> selectByTaskIdAndDetailType(SmdmEmailLDCXReport sendMailCount);

    PageData<SmdmAudienceBaseinfo> selectByTaskIdAndDetailTypePage(SmdmEmailLDCXReport sendMailCount);

    /**
     * 接收邮件回执数据
     * @param data
     */
    void receiptEmailReportData(EmailReport data);
}
