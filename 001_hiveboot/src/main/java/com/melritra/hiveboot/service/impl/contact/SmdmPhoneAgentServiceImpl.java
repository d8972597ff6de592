/*
 * Manages phone agent records and logs each save or update through SmdmPhoneAgentLogService. save
 * upserts by the agent number: an existing row with the same number gets the new user and
 * credential fields, otherwise a new row is inserted. Both save and update write a log entry in
 * the same transaction as the agent change. The finders return the first matching row or null, and
 * isExisbyNo checks a number for duplicates while excluding the record being edited.
 */
package com.melritra.hiveboot.service.impl.contact;

import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.contact.SmdmPhoneAgent;
import com.melritra.hiveboot.bean.contact.SmdmPhoneAgentExample;
import com.melritra.hiveboot.bean.contact.SmdmPhoneAgentLog;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.utils.SupplementBasicUtil;
import com.melritra.hiveboot.dao.contact.SmdmPhoneAgentMapper;
import com.melritra.hiveboot.service.contact.SmdmPhoneAgentLogService;
import com.melritra.hiveboot.service.contact.SmdmPhoneAgentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SmdmPhoneAgentServiceImpl implements SmdmPhoneAgentService {

    @Autowired
    private SmdmPhoneAgentMapper phoneAgentMapper;

    @Autowired
    private SmdmPhoneAgentLogService smdmPhoneAgentLogService;



    @Override
    public SmdmPhoneAgent queryObject(Integer id) {
        return phoneAgentMapper.selectByPrimaryKey(id);
    }

    /**
     * Upsert keyed on the agent number. The log entry is written on both paths, even when no agent
     * row was changed.
     */
    @Override
    @Transactional
    public boolean save(SmdmPhoneAgent smdmPhoneAgent, UserSession session) {
        int count = 0;
        // findByNo returns the first row with this number or null, so a duplicate number updates
        // only the first row found.
        SmdmPhoneAgent phoneAgent = findByNo (smdmPhoneAgent.getNo ());
        if (phoneAgent != null) {
            // Only these four fields are copied onto the stored row; the other fields the caller
            // sent are ignored on this path.
            phoneAgent.setUser (smdmPhoneAgent.getUser ());
            phoneAgent.setPassword (smdmPhoneAgent.getPassword ());
            phoneAgent.setUserId (smdmPhoneAgent.getUserId ());
            phoneAgent.setUserName (smdmPhoneAgent.getUserName ());
            SupplementBasicUtil.supplementLastUpdate (phoneAgent, session);
            count = phoneAgentMapper.updateByPrimaryKeySelective (phoneAgent);
            // Copies the stored id back into the argument so the log entry below can read it from
            // smdmPhoneAgent on either path.
            smdmPhoneAgent.setId (phoneAgent.getId ());
        }else {
            // A new row gets the basic audit fields from the session, while an updated row gets
            // only the last-update fields.
            SupplementBasicUtil.supplementBasic (smdmPhoneAgent, session);
            count = phoneAgentMapper.insertSelective (smdmPhoneAgent);
        }


        SmdmPhoneAgentLog smdmPhoneAgentLog = new SmdmPhoneAgentLog();
        smdmPhoneAgentLog.setPhoneAgentId(smdmPhoneAgent.getId());
        smdmPhoneAgentLog.setUserId(smdmPhoneAgent.getUserId());
        smdmPhoneAgentLog.setUserName(smdmPhoneAgent.getUserName());
        SupplementBasicUtil.supplementBasic(smdmPhoneAgentLog,session);
        smdmPhoneAgentLogService.save(smdmPhoneAgentLog);
        // Returns true when the update or insert touched at least one row.
        return count > 0;
    }

    /**
     * Selective update, so fields left null on the argument keep their stored values. The log
     * entry is written whatever the row count, but the method reports success only when exactly
     * one row changed.
     */
    @Override
    @Transactional
    public boolean update(SmdmPhoneAgent smdmPhoneAgent,UserSession session) {
        int count = phoneAgentMapper.updateByPrimaryKeySelective(smdmPhoneAgent);

        SmdmPhoneAgentLog smdmPhoneAgentLog = new SmdmPhoneAgentLog();
        smdmPhoneAgentLog.setPhoneAgentId(smdmPhoneAgent.getId());
        smdmPhoneAgentLog.setUserId(smdmPhoneAgent.getUserId());
        smdmPhoneAgentLog.setUserName(smdmPhoneAgent.getUserName());
        SupplementBasicUtil.supplementBasic(smdmPhoneAgentLog,session);
        smdmPhoneAgentLogService.save(smdmPhoneAgentLog);
        return count == 1;
    }

    @Override
    public void remove(Integer id) {
        phoneAgentMapper.deleteByPrimaryKey(id);
    }

    @Override
    public PageData<SmdmPhoneAgent> selectPageByPageParam(SmdmPhoneAgent smdmPhoneAgent) {
        // The total is read from pageParam after the mapper call, so the query must run first for
        // the total to be set.
        PageParam<SmdmPhoneAgent> pageParam = new PageParam<>(smdmPhoneAgent, smdmPhoneAgent.getPageNum(), smdmPhoneAgent.getPageSize());
        List<SmdmPhoneAgent> list = phoneAgentMapper.selectPageByPageParam(pageParam);
        return new PageData<>(pageParam.getPageNo(), pageParam.getPageSize(), pageParam.getDataTotal(), list);
    }

    /**
     * When id is given, that record is excluded, so editing an agent without changing its number
     * is not counted as a duplicate. A null id checks every row.
     */
    @Override
    public boolean isExisbyNo( String no,Integer id) {
        SmdmPhoneAgentExample example = new SmdmPhoneAgentExample();
        SmdmPhoneAgentExample.Criteria criteria = example.createCriteria();
        criteria.andNoEqualTo(no);
        if (id != null) {
            criteria.andIdNotEqualTo(id);
        }
        List<SmdmPhoneAgent> list = phoneAgentMapper.selectByExample(example);
        return ArrayUtil.isNotEmpty(list);
    }

    /**
     * Reads the whole row, changes only enable, and writes it back selectively. Returns true when
     * a row was updated.
     */
    @Override
    public boolean updateStatus(Integer id, Integer enable) {
        SmdmPhoneAgent smdmPhoneAgent = phoneAgentMapper.selectByPrimaryKey(id);
        smdmPhoneAgent.setEnable(enable);
        int i = phoneAgentMapper.updateByPrimaryKeySelective(smdmPhoneAgent);
        return i > 0;
    }

    @Override
    public SmdmPhoneAgent findByUserId(Integer userId) {
        SmdmPhoneAgentExample example = new SmdmPhoneAgentExample();
        SmdmPhoneAgentExample.Criteria criteria = example.createCriteria();
        criteria.andUserIdEqualTo(userId);
        List<SmdmPhoneAgent> list = phoneAgentMapper.selectByExample(example);
        // With several agents for one user, the first row the query returns is used.
        return ArrayUtil.isNotEmpty(list) ? list.get(0) : null;
    }

    @Override
    public SmdmPhoneAgent findByNo(String exten) {
        SmdmPhoneAgentExample example = new SmdmPhoneAgentExample();
        SmdmPhoneAgentExample.Criteria criteria = example.createCriteria();
        criteria.andNoEqualTo(exten);
        List<SmdmPhoneAgent> list = phoneAgentMapper.selectByExample(example);
        return ArrayUtil.isNotEmpty(list) ? list.get(0) : null;
    }

    /**
     * Selective update with no log entry and no result, unlike the two-argument update.
     */
    @Override
    public void update(SmdmPhoneAgent smdmPhoneAgent) {
        phoneAgentMapper.updateByPrimaryKeySelective(smdmPhoneAgent);
    }


}
