/*
 * Writes, updates and queries contact log rows through the contact log mapper. createLog inserts a
 * row and then publishes a ContactLogEvent carrying the same object, so listeners get the log
 * after the insert call returns. The query methods filter in different ways: queryList builds
 * optional criteria, selectTrrtPageByPageParam pages with PageHelper, and selectPageByPageParam
 * passes a PageParam to the mapper. findByTaskId and selectInDuration go through selectByParams
 * with the workbench auto-register source key fixed.
 */
package com.melritra.hiveboot.service.impl.contact;

import cn.hutool.core.date.DateTime;
import cn.hutool.extra.spring.SpringUtil;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.contact.SmdmContactLog;
import com.melritra.hiveboot.bean.contact.SmdmContactLogExample;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.dao.contact.SmdmContactLogMapper;
import com.melritra.hiveboot.event.contact.ContactLogEvent;
import com.melritra.hiveboot.service.contact.SmdmContactLogService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SmdmContactLogServiceImpl implements SmdmContactLogService {

    @Resource
    private SmdmContactLogMapper contactLogMapper;

    @Override
    public Boolean createLog(SmdmContactLog smdmContactLog) {
        final int count = contactLogMapper.insertSelective(smdmContactLog);
        // The event is published whatever the insert count was; the boolean result only reports
        // whether at least one row was inserted.
        SpringUtil.publishEvent(new ContactLogEvent(smdmContactLog));
        return count > 0;
    }

    @Override
    public PageData<SmdmContactLog> selectPageByPageParam(SmdmContactLog smdmContactLog) {
        PageParam<SmdmContactLog> pageParam = new PageParam<>(
                smdmContactLog, smdmContactLog.getPageNum(), smdmContactLog.getPageSize()
        );
        final List<SmdmContactLog> list = contactLogMapper.selectPageByPageParam(pageParam);
        // Page number, size and total are read back from the PageParam after the query rather than
        // from the list.
        return new PageData<>(pageParam.getPageNo().intValue(), pageParam.getPageSize().intValue(),
                pageParam.getDataTotal().intValue(), list);
    }

    @Override
    public List<SmdmContactLog> queryList(SmdmContactLog smdmContactLog) {
        SmdmContactLogExample example = new SmdmContactLogExample();
        SmdmContactLogExample.Criteria criteria = example.createCriteria();

        // Each filter is added only when its field is non-null; with all four null the query
        // returns every log, newest first.
        if (null != smdmContactLog.getStaffId()) {
            criteria.andStaffIdEqualTo(smdmContactLog.getStaffId());
        }
        if (null != smdmContactLog.getTaskId()) {
            criteria.andTaskIdEqualTo(smdmContactLog.getTaskId());
        }
        if (null != smdmContactLog.getPoolId()) {
            criteria.andPoolIdEqualTo(smdmContactLog.getPoolId());
        }
        if (null != smdmContactLog.getType()) {
            criteria.andTypeEqualTo(smdmContactLog.getType());
        }

        example.setOrderByClause("create_time desc");

        final List<SmdmContactLog> logList = contactLogMapper.selectByExample(example);
        return logList;
    }

    @Override
    public void update(SmdmContactLog smdmContactLog) {
        contactLogMapper.updateByPrimaryKeySelective(smdmContactLog);
    }

    @Override
    public void batchUpdate(List<SmdmContactLog> smdmContactLogList) {
        // Issues one update statement per log in list order. An empty list issues none, and a
        // failure partway does not undo earlier updates here.
        for (SmdmContactLog smdmContactLog : smdmContactLogList) {
            contactLogMapper.updateByPrimaryKeySelective(smdmContactLog);
        }
    }

    @Override
    public PageInfo<SmdmContactLog> selectTrrtPageByPageParam(SmdmContactLog contactLog) {
        PageHelper.startPage(contactLog.getPageNum(), contactLog.getPageSize());
        SmdmContactLogExample example = new SmdmContactLogExample();
        // Matches logs that have no record URL on the requested platform; PageHelper pages this
        // selectByExample call because it is the first query after startPage.
        example.or().andRecordUrlIsNull().andPlatformEqualTo(contactLog.getPlatform());
        final List<SmdmContactLog> logList = contactLogMapper.selectByExample(example);
        return new PageInfo<>(logList);
    }

    @Override
    public List<SmdmContactLog> findByTaskId(Integer id) {
        SmdmContactLog contactLog = new SmdmContactLog();
        contactLog.setTaskId(id);
        // The source key is fixed, so only logs for this task that carry the workbench
        // auto-register key are returned.
        contactLog.setPreRegistSourceKey(HiveConstant.PRE_SOURCE_KEY_WORKBENCH_AUTO_REGISTER);
        return contactLogMapper.selectByParams(contactLog);
    }

    @Override
    public List<SmdmContactLog> getByStaffId(Integer staffId) {
        SmdmContactLogExample example = new SmdmContactLogExample();
        // No ordering clause is set, so the result order is whatever the database returns.
        example.createCriteria().andStaffIdEqualTo(staffId);
        return contactLogMapper.selectByExample(example);
    }

    @Override
    public List<SmdmContactLog> selectInDuration(DateTime beginOfDay, DateTime endOfDay, List<Integer> targetIds) {
        // The day bounds and target ids go to selectByParams with the same fixed source key as
        // findByTaskId.
        SmdmContactLog contactLog = new SmdmContactLog();
        contactLog.setBeginOfDay(beginOfDay);
        contactLog.setEndOfDay(endOfDay);
        contactLog.setTargetIds(targetIds);
        contactLog.setPreRegistSourceKey(HiveConstant.PRE_SOURCE_KEY_WORKBENCH_AUTO_REGISTER);
        return contactLogMapper.selectByParams(contactLog);
    }
}
