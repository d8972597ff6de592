/*
 * Stores and reads the per-team detail rows of card-sending tasks through a MyBatis mapper, each
 * method building one criteria object or key lookup and, where it writes, turning the affected-row
 * count into a boolean. Rows are found by row id, by task id or by team business id, and the two
 * task-id deletes are what the task service calls when it removes tasks. Saving one row first
 * tries to fill a missing mobile number from the team's master staff member, using two other
 * services before the insert.
 */
package com.melritra.hiveboot.service.impl.task;

import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessStaffInfo;
import com.melritra.hiveboot.bean.task.SmdmSendCardTaskBaseinfo;
import com.melritra.hiveboot.bean.task.SmdmSendCardTaskBaseinfoExample;
import com.melritra.hiveboot.dao.task.SmdmSendCardTaskBaseinfoMapper;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessStaffInfoService;
import com.melritra.hiveboot.service.task.SmdmSendCardTaskBaseinfoService;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 发卡任务基本信息表 服务实现类
 * </p>
 *
 */
@Service
public class SmdmSendCardTaskBaseinfoServiceImpl  implements SmdmSendCardTaskBaseinfoService  {

    @Autowired
    private SmdmSendCardTaskBaseinfoMapper smdmSendCardTaskBaseinfoMapper;

    @Autowired
    private SmdmTeamBusinessStaffInfoService smdmTeamBusinessStaffInfoService;

    @Autowired
    private SmdmBusinessStaffBaseinfoService smdmBusinessStaffBaseinfoService;

    @Override
    @Transactional
    public boolean remove(Integer[] ids) {
        SmdmSendCardTaskBaseinfoExample example = new SmdmSendCardTaskBaseinfoExample();
        SmdmSendCardTaskBaseinfoExample.Criteria criteria = example.createCriteria();
        criteria.andIdIn(Arrays.asList(ids));
        int i = smdmSendCardTaskBaseinfoMapper.deleteByExample(example);
        return i > 0;
    }

    @Override
    public Boolean modify(SmdmSendCardTaskBaseinfo smdmSendCardTaskBaseinfo) {
        int i = smdmSendCardTaskBaseinfoMapper.updateByPrimaryKeySelective(smdmSendCardTaskBaseinfo);
        return i > 0;
    }

    @Override
    public SmdmSendCardTaskBaseinfo findInfoById(Integer id) {
        return smdmSendCardTaskBaseinfoMapper.selectByPrimaryKey(id);
    }

    @Override
    public PageData<SmdmSendCardTaskBaseinfo> selectPageByPageParam(SmdmSendCardTaskBaseinfo smdmSendCardTaskBaseinfo) {
        // The same bean serves as filter and as source of page number and size; the result is
        // built from pageParam after the query runs, so paging values the mapper sets on it, such
        // as the total, are what the caller sees.
        PageParam<SmdmSendCardTaskBaseinfo> pageParam = new PageParam<>(smdmSendCardTaskBaseinfo, smdmSendCardTaskBaseinfo.getPageNum(), smdmSendCardTaskBaseinfo.getPageSize());
        List<SmdmSendCardTaskBaseinfo> list = smdmSendCardTaskBaseinfoMapper.selectPageByPageParam(pageParam);
        return new PageData<>(pageParam.getPageNo().intValue(),pageParam.getPageSize().intValue(),pageParam.getDataTotal().intValue(),
                list);
    }

    @Override
    public boolean batchInsert(List<SmdmSendCardTaskBaseinfo> list) {
        Integer i = smdmSendCardTaskBaseinfoMapper.batchInsert(list);
        return i > 0;
    }

    @Override
    public List<SmdmSendCardTaskBaseinfo> listByTaskId(Integer taskId) {
        SmdmSendCardTaskBaseinfoExample example = new SmdmSendCardTaskBaseinfoExample();
        SmdmSendCardTaskBaseinfoExample.Criteria criteria = example.createCriteria();
        criteria.andTaskIdEqualTo(taskId);
        return smdmSendCardTaskBaseinfoMapper.selectByExample(example);
    }

    @Override
    public boolean deleteBySendCardTaskId(Integer taskId) {
        SmdmSendCardTaskBaseinfoExample example = new SmdmSendCardTaskBaseinfoExample();
        SmdmSendCardTaskBaseinfoExample.Criteria criteria = example.createCriteria();
        criteria.andTaskIdEqualTo(taskId);
        int i = smdmSendCardTaskBaseinfoMapper.deleteByExample(example);
        return i > 0;
    }

    @Override
    public void deleteBySendCardTaskIds(List<Integer> asList) {
        SmdmSendCardTaskBaseinfoExample example = new SmdmSendCardTaskBaseinfoExample();
        SmdmSendCardTaskBaseinfoExample.Criteria criteria = example.createCriteria();
        criteria.andTaskIdIn(asList);
        smdmSendCardTaskBaseinfoMapper.deleteByExample(example);
    }

    @Override
    public SmdmSendCardTaskBaseinfo findInfoByTeamBusinessId(Integer teamBusinessId) {
        SmdmSendCardTaskBaseinfoExample example = new SmdmSendCardTaskBaseinfoExample();
        example.createCriteria().andTeamBusinessIdEqualTo(teamBusinessId);
        List<SmdmSendCardTaskBaseinfo> smdmSendCardTaskBaseinfos = smdmSendCardTaskBaseinfoMapper.selectByExample(example);
        if (ArrayUtil.isNotEmpty(smdmSendCardTaskBaseinfos)) {
            return smdmSendCardTaskBaseinfos.get(0);
        }
        return null;
    }

    @Override
    public Boolean save(SmdmSendCardTaskBaseinfo sendCardTaskBaseinfo) {
        // A mobile given by the caller is kept; otherwise the team's master staff record supplies
        // a staff id for loading the staff base info, and if either lookup yields null the mobile
        // stays null and the row is still inserted.
        if (sendCardTaskBaseinfo.getMobile() == null) {
            SmdmTeamBusinessStaffInfo staffInfo = smdmTeamBusinessStaffInfoService.listMasterByTeamId(sendCardTaskBaseinfo.getTeamBusinessId());
            if (staffInfo != null) {
                SmdmBusinessStaffBaseinfo businessStaffBaseinfo = smdmBusinessStaffBaseinfoService.queryObject(staffInfo.getStaffInfoId());
                sendCardTaskBaseinfo.setMobile(businessStaffBaseinfo == null ? null : businessStaffBaseinfo.getMobile());
            }
        }
        // Plain insert rather than the selective one, so every column is written from the bean,
        // nulls included.
        int i = smdmSendCardTaskBaseinfoMapper.insert(sendCardTaskBaseinfo);
        return i > 0;
    }

    @Override
    public List<SmdmSendCardTaskBaseinfo> findByTeamBusinessId(Integer id) {
        SmdmSendCardTaskBaseinfoExample example = new SmdmSendCardTaskBaseinfoExample();
        SmdmSendCardTaskBaseinfoExample.Criteria criteria = example.createCriteria();
        criteria.andTeamBusinessIdEqualTo(id);
        List<SmdmSendCardTaskBaseinfo> smdmSendCardTaskBaseinfos = smdmSendCardTaskBaseinfoMapper.selectByExample(example);
        return smdmSendCardTaskBaseinfos;
    }
}
