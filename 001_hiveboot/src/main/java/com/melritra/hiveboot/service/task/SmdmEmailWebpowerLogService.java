/*
 * Declares writes and reads for SmdmEmailWebpowerLog rows. Writes come as a single insert, a
 * batchInsert and a batchSplitInsert over a list. Reads come in pairs that take the same entity
 * argument: listSendEmailTotal, listSendToEmailTotal and listClickEmailTotal return PageData,
 * while allSendEmailTotal, allSendToEmailTotal and allClickEmailTotal return full lists.
 */
package com.melritra.hiveboot.service.task;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.task.SmdmEmailWebpowerLog;

import java.util.List;

/**
 * @description: 明佳邮件日志表
 */
public interface SmdmEmailWebpowerLogService {

    PageData<SmdmEmailWebpowerLog> listSendEmailTotal(SmdmEmailWebpowerLog smdmMailingWebPowerLog);

    void batchInsert(List<SmdmEmailWebpowerLog> list);

    PageData<SmdmEmailWebpowerLog> listSendToEmailTotal(SmdmEmailWebpowerLog smdmMailingWebPowerLog);

    void insert(SmdmEmailWebpowerLog log);

    void batchSplitInsert(List<SmdmEmailWebpowerLog> list);

    PageData<SmdmEmailWebpowerLog> listClickEmailTotal(SmdmEmailWebpowerLog smdmMailingWebPowerLog);

    List<SmdmEmailWebpowerLog> allClickEmailTotal(SmdmEmailWebpowerLog smdmMailingWebPowerLog);

    List<SmdmEmailWebpowerLog> allSendToEmailTotal(SmdmEmailWebpowerLog smdmMailingWebPowerLog);

    List<SmdmEmailWebpowerLog> allSendEmailTotal(SmdmEmailWebpowerLog smdmMailingWebPowerLog);
}
