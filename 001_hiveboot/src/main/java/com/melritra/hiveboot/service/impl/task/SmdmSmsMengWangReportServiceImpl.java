/*
 * Turns delivery reports from the SMS gateway into report rows and answers counting and detail
 * queries over them. batchInsert walks the reports once, loads the sending task for each custid
 * through the task service while caching found tasks in a local map for the rest of the call, and
 * inserts all built rows in one mapper call at the end. Reports with custid "000" are stored
 * without any task lookup. The detail queries read report rows, then fetch the audience record for
 * each row's mobile and return only those found.
 */
package com.melritra.hiveboot.service.impl.task;

import com.melritra.common.utils.DateUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.task.SmdmSmsMengWangReport;
import com.melritra.hiveboot.bean.task.SmdmSmsTask;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.utils.ErrcodeUtil;
import com.melritra.hiveboot.dao.audience.SmdmAudienceBaseinfoMapper;
import com.melritra.hiveboot.dao.task.SmdmSmsMengWangReportMapper;
import com.melritra.hiveboot.dto.mw.Rpts;
import com.melritra.hiveboot.service.task.SmdmSmsMengWangReportService;
import com.melritra.hiveboot.service.task.SmdmSmsTaskService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Service
public class SmdmSmsMengWangReportServiceImpl implements SmdmSmsMengWangReportService {

    protected Logger logger = LoggerFactory.getLogger(SmdmSmsMengWangReportServiceImpl.class);

    @Autowired
    SmdmSmsMengWangReportMapper smdmSmsMengWangReportMapper;

    @Autowired
    SmdmSmsTaskService smdmSmsTaskService;

    @Autowired
    SmdmAudienceBaseinfoMapper smdmAudienceBaseinfoMapper;

    @Override
    public void batchInsert(List<Rpts> rpts, UserSession userSession) {
        // Tasks already loaded during this call, keyed by task id, so repeated custids cost one
        // lookup each.
        Map<Integer, SmdmSmsTask> taskIds = new HashMap<>();
        List<SmdmSmsMengWangReport> smdmSmsMengWangReports = new ArrayList<SmdmSmsMengWangReport>();
        for (Rpts rpt : rpts) {
            SmdmSmsMengWangReport smdmSmsMengWangReport = new SmdmSmsMengWangReport();
            // Reports tagged "000" belong to no task: they keep "000" as task id plus the gateway
            // fields, but get no sender, package numbers, creation data or hive send time.
            if ("000".equals(rpt.getCustid())) {
                smdmSmsMengWangReport.setTaskId("000");
                smdmSmsMengWangReport.setMessageId(rpt.getMsgid().toString());
                smdmSmsMengWangReport.setMobile(rpt.getMobile());
                smdmSmsMengWangReport.setSendStatus(0);
                smdmSmsMengWangReport.setReceiveStatus(rpt.getStatus());
                smdmSmsMengWangReport.setErrcode(ErrcodeUtil.convert(rpt.getErrcode()));
                smdmSmsMengWangReport.setErrdesc(rpt.getErrdesc());
                smdmSmsMengWangReport.setOperatorSendTime(DateUtil.stringToDate(rpt.getStime()));
                smdmSmsMengWangReports.add(smdmSmsMengWangReport);
            } else {
                //设置任务对象
                SmdmSmsTask smdmSmsTask = taskIds.get(Integer.parseInt(rpt.getCustid()));
                // ObjectUtils.isEmpty is true here only for a null task, i.e. a cache miss; a
                // custid that is not a number makes Integer.parseInt throw, and since the insert
                // follows the loop, none of this call's reports are stored then.
                if (ObjectUtils.isEmpty(smdmSmsTask)) {
                    smdmSmsTask = smdmSmsTaskService.findTaskById(Integer.parseInt(rpt.getCustid()));
                    // A custid with no task gives a null here and that report is skipped; the cache
                    // key is the task's own id, which matches the parsed custid.
                    if (smdmSmsTask == null) {
                        logger.warn("No task found for report custid {}", rpt.getCustid());
                        continue;
                    }
                    taskIds.put(smdmSmsTask.getId(), smdmSmsTask);
                }
                // The sender id is the part of createBy before its first hyphen, so a createBy of
                // "15-ops" gives sender 15; a createBy with no hyphen makes substring throw.
                String sendUserId = smdmSmsTask.getCreateBy();
                sendUserId = sendUserId.substring(0, sendUserId.indexOf("-"));

                // For task rows the custid string is kept as the task id, while creation time and
                // creator are copied from the task rather than taken from the report.
                smdmSmsMengWangReport.setTaskId(rpt.getCustid());
                smdmSmsMengWangReport.setSendUserId(Integer.parseInt(sendUserId));
                smdmSmsMengWangReport.setMessageId(rpt.getMsgid().toString());
                smdmSmsMengWangReport.setMobile(rpt.getMobile());
                smdmSmsMengWangReport.setSendStatus(0);
                smdmSmsMengWangReport.setReceiveStatus(rpt.getStatus());
                smdmSmsMengWangReport.setPknum(rpt.getPknum());
                smdmSmsMengWangReport.setPktotal(rpt.getPktotal());
                smdmSmsMengWangReport.setErrcode(ErrcodeUtil.convert(rpt.getErrcode()));
                smdmSmsMengWangReport.setErrdesc(rpt.getErrdesc());
                smdmSmsMengWangReport.setHiveSendTime(smdmSmsTask.getSendTime());
                smdmSmsMengWangReport.setOperatorSendTime(DateUtil.stringToDate(rpt.getStime()));
                smdmSmsMengWangReport.setCreateTime(smdmSmsTask.getCreateTime());
                smdmSmsMengWangReport.setCreateBy(smdmSmsTask.getCreateBy());
                smdmSmsMengWangReports.add(smdmSmsMengWangReport);
            }
        }
        // One insert for all built rows; reports skipped for lacking a task leave no row.
        smdmSmsMengWangReportMapper.batchInsert(smdmSmsMengWangReports);
    }

    @Override
    public SmdmSmsMengWangReport countSend(List<Integer> ids) {
        return smdmSmsMengWangReportMapper.countSend(ids);
    }

    @Override
    public SmdmSmsMengWangReport countFail(List<Integer> ids) {
        return smdmSmsMengWangReportMapper.countFail(ids);
    }

    @Override
    public PageData<SmdmAudienceBaseinfo> selectSendDetailPage(SmdmSmsMengWangReport report) {
        PageParam<SmdmSmsMengWangReport> pageParam = new PageParam<>(report, report.getPageNum(), report.getPageSize());
        List<SmdmSmsMengWangReport> smdmSmsMengWangReports = smdmSmsMengWangReportMapper.selectSendDetailPage(pageParam);
        List<SmdmAudienceBaseinfo> audiences = new ArrayList<>();
        for (SmdmSmsMengWangReport smdmSmsMengWangReport : smdmSmsMengWangReports) {
            SmdmAudienceBaseinfo smdmAudienceBaseinfo = smdmAudienceBaseinfoMapper.selectByMobile(smdmSmsMengWangReport.getMobile());
            if (smdmAudienceBaseinfo != null) {
                audiences.add(smdmAudienceBaseinfo);
            }
        }
        return new PageData<>(pageParam.getPageNo().intValue(), pageParam.getPageSize().intValue(), pageParam.getDataTotal().intValue(), audiences);
    }

    @Override
    public PageData<SmdmAudienceBaseinfo> selectFailDetailPage(SmdmSmsMengWangReport report) {
        PageParam<SmdmSmsMengWangReport> pageParam = new PageParam<>(report, report.getPageNum(), report.getPageSize());
        List<SmdmSmsMengWangReport> smdmSmsMengWangReports = smdmSmsMengWangReportMapper.selectFailDetailPage(pageParam);
        List<SmdmAudienceBaseinfo> audiences = new ArrayList<>();
        for (SmdmSmsMengWangReport smdmSmsMengWangReport : smdmSmsMengWangReports) {
            SmdmAudienceBaseinfo smdmAudienceBaseinfo = smdmAudienceBaseinfoMapper.selectByMobile(smdmSmsMengWangReport.getMobile());
            if (smdmAudienceBaseinfo != null) {
                audiences.add(smdmAudienceBaseinfo);
            }
        }
        return new PageData<>(pageParam.getPageNo().intValue(), pageParam.getPageSize().intValue(), pageParam.getDataTotal().intValue(), audiences);
    }

    @Override
    public List<SmdmAudienceBaseinfo> selectSendDetail(SmdmSmsMengWangReport report) {
        List<SmdmSmsMengWangReport> smdmSmsMengWangReports = smdmSmsMengWangReportMapper.selectSendDetail(report);
        List<SmdmAudienceBaseinfo> audiences = new ArrayList<>();
        for (SmdmSmsMengWangReport smdmSmsMengWangReport : smdmSmsMengWangReports) {
            SmdmAudienceBaseinfo smdmAudienceBaseinfo = smdmAudienceBaseinfoMapper.selectByMobile(smdmSmsMengWangReport.getMobile());
            if (smdmAudienceBaseinfo != null) {
                audiences.add(smdmAudienceBaseinfo);
            }
        }
        return audiences;
    }

    @Override
    public List<SmdmAudienceBaseinfo> selectFailDetail(SmdmSmsMengWangReport report) {
        List<SmdmSmsMengWangReport> smdmSmsMengWangReports = smdmSmsMengWangReportMapper.selectFailDetail(report);
        List<SmdmAudienceBaseinfo> audiences = new ArrayList<>();
        for (SmdmSmsMengWangReport smdmSmsMengWangReport : smdmSmsMengWangReports) {
            SmdmAudienceBaseinfo smdmAudienceBaseinfo = smdmAudienceBaseinfoMapper.selectByMobile(smdmSmsMengWangReport.getMobile());
            if (smdmAudienceBaseinfo != null) {
                audiences.add(smdmAudienceBaseinfo);
            }
        }
        return audiences;
    }

    @Override
    public Integer getTaskSendTotalCount(List<Integer> taskIds) {
        return smdmSmsMengWangReportMapper.getTaskSendTotalCount(taskIds);
    }

    @Override
    public List<String> getSendTotalCount(List<Integer> taskIds) {
        return smdmSmsMengWangReportMapper.getSendTotalCount(taskIds);
    }

    @Override
    public Integer getSendSuccessTotalCount(List<Integer> taskIds) {
        return smdmSmsMengWangReportMapper.getSendSuccessTotalCount(taskIds);
    }

    @Override
    public Integer getSendFailTotalCount(List<Integer> taskIds) {
        return smdmSmsMengWangReportMapper.getSendFailTotalCount(taskIds);
    }

}
