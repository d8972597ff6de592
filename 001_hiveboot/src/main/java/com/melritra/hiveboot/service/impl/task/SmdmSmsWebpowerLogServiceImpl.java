/*
 * Reads and writes SMS log rows through SmdmSmsWebpowerLogMapper. Most methods pass their argument
 * straight through. getlogListByParams builds an example query from an optional messageId range
 * and a nextId marker, and batchModify cuts large lists into chunks of 2000 before handing them to
 * the mapper. The two paged lookups wrap the query bean in a PageParam, run the mapper, then copy
 * page number, size and total from that PageParam into a PageData.
 */
package com.melritra.hiveboot.service.impl.task;

import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.task.SmdmSmsWebpowerLog;
import com.melritra.hiveboot.bean.task.SmdmSmsWebpowerLogExample;
import com.melritra.hiveboot.dao.task.SmdmSmsWebpowerLogMapper;
import com.melritra.hiveboot.service.task.SmdmSmsWebpowerLogService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmSmsWebpowerLogServiceImpl implements SmdmSmsWebpowerLogService {
    @Autowired
    private SmdmSmsWebpowerLogMapper smdmSmsWebpowerLogMapper;

    @Override
    public void batchSplitInsert(List<SmdmSmsWebpowerLog> smdmSmsWebpowerLogList) {
        // The whole list goes to the mapper in one batchInsert call; no splitting is done here,
        // unlike batchModify.
        smdmSmsWebpowerLogMapper.batchInsert(smdmSmsWebpowerLogList);
    }

    @Override
    public SmdmSmsWebpowerLog findNextLog() {
        SmdmSmsWebpowerLog webpowerLog = smdmSmsWebpowerLogMapper.findNextLogByMessageId();
        return webpowerLog;
    }

    @Override
    public SmdmSmsWebpowerLog findLastLog() {
        SmdmSmsWebpowerLog webpowerLog = smdmSmsWebpowerLogMapper.findLastLogByMessageId();
        return webpowerLog;
    }

    @Override
    public List<SmdmSmsWebpowerLog> getlogListByParams(SmdmSmsWebpowerLog smdmSmsWebpowerLog) {
        SmdmSmsWebpowerLogExample smdmSmsWebpowerLogExample = new SmdmSmsWebpowerLogExample();
        SmdmSmsWebpowerLogExample.Criteria criteria = smdmSmsWebpowerLogExample.createCriteria();
        //messageId 下限
        if (StringUtil.isNotBlank(smdmSmsWebpowerLog.getNextMessageId())) {
            criteria.andMessageIdGreaterThanOrEqualTo(smdmSmsWebpowerLog.getNextMessageId());
        }
        //messageId 上限
        if (StringUtil.isNotBlank(smdmSmsWebpowerLog.getLastMessageId())) {
            criteria.andMessageIdLessThanOrEqualTo(smdmSmsWebpowerLog.getLastMessageId());
        }
        //最后一条
        if (smdmSmsWebpowerLog.getNextId().equals("0")) {
            criteria.andNextIdIsNull();
        }
        return smdmSmsWebpowerLogMapper.selectByExample(smdmSmsWebpowerLogExample);
    }

    @Override
    public void batchModify(List<SmdmSmsWebpowerLog> smdmSmsWebpowerLogList) {
        //拆分mysql插入处理数据最大值
        int pointsDataLimit = 2000;
        //拆分集合
        Integer size = smdmSmsWebpowerLogList.size();
        // Lists of 2000 or fewer take the else branch in one call. Example: 4500 items give part =
        // 2, so two chunks of 2000 are sent, and the remaining 500 go in the final call.
        if (pointsDataLimit < size) {
            int part = size / pointsDataLimit;
            for (int i = 0; i < part; i++) {
                //取前pointsDataLimit条
                List<SmdmSmsWebpowerLog> listPage = smdmSmsWebpowerLogList.subList(0, pointsDataLimit);
                smdmSmsWebpowerLogMapper.batchModify(listPage);
                //移除
                smdmSmsWebpowerLogList.subList(0, pointsDataLimit).clear();
            }
            // Skips an empty final call when the size is an exact multiple of 2000, such as 4000.
            if (!smdmSmsWebpowerLogList.isEmpty()) {
                smdmSmsWebpowerLogMapper.batchModify(smdmSmsWebpowerLogList);
            }
        } else {
            smdmSmsWebpowerLogMapper.batchModify(smdmSmsWebpowerLogList);
        }
    }

    @Override
    public String findNextId() {
        return smdmSmsWebpowerLogMapper.findNextId();
    }

    @Override
    public SmdmSmsWebpowerLog findLogByTaskIds(List<Integer> taskIds) {
        return smdmSmsWebpowerLogMapper.findLogByTaskIds(taskIds);
    }

    @Override
    public SmdmSmsWebpowerLog findFailLogByTaskIds(List<Integer> taskIds) {
        return smdmSmsWebpowerLogMapper.findFailLogByTaskIds(taskIds);
    }

    @Override
    public PageData<SmdmSmsWebpowerLog> findLogListByTaskIds(SmdmSmsWebpowerLog smdmSmsWebpowerLog) {
        // The total is read from pageParam only after the mapper call, so the PageData carries
        // whatever that query set on pageParam.
        PageParam<SmdmSmsWebpowerLog> pageParam = new PageParam(smdmSmsWebpowerLog, smdmSmsWebpowerLog.getPageNum(), smdmSmsWebpowerLog.getPageSize());
        List<SmdmSmsWebpowerLog> list = smdmSmsWebpowerLogMapper.findLogListByTaskIds(pageParam);
        return new PageData<SmdmSmsWebpowerLog>(pageParam.getPageNo(), pageParam.getPageSize(), pageParam.getDataTotal(), list);
    }

    @Override
    public PageData<SmdmSmsWebpowerLog> findFailLogListByTaskIds(SmdmSmsWebpowerLog smdmSmsWebpowerLog) {
        // Same paging steps as findLogListByTaskIds, run against the failed-log query.
        PageParam<SmdmSmsWebpowerLog> pageParam = new PageParam(smdmSmsWebpowerLog, smdmSmsWebpowerLog.getPageNum(), smdmSmsWebpowerLog.getPageSize());
        List<SmdmSmsWebpowerLog> list = smdmSmsWebpowerLogMapper.findFailLogListByTaskIds(pageParam);
        return new PageData<SmdmSmsWebpowerLog>(pageParam.getPageNo(), pageParam.getPageSize(), pageParam.getDataTotal(), list);
    }

    @Override
    public List<SmdmSmsWebpowerLog> findLogListByModel(SmdmSmsWebpowerLog smdmSmsWebpowerLog) {
        return smdmSmsWebpowerLogMapper.findLogListByModel(smdmSmsWebpowerLog);
    }


}
