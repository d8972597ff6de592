/*
 * Receives pushed email event batches, merges them into per-message report rows, and reads those
 * rows back joined to audience records. receiptEmailReportData runs one transaction and calls the
 * handlers in a fixed order: delivered, open, click, unsubscription, complaint. Each handler
 * removes duplicate events and loads the existing rows for the batch's message ids through
 * selectByMidList. It then sets a status on every matching row, or builds a new row when none
 * exists, and batch-inserts the new rows at the end. The read methods turn report rows into
 * audience records by matching each row's target email.
 */
package com.melritra.hiveboot.service.impl.task;

import com.melritra.common.utils.DateUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoExample;
import com.melritra.hiveboot.bean.ldcx.Clicks;
import com.melritra.hiveboot.bean.ldcx.Complaints;
import com.melritra.hiveboot.bean.ldcx.Delivered;
import com.melritra.hiveboot.bean.ldcx.EmailReport;
import com.melritra.hiveboot.bean.ldcx.Opens;
import com.melritra.hiveboot.bean.ldcx.SmdmEmailLDCXReport;
import com.melritra.hiveboot.bean.ldcx.Unsubscriptions;
import com.melritra.hiveboot.dao.audience.SmdmAudienceBaseinfoMapper;
import com.melritra.hiveboot.dao.task.SmdmEmailLDCXReportMapper;
import com.melritra.hiveboot.service.task.SmdmEmailLDCXReportService;
import com.melritra.hiveboot.vo.template.email.MailingStatsSummaryResultVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 灵动创新-邮件报告
 *
 */
@Service
public class SmdmEmailLDCXReportServiceImpl implements SmdmEmailLDCXReportService {
    /**
     * Used only by the push handlers, to log updated message ids, inserted row counts and
     * failures.
     */
    private static final Logger log = LoggerFactory.getLogger(SmdmEmailLDCXReportServiceImpl.class);

    /**
     * Holds the report rows that every method here reads and writes.
     */
    @Autowired
    SmdmEmailLDCXReportMapper smdmEmailLDCXReportMapper;
    /**
     * Used only by the two read methods, to look up audience records by email address.
     */
    @Autowired
    SmdmAudienceBaseinfoMapper smdmAudienceBaseinfoMapper;

    /**
     * 保存灵动创新-邮件报告
     */
    @Override
    public int insert(SmdmEmailLDCXReport record) {
        // Inserts a single row; the push handlers add new rows only through batchInsert.
        return smdmEmailLDCXReportMapper.insert(record);
    }

    /**
     *更新灵动创新-邮件报告
     */
    @Override
    public int updateByPrimaryKey(SmdmEmailLDCXReport record) {
        // Every handler uses this to write back each existing row after setting a status on it,
        // one call per row.
        return smdmEmailLDCXReportMapper.updateByPrimaryKey(record);
    }

    /**
     * 获取灵动创新-邮件报告
     */
    @Override
    public SmdmEmailLDCXReport selectByPrimaryKey(Long id) {
        return smdmEmailLDCXReportMapper.selectByPrimaryKey(id);
    }

    /**
     * 批量添加邮件报告
     */
    @Override
    public void batchInsert(List<SmdmEmailLDCXReport> list){
        // Receives the new rows that a handler has collected; each handler calls it only when it
        // has at least one row.
        smdmEmailLDCXReportMapper.batchInsert(list);
    }

    /**
     *  邮件任务计数
     */
    @Override
    public MailingStatsSummaryResultVO countEmailTask(List<Integer> ids) {
        return smdmEmailLDCXReportMapper.countEmailTask(ids);
    }

    /**
     * 根据邮件ID获取信息
     */
    @Override
    public SmdmEmailLDCXReport selectByMid(Long mid){
        return  smdmEmailLDCXReportMapper.selectByMid(mid);
    }

    /**
     * Returns every stored row whose mid is in the list, so one message id can yield several rows.
     */
    @Override
    public List<SmdmEmailLDCXReport> selectByMidList(List<Long> midList) {
        // A null or empty list returns an immutable empty list without calling the mapper, so
        // handlers that stream the result get an empty grouping map.
        if (CollectionUtils.isEmpty(midList)) {
            return Collections.emptyList();
        }

        return smdmEmailLDCXReportMapper.selectByMidList(midList);
    }

    /**
     *  根据邮件ID、邮箱获取用户基础信息
     */
    @Override
    public List<SmdmAudienceBaseinfo> selectByTaskIdAndDetailType(SmdmEmailLDCXReport smdmEmailLDCXReport) {
        // Finds the report rows for the task and detail type held in the argument, then resolves
        // each row to an audience record with one query per row.
        List<SmdmEmailLDCXReport> list = smdmEmailLDCXReportMapper.selectByTaskIdAndDetailType(smdmEmailLDCXReport);
        List<SmdmAudienceBaseinfo> returnList = new ArrayList<>();
        for (SmdmEmailLDCXReport smdmEmailLDCXReport1 : list) {
            SmdmAudienceBaseinfoExample example = new SmdmAudienceBaseinfoExample();
            SmdmAudienceBaseinfoExample.Criteria criteria = example.createCriteria();
            // Audience records are matched only by the row's target email; a null email is passed
            // to the criteria as is.
            criteria.andEmailEqualTo(smdmEmailLDCXReport1.getTargetEmail());
            List<SmdmAudienceBaseinfo> smdmAudienceBaseinfos = smdmAudienceBaseinfoMapper.selectByExample(example);
            // Only the first audience match is kept. Rows with no match are dropped, so the result
            // can be shorter than the report list, and two rows with the same email add the same
            // person twice.
            if(smdmAudienceBaseinfos !=null && smdmAudienceBaseinfos.size()>0){
                returnList.add(smdmAudienceBaseinfos.get(0));
            }
        }
        return returnList;
    }

    /**
     *  根据邮件ID、邮箱获取用户基础信息,分页
     */
    @Override
    public PageData<SmdmAudienceBaseinfo> selectByTaskIdAndDetailTypePage(SmdmEmailLDCXReport smdmEmailLDCXReport) {
        // Page number and size come from the filter object itself, which also travels inside the
        // PageParam as the query condition.
        PageParam<SmdmEmailLDCXReport> pageParam = new PageParam(smdmEmailLDCXReport, smdmEmailLDCXReport.getPageNum(),smdmEmailLDCXReport.getPageSize());
        // The mapper receives the whole PageParam; the page values and the total are read back
        // from it when the result is built.
        List<SmdmEmailLDCXReport> list = smdmEmailLDCXReportMapper.selectByTaskIdAndDetailTypePage(pageParam);
        List<SmdmAudienceBaseinfo> returnList = new ArrayList<>();
        for (SmdmEmailLDCXReport smdmEmailLDCXReport1 : list) {
            SmdmAudienceBaseinfoExample example = new SmdmAudienceBaseinfoExample();
            SmdmAudienceBaseinfoExample.Criteria criteria = example.createCriteria();
            criteria.andEmailEqualTo(smdmEmailLDCXReport1.getTargetEmail());
            List<SmdmAudienceBaseinfo> smdmAudienceBaseinfos = smdmAudienceBaseinfoMapper.selectByExample(example);
            if(smdmAudienceBaseinfos !=null && smdmAudienceBaseinfos.size()>0){
                SmdmAudienceBaseinfo smdmAudienceBaseinfo = smdmAudienceBaseinfos.get(0);
                // The audience record's delivered date is taken from the report row's creation
                // time, not from any audience field.
                smdmAudienceBaseinfo.setDeliveredDate(DateUtil.toDate(smdmEmailLDCXReport1.getCreateTime()));
                returnList.add(smdmAudienceBaseinfo);
            }
        }
        // The total counts report rows, but the list drops rows with no audience match. A page of
        // size 10 can therefore hold fewer than 10 records even when the total is higher.
        return new PageData(pageParam.getPageNo().intValue(),pageParam.getPageSize().intValue(),pageParam.getDataTotal().intValue(),returnList);
    }

    /**
     * 接收灵动创新推送数据
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void receiptEmailReportData(EmailReport emailReport){
        // Order matters because later handlers query after earlier ones have inserted in the same
        // transaction. An open event for a message first delivered in this same push then updates
        // that new row instead of adding a second one.
        try {
            handleDeliveredMsg(emailReport);
            handleOpenMsg(emailReport);
            handleClickMsg(emailReport);
            handleUnSubscriptionMsg(emailReport);
            handleComplaintMsg(emailReport);
        }catch (Exception e){
            // Any failure is logged and rethrown unchecked, so the transaction rolls back every
            // write from all five handlers, including the ones that already finished.
            log.error(e.getMessage(),e);
            log.error("处理灵动创新推送报告异常！");
            throw new RuntimeException(e);
        }
    }

    /**
     * 处理和保存 投诉信息
     */
    private void handleComplaintMsg(EmailReport emailReport) {
        // A null or empty complaint list makes this handler do nothing.
        if (emailReport.getComplaints() != null && emailReport.getComplaints().size() > 0) {
            List<SmdmEmailLDCXReport> complaintsReports = new ArrayList<>();
            List<Complaints> complaints = emailReport.getComplaints();
            // Drops events that are equal by their own equals method; events sharing a mid but
            // differing in any field both remain.
            complaints = complaints.stream().distinct().collect(Collectors.toList());

            // Duplicate mids in this list are passed on as they are; grouping by mid below merges
            // their results.
            List<Long> midList = complaints.stream().map(Complaints::getMid).collect(Collectors.toList());

            // The map is built once, before the loop. Two remaining events with the same mid and
            // no stored row therefore each create a new row in this batch.
            Map<Long, List<SmdmEmailLDCXReport>> complaintEmailReportMap = selectByMidList(midList).stream()
                    .collect(Collectors.groupingBy(SmdmEmailLDCXReport::getMid));


            for (Complaints complaint : complaints) {
                List<SmdmEmailLDCXReport> reports = complaintEmailReportMap.get(complaint.getMid());
                // A missing key and an empty group are treated alike: the message has no stored
                // row yet.
                if (CollectionUtils.isEmpty(reports)) {
                    SmdmEmailLDCXReport smdmEmailLDCXReport = new SmdmEmailLDCXReport();
                    smdmEmailLDCXReport.setMid(complaint.getMid());
                    smdmEmailLDCXReport.setComplaintsStatus(1);
                    // An empty tracking value becomes the task id "-1". A null value is stored as
                    // null, because "".equals(null) is false.
                    smdmEmailLDCXReport.setTaskId("".equals(complaint.getTrackingData()) ? "-1" : complaint.getTrackingData());
                    smdmEmailLDCXReport.setTargetEmail(complaint.getEmail());
                    smdmEmailLDCXReport.setCreateTime(new Date());
                    complaintsReports.add(smdmEmailLDCXReport);
                } else {
                    // Every stored row for this mid is flagged and written one at a time, so a
                    // message with three rows causes three updates.
                    for (SmdmEmailLDCXReport smdmEmailLDCXReport : reports) {
                        smdmEmailLDCXReport.setComplaintsStatus(1);
                        smdmEmailLDCXReport.setLastUpdateTime(new Date());
                        updateByPrimaryKey(smdmEmailLDCXReport);
                        log.info("更新邮件投诉数据：{}", smdmEmailLDCXReport.getMid());
                    }
                }
            }

            // New rows are inserted only after the loop, so lookups during the loop never see rows
            // built in this batch.
            if (complaintsReports.size() > 0) {
                log.info("保存邮件投诉数据：{}", complaintsReports.size());
                this.batchInsert(complaintsReports);
            }
        }
    }

    /**
     * 处理和保存 退订信息
     */
    private void handleUnSubscriptionMsg(EmailReport emailReport) {
        // The unsubscription handler follows the same pattern as the complaint one, but sets the
        // unsubscription status.
        if (emailReport.getUnsubscriptions()!=null && emailReport.getUnsubscriptions().size()>0) {
            List<SmdmEmailLDCXReport> unsubscriptionsReports = new ArrayList<>();
            List<Unsubscriptions> unsubscriptions = emailReport.getUnsubscriptions();
            // Removes events that are equal by their equals method, so repeated identical notices
            // update a row only once.
            unsubscriptions = unsubscriptions.stream().distinct().collect(Collectors.toList());

            List<Long> midList = unsubscriptions.stream().map(Unsubscriptions::getMid).collect(Collectors.toList());

            // Existing rows are grouped by mid once; new rows built below are not added to this
            // map.
            Map<Long, List<SmdmEmailLDCXReport>> unsubscriptionEmailReportMap = selectByMidList(midList).stream()
                    .collect(Collectors.groupingBy(SmdmEmailLDCXReport::getMid));

            for (Unsubscriptions unsubscription : unsubscriptions) {
                List<SmdmEmailLDCXReport> reports = unsubscriptionEmailReportMap.get(unsubscription.getMid());
                if (CollectionUtils.isEmpty(reports)) {
                    SmdmEmailLDCXReport smdmEmailLDCXReport = new SmdmEmailLDCXReport();
                    smdmEmailLDCXReport.setMid(unsubscription.getMid());
                    smdmEmailLDCXReport.setUnsubscriptionsStatus(1);
                    // An empty tracking value maps to "-1", and null stays null.
                    smdmEmailLDCXReport.setTaskId("".equals(unsubscription.getTrackingData()) ? "-1" : unsubscription.getTrackingData());
                    smdmEmailLDCXReport.setTargetEmail(unsubscription.getEmail());
                    smdmEmailLDCXReport.setCreateTime(new Date());
                    unsubscriptionsReports.add(smdmEmailLDCXReport);
                } else {
                    // Existing rows get only the flag and the update time; their task id and email
                    // are left as stored.
                    for (SmdmEmailLDCXReport smdmEmailLDCXReport : reports) {
                        smdmEmailLDCXReport.setUnsubscriptionsStatus(1);
                        smdmEmailLDCXReport.setLastUpdateTime(new Date());
                        updateByPrimaryKey(smdmEmailLDCXReport);
                        log.info("更新邮件退订数据：{}", smdmEmailLDCXReport.getMid());
                    }
                }
            }
            if (unsubscriptionsReports.size() > 0) {
                log.info("保存邮件退订数据：{}", unsubscriptionsReports.size());
                this.batchInsert(unsubscriptionsReports);
            }
        }
    }

    /**
     * 处理和保存 点击信息
     */
    private void handleClickMsg(EmailReport emailReport) {
        // Click events are merged like the other events, with the click status set to 1 on new and
        // existing rows.
        if (emailReport.getClicks()!=null && emailReport.getClicks().size()>0) {
            List<SmdmEmailLDCXReport> clicksReports = new ArrayList<>();
            List<Clicks> clicks = emailReport.getClicks();
            clicks = clicks.stream().distinct().collect(Collectors.toList());

            // Collects every click's mid, repeats included, for the single lookup below.
            List<Long> midList = clicks.stream().map(Clicks::getMid).collect(Collectors.toList());

            Map<Long, List<SmdmEmailLDCXReport>> clickEmailReportMap = selectByMidList(midList).stream()
                    .collect(Collectors.groupingBy(SmdmEmailLDCXReport::getMid));

            for (Clicks click : clicks) {
                List<SmdmEmailLDCXReport> reports = clickEmailReportMap.get(click.getMid());
                if (CollectionUtils.isEmpty(reports)) {
                    SmdmEmailLDCXReport smdmEmailLDCXReport = new SmdmEmailLDCXReport();
                    smdmEmailLDCXReport.setMid(click.getMid());
                    smdmEmailLDCXReport.setClickStatus(1);
                    // Same task id rule as the other handlers: "" becomes "-1", and any other
                    // value, including null, is copied.
                    smdmEmailLDCXReport.setTaskId("".equals(click.getTrackingData()) ? "-1" : click.getTrackingData());
                    smdmEmailLDCXReport.setTargetEmail(click.getEmail());
                    smdmEmailLDCXReport.setCreateTime(new Date());
                    clicksReports.add(smdmEmailLDCXReport);
                } else {
                    // Each stored row for the clicked message is updated separately, with a fresh
                    // timestamp per row.
                    for (SmdmEmailLDCXReport smdmEmailLDCXReport : reports) {
                        smdmEmailLDCXReport.setClickStatus(1);
                        smdmEmailLDCXReport.setLastUpdateTime(new Date());
                        updateByPrimaryKey(smdmEmailLDCXReport);
                        log.info("更新邮件点击数据：{}", smdmEmailLDCXReport.getMid());
                    }
                }
            }
            if (clicksReports.size() > 0) {
                log.info("保存邮件点击数据：{}", clicksReports.size());
                this.batchInsert(clicksReports);
            }
        }
    }

    /**
     * 处理和保存 打开信息
     */
    private void handleOpenMsg(EmailReport emailReport) {
        // Open events run second, after delivered rows for the same push have been inserted, so
        // they usually find a row to update.
        if (emailReport.getOpens()!=null && emailReport.getOpens().size()>0) {
            List<SmdmEmailLDCXReport> opensReports = new ArrayList<>();
            List<Opens> opens = emailReport.getOpens();
            // Removes events equal by their equals method before any lookup or write.
            opens = opens.stream().distinct().collect(Collectors.toList());

            List<Long> midList = opens.stream().map(Opens::getMid).collect(Collectors.toList());

            Map<Long, List<SmdmEmailLDCXReport>> opensEmailReportMap = selectByMidList(midList).stream()
                    .collect(Collectors.groupingBy(SmdmEmailLDCXReport::getMid));

            for (Opens open : opens) {
                List<SmdmEmailLDCXReport> reports = opensEmailReportMap.get(open.getMid());
                if (CollectionUtils.isEmpty(reports)) {
                    SmdmEmailLDCXReport smdmEmailLDCXReport = new SmdmEmailLDCXReport();
                    smdmEmailLDCXReport.setMid(open.getMid());
                    smdmEmailLDCXReport.setOpenStatus(1);
                    // An empty tracking value is stored as task id "-1".
                    smdmEmailLDCXReport.setTaskId("".equals(open.getTrackingData()) ? "-1" : open.getTrackingData());
                    smdmEmailLDCXReport.setTargetEmail(open.getEmail());
                    smdmEmailLDCXReport.setCreateTime(new Date());
                    opensReports.add(smdmEmailLDCXReport);
                } else {
                    // Sets the open status on every stored row for this mid, whichever push
                    // created it.
                    for (SmdmEmailLDCXReport smdmEmailLDCXReport : reports) {
                        smdmEmailLDCXReport.setOpenStatus(1);
                        smdmEmailLDCXReport.setLastUpdateTime(new Date());
                        updateByPrimaryKey(smdmEmailLDCXReport);
                        log.info("更新邮件打开数据：{}", smdmEmailLDCXReport.getMid());
                    }
                }
            }
            if (opensReports.size() > 0) {
                log.info("保存邮件打开数据：{}", opensReports.size());
                this.batchInsert(opensReports);
            }
        }
    }

    /**
     * 处理和保存 投递信息
     */
    private void handleDeliveredMsg(EmailReport emailReport) {
        // Delivery events are taken from the delivered list or, only when that is null or empty,
        // from the receipts list; both lists are never merged.
        List<Delivered> data = null;
        if (!CollectionUtils.isEmpty(emailReport.getDelivered())) {
            data = emailReport.getDelivered();
        } else if (!CollectionUtils.isEmpty(emailReport.getReceipts())) {
            data = emailReport.getReceipts();
        }
        if (!CollectionUtils.isEmpty(data)) {
            List<SmdmEmailLDCXReport> deliveredReports = new ArrayList<>();
            // Removes events equal by their equals method before the mid lookup.
            data = data.stream().distinct().collect(Collectors.toList());

            // For delivery events the message id comes from getId rather than getMid, and it is
            // stored as the row's mid.
            List<Long> midList = data.stream().map(Delivered::getId).collect(Collectors.toList());

            Map<Long, List<SmdmEmailLDCXReport>> deliveredEmailReportMap = selectByMidList(midList).stream()
                    .collect(Collectors.groupingBy(SmdmEmailLDCXReport::getMid));

            for (Delivered delivered : data) {
                List<SmdmEmailLDCXReport> list = deliveredEmailReportMap.get(delivered.getId());
                if (CollectionUtils.isEmpty(list)) {
                    SmdmEmailLDCXReport smdmEmailLDCXReport = new SmdmEmailLDCXReport();
                    smdmEmailLDCXReport.setMid(delivered.getId());
                    // An empty tracking value becomes "-1", and null is kept as null.
                    smdmEmailLDCXReport.setTaskId("".equals(delivered.getTrackingData()) ? "-1" : delivered.getTrackingData());
                    smdmEmailLDCXReport.setTargetEmail(delivered.getEmail());
                    // Unlike the other handlers, the stored status is the event's own status
                    // value, not a fixed 1, and the event's dsn is saved into the dns field.
                    smdmEmailLDCXReport.setDeliveredStatus(delivered.getStatus());
                    smdmEmailLDCXReport.setDns(delivered.getDsn());
                    smdmEmailLDCXReport.setCreateTime(new Date());
                    deliveredReports.add(smdmEmailLDCXReport);
                } else {
                    // Existing rows get the latest status and dsn overwritten. If two distinct
                    // events share an id, the one processed later wins.
                    for (SmdmEmailLDCXReport smdmEmailLDCXReport : list) {
                        smdmEmailLDCXReport.setDeliveredStatus(delivered.getStatus());
                        smdmEmailLDCXReport.setDns(delivered.getDsn());
                        smdmEmailLDCXReport.setLastUpdateTime(new Date());
                        updateByPrimaryKey(smdmEmailLDCXReport);
                        log.info("更新邮件投递数据：{}", smdmEmailLDCXReport.getMid());
                    }
                }
            }

            // Inserted only after every event is processed, in a single batch for this push.
            if (deliveredReports.size() > 0) {
                log.info("保存邮件投递数据：{}", deliveredReports.size());
                this.batchInsert(deliveredReports);
            }
        }
    }
}
