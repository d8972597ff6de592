/*
 * Service over the webpower mail activity log, with paged and unpaged send, delivery and click
 * reports plus single and batch inserts. The paged reports wrap the filter object in a PageParam,
 * hand it to the mapper, and return a PageData built from the same PageParam. batchSplitInsert
 * cuts a large list into slices of at most 1000 rows. It then inserts each slice in turn inside
 * one transaction.
 */
package com.melritra.hiveboot.service.impl.task;

import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.task.SmdmEmailWebpowerLog;
import com.melritra.hiveboot.dao.task.SmdmEmailWebpowerLogMapper;
import com.melritra.hiveboot.service.task.SmdmEmailWebpowerLogService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description 邮件活动日志
 */
@Service
public class SmdmEmailWebpowerLogServiceImpl implements SmdmEmailWebpowerLogService {

    /** sf4j打印工具 */
    private static final Logger log = LoggerFactory.getLogger(SmdmEmailWebpowerLogServiceImpl.class);


    /**
     * Mapper that runs every query and insert in this service.
     */
    @Autowired
    private SmdmEmailWebpowerLogMapper emailWebpowerLogMapper;

    @Override
    public PageData<SmdmEmailWebpowerLog> listSendEmailTotal(SmdmEmailWebpowerLog smdmEmailWebpowerLog) {

        // Page number and size come from the filter object itself.
        PageParam<SmdmEmailWebpowerLog> pageParam = new PageParam<>(smdmEmailWebpowerLog,
                smdmEmailWebpowerLog.getPageNum(), smdmEmailWebpowerLog.getPageSize());

        List<SmdmEmailWebpowerLog> list = emailWebpowerLogMapper.listSendEmailTotal(pageParam);

        // The total is read from pageParam after the mapper query has run on it.
        return new PageData<SmdmEmailWebpowerLog>(pageParam.getPageNo(), pageParam.getPageSize(), pageParam.getDataTotal(), list);
    }

    /**
     * @Description 添加smdm邮件活动日志表数据
     * @Return void
     * @Param smdmEmailWebpowerLogList
     */
    @Override
    public void batchInsert(List<SmdmEmailWebpowerLog> smdmEmailWebpowerLogList) {
        // Passes the whole list to the mapper in one call. For large lists, batchSplitInsert
        // limits the size of each call.
        emailWebpowerLogMapper.batchInsert(smdmEmailWebpowerLogList);
    }

    /**
     * Same paging pattern as listSendEmailTotal, but runs the delivery query.
     */
    @Override
    public PageData<SmdmEmailWebpowerLog> listSendToEmailTotal(SmdmEmailWebpowerLog smdmEmailWebpowerLog) {
        PageParam<SmdmEmailWebpowerLog> pageParam = new PageParam<>(smdmEmailWebpowerLog,
                smdmEmailWebpowerLog.getPageNum(), smdmEmailWebpowerLog.getPageSize());
        List<SmdmEmailWebpowerLog> list = emailWebpowerLogMapper.listSendToEmailTotal(pageParam);

        return new PageData<SmdmEmailWebpowerLog>(pageParam.getPageNo(), pageParam.getPageSize(), pageParam.getDataTotal(), list);
    }

    /**
     * @param smdmEmailWebpowerLog
     * @Description 添加smdm邮件活动日志表数据
     * @Return void
     */
    @Override
    public void insert(SmdmEmailWebpowerLog smdmEmailWebpowerLog) {
        emailWebpowerLogMapper.insertSelective(smdmEmailWebpowerLog);
    }

    /**
     * All slices share one transaction, so an unchecked exception in any slice rolls back every
     * row inserted before it.
     */
    @Override
    @Transactional
    public void batchSplitInsert(List<SmdmEmailWebpowerLog> smdmEmailWebpowerLogs) {
        // A null or empty input gives null here rather than an empty list.
        List<List<SmdmEmailWebpowerLog>> subEmailWebpowerLogs = splitList(smdmEmailWebpowerLogs, 1000);

        // Logs a count of 0 when splitList returned null.
        log.debug("updateWebPowerEmailLog====>splitList size==>>>" + (subEmailWebpowerLogs == null ? 0 : subEmailWebpowerLogs.size()));

        if (ArrayUtil.isNotEmpty(subEmailWebpowerLogs)) {
            // 入库
            List<SmdmEmailWebpowerLog> subEmailWebpowerLog_list = null;

            // Slices are inserted in input order.
            for (int splitId = 0; splitId < subEmailWebpowerLogs.size(); splitId++) {
                subEmailWebpowerLog_list = subEmailWebpowerLogs.get(splitId);

                emailWebpowerLogMapper.batchInsert(subEmailWebpowerLog_list);

                log.debug("updateWebPowerEmailLog====>batchInsert success==>" + splitId);
            }
        }
    }

    private List<List<SmdmEmailWebpowerLog>> splitList(List<SmdmEmailWebpowerLog> list, int len) {

        // Empty input gives null, which callers must check for.
        if (list == null || list.size() == 0) {

            return null;

        }
        List<List<SmdmEmailWebpowerLog>> result = new ArrayList<>();

        int size = list.size();

        // Ceiling division: 2500 rows with len 1000 gives (2500 + 999) / 1000 = 3 slices.
        int count = (size + len - 1) / len;

        for (int i = 0; i < count; i++) {

            // The end index is capped at size. For 2500 rows the slices are [0,1000), [1000,2000)
            // and [2000,2500). subList returns views backed by the input, so the input list must
            // not change structurally while the slices are in use.
            List<SmdmEmailWebpowerLog> subList = (list.subList(i * len, ((i + 1) * len > size ? size : len * (i + 1))));

            result.add(subList);
        }
        return result;
    }

    /**
     * Same paging pattern, but for the click report.
     */
    @Override
    public PageData<SmdmEmailWebpowerLog> listClickEmailTotal(SmdmEmailWebpowerLog smdmEmailWebpowerLog) {
        PageParam<SmdmEmailWebpowerLog> pageParam = new PageParam<>(smdmEmailWebpowerLog,
                smdmEmailWebpowerLog.getPageNum(), smdmEmailWebpowerLog.getPageSize());
        List<SmdmEmailWebpowerLog> list = emailWebpowerLogMapper.listClickEmailTotal(pageParam);

        return new PageData<SmdmEmailWebpowerLog>(pageParam.getPageNo(), pageParam.getPageSize(), pageParam.getDataTotal(), list);

    }

    /**
     * Unpaged send report with the same filter object; returns every matching row.
     */
    @Override
    public List<SmdmEmailWebpowerLog> allSendEmailTotal(SmdmEmailWebpowerLog smdmEmailWebpowerLog) {
        return emailWebpowerLogMapper.allSendEmailTotal(smdmEmailWebpowerLog);
    }

    @Override
    public List<SmdmEmailWebpowerLog> allClickEmailTotal(SmdmEmailWebpowerLog smdmEmailWebpowerLog) {
        return emailWebpowerLogMapper.allClickEmailTotal(smdmEmailWebpowerLog);
    }

    @Override
    public List<SmdmEmailWebpowerLog> allSendToEmailTotal(SmdmEmailWebpowerLog smdmEmailWebpowerLog) {
        return emailWebpowerLogMapper.allSendToEmailTotal(smdmEmailWebpowerLog);
    }
}
