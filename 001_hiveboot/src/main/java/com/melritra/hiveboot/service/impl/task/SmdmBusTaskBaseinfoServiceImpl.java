/*
 * Stores bus task base-info rows, each tied to a team business id and a task id, and keeps their
 * point-to-point detail rows in step through the detail service. Every write goes to the base-info
 * mapper first and then to the details: save inserts the row and then each detail stamped with the
 * new row id, update deletes all details of the row and reinserts the incoming ones, and remove
 * deletes rows and then their details by the same ids. Save and modify also record a team push log
 * of the FIRST push type with bus detail id -1, save through save and modify through push. Save
 * refuses to write anything unless the team has a master contact.
 */
package com.melritra.hiveboot.service.impl.task;

import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessStaffInfo;
import com.melritra.hiveboot.bean.audience.TeamPushLog;
import com.melritra.hiveboot.bean.task.SmdmBusDetail;
import com.melritra.hiveboot.bean.task.SmdmBusTaskBaseinfo;
import com.melritra.hiveboot.bean.task.SmdmBusTaskBaseinfoExample;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.enums.NotifyPushTypEnum;
import com.melritra.hiveboot.common.utils.SupplementBasicUtil;
import com.melritra.hiveboot.dao.audience.SmdmTeamBusinessMapper;
import com.melritra.hiveboot.dao.task.SmdmBusTaskBaseinfoMapper;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessStaffInfoService;
import com.melritra.hiveboot.service.audience.TeamPushLogService;
import com.melritra.hiveboot.service.task.SmdmBusDetailService;
import com.melritra.hiveboot.service.task.SmdmBusTaskBaseinfoService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;

@Service
public class SmdmBusTaskBaseinfoServiceImpl implements SmdmBusTaskBaseinfoService {

    @Resource
    private SmdmBusTaskBaseinfoMapper smdmBusTaskBaseinfoMapper;
    @Resource
    private SmdmBusDetailService smdmBusDetailService;
    @Resource
    private SmdmTeamBusinessStaffInfoService smdmTeamBusinessStaffInfoService;
    @Resource
    private SmdmBusinessStaffBaseinfoService smdmBusinessStaffBaseinfoService;
    @Resource
    private TeamPushLogService teamPushLogService;
    @Resource
    private SmdmTeamBusinessMapper teamBusinessMapper;

    /**@Description 批量删除任务
    */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean remove(Integer[] ids) {
        // Matches rows whose id is in the given array; base rows go first, then details by the
        // same ids, and rollbackFor Exception undoes both together if the detail deletion throws.
        SmdmBusTaskBaseinfoExample example = new SmdmBusTaskBaseinfoExample();
        SmdmBusTaskBaseinfoExample.Criteria criteria = example.createCriteria();
        criteria.andIdIn(Arrays.asList(ids));
        int i = smdmBusTaskBaseinfoMapper.deleteByExample(example);
        //根据任务删除点对点信息

        smdmBusDetailService.deleteByBusTaskBaseinfoIds(Arrays.asList(ids));
        // The result counts base rows only: ids {3,4} with only row 3 present deletes 1 row and
        // returns true.
        return i > 0;
    }

    @Override
    public Boolean modify(SmdmBusTaskBaseinfo smdmBusTaskBaseinfo, UserSession session) {
        // A selective update writes only the non-null fields of the argument, and the push log
        // below is built whether or not a row matched.
        int i = smdmBusTaskBaseinfoMapper.updateByPrimaryKeySelective(smdmBusTaskBaseinfo);
        TeamPushLog teamPushLog = TeamPushLog.builder().teamId(smdmBusTaskBaseinfo.getTeamBusinessId())
                .pushType(NotifyPushTypEnum.FIRST.getCode())
                .taskBaseInfoId(smdmBusTaskBaseinfo.getId())
                .busDetailId(-1).build();
        teamPushLogService.push(teamPushLog);
        return i > 0;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean update(SmdmBusTaskBaseinfo smdmBusTaskBaseinfo, UserSession session) {
        // Details are replaced, not merged: all existing ones for this id are deleted, so a null
        // or empty busDetails list leaves the row with no details at all.
        int i = smdmBusTaskBaseinfoMapper.updateByPrimaryKeySelective(smdmBusTaskBaseinfo);
        smdmBusDetailService.deleteByBusTaskBaseinfoId(smdmBusTaskBaseinfo.getId());
        List<SmdmBusDetail> busDetails = smdmBusTaskBaseinfo.getBusDetails();

        if (ArrayUtil.isNotEmpty(busDetails)) {
            //重新插入
            for (SmdmBusDetail smdmBusDetail :busDetails){
                // Each incoming detail gets basic fields from the session and is pointed at this
                // row's id, overriding any task base-info id it carried.
                SupplementBasicUtil.supplementBasic(smdmBusDetail, session);
                smdmBusDetail.setTaskBaseinfoId(smdmBusTaskBaseinfo.getId());
                smdmBusDetailService.save(smdmBusDetail);
            }

        }
        return i > 0;
    }

    @Override
    public List<SmdmBusTaskBaseinfo> listByIds(List<Integer> ids) {
        // Returning early avoids building an IN criterion from an empty list.
        if (CollectionUtils.isEmpty(ids)){
            return Collections.emptyList();
        }
        SmdmBusTaskBaseinfoExample example = new SmdmBusTaskBaseinfoExample();
        example.createCriteria().andIdIn(ids);
        return smdmBusTaskBaseinfoMapper.selectByExample(example);

    }

    @Override
    public List<SmdmBusTaskBaseinfo> findByTeamBusinessIds(List<Integer> teamIdList) {
        if (CollectionUtils.isEmpty(teamIdList)){
            return Collections.emptyList();
        }
        SmdmBusTaskBaseinfoExample example = new SmdmBusTaskBaseinfoExample();
        // Collects rows of all the given teams in a single query.
        example.createCriteria().andTeamBusinessIdIn(teamIdList);
        return smdmBusTaskBaseinfoMapper.selectByExample(example);
    }

    @Override
    public SmdmBusTaskBaseinfo findInfoById(Integer id) {
        // Loads the row, then attaches its detail list from the detail service, so callers get
        // both in one object.
        SmdmBusTaskBaseinfo smdmBusTaskBaseinfo = smdmBusTaskBaseinfoMapper.selectByPrimaryKey(id);
        smdmBusTaskBaseinfo.setBusDetails(smdmBusDetailService.listByTaskBaseinfoId(id));
        return smdmBusTaskBaseinfo;
    }

    @Override
    public PageData<SmdmBusTaskBaseinfo> selectPageByPageParam(SmdmBusTaskBaseinfo smdmBusTaskBaseinfo) {
        // Page number and size come from the query object itself; page number, size and total are
        // read back from pageParam after the mapper runs.
        PageParam<SmdmBusTaskBaseinfo> pageParam = new PageParam<>(smdmBusTaskBaseinfo, smdmBusTaskBaseinfo.getPageNum(), smdmBusTaskBaseinfo.getPageSize());
        List<SmdmBusTaskBaseinfo> list = this.smdmBusTaskBaseinfoMapper.selectPageByPageParam(pageParam);
        return new PageData<SmdmBusTaskBaseinfo>(pageParam.getPageNo(), pageParam.getPageSize(), pageParam.getDataTotal(), list);
    }

    @Override
    public boolean batchInsert(List<SmdmBusTaskBaseinfo> list) {
        // An empty list counts as success and never reaches the mapper.
        if (ArrayUtil.isEmpty(list)) {
            return true;
        }
        Integer i = smdmBusTaskBaseinfoMapper.batchInsert(list);
        return i > 0;
    }

    @Override
    public List<SmdmBusTaskBaseinfo> listByTaskId(Integer taskId) {
        SmdmBusTaskBaseinfoExample example = new SmdmBusTaskBaseinfoExample();
        SmdmBusTaskBaseinfoExample.Criteria criteria = example.createCriteria();
        // Exact match on task id, used when removing a task to find the detail ids to delete.
        criteria.andTaskIdEqualTo(taskId);
        return smdmBusTaskBaseinfoMapper.selectByExample(example);
    }

    @Override
    public boolean deleteByBusTaskId(Integer taskId) {
        SmdmBusTaskBaseinfoExample example = new SmdmBusTaskBaseinfoExample();
        SmdmBusTaskBaseinfoExample.Criteria criteria = example.createCriteria();
        criteria.andTaskIdEqualTo(taskId);
        // Deletes base rows only; their details must already be gone, as the task service does by
        // deleting them first.
        int i = smdmBusTaskBaseinfoMapper.deleteByExample(example);
        return i > 0;
    }

    @Override
    public List<SmdmBusTaskBaseinfo> listByTaskIds(List<Integer> asList) {
        SmdmBusTaskBaseinfoExample example = new SmdmBusTaskBaseinfoExample();
        SmdmBusTaskBaseinfoExample.Criteria criteria = example.createCriteria();
        // Same as listByTaskId but for many task ids in one IN query.
        criteria.andTaskIdIn(asList);
        return smdmBusTaskBaseinfoMapper.selectByExample(example);

    }

    @Override
    public void deleteByBusTaskIds(List<Integer> asList) {
        SmdmBusTaskBaseinfoExample example = new SmdmBusTaskBaseinfoExample();
        SmdmBusTaskBaseinfoExample.Criteria criteria = example.createCriteria();
        criteria.andTaskIdIn(asList);
        // The deleted count is discarded, so callers get no signal when nothing matched.
        smdmBusTaskBaseinfoMapper.deleteByExample(example);

    }

    @Override
    public List<SmdmBusTaskBaseinfo> queryInfoList(SmdmBusTaskBaseinfo smdmBusTaskBaseinfo) {
        // Filtering is done entirely by the mapper query using the fields of the argument.
        return smdmBusTaskBaseinfoMapper.queryInfoList(smdmBusTaskBaseinfo);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean save(SmdmBusTaskBaseinfo busTaskBaseinfo, UserSession session) {
        //在创建前校验该方案对应的参观团是否设置主联系人
        checkTeamHaveMaster(busTaskBaseinfo.getTeamBusinessId());
        // The fallback takes two lookups: master staff link for the team, then the staff record;
        // mobile stays null if either returns null.
        if(busTaskBaseinfo.getMobile() == null){//如果拜访计划创建的时候没有填电话，就去取电话
            SmdmTeamBusinessStaffInfo staffInfo = smdmTeamBusinessStaffInfoService.listMasterByTeamId(busTaskBaseinfo.getTeamBusinessId());
            if (staffInfo != null){
                SmdmBusinessStaffBaseinfo businessStaffBaseinfo = smdmBusinessStaffBaseinfoService.queryObject(staffInfo.getStaffInfoId());
                busTaskBaseinfo.setMobile(businessStaffBaseinfo == null ? null : businessStaffBaseinfo.getMobile());
            }
        }
        // The detail loop and push log read busTaskBaseinfo.getId(), so they must come after this
        // insert.
        int i = smdmBusTaskBaseinfoMapper.insertSelective(busTaskBaseinfo);
        //更新点对点
        List<SmdmBusDetail> busDetails = busTaskBaseinfo.getBusDetails();
        if (ArrayUtil.isNotEmpty(busDetails)) {
            for (SmdmBusDetail smdmBusDetail :busDetails){
                SupplementBasicUtil.supplementBasic(smdmBusDetail, session);
                // Links each detail to the row just inserted, after filling its basic fields from
                // the session.
                smdmBusDetail.setTaskBaseinfoId(busTaskBaseinfo.getId());
                smdmBusDetailService.save(smdmBusDetail);
            }

        }
        // Unlike modify, this path stores the log through save rather than push.
        TeamPushLog teamPushLog = TeamPushLog.builder().teamId(busTaskBaseinfo.getTeamBusinessId())
                .pushType(NotifyPushTypEnum.FIRST.getCode())
                .taskBaseInfoId(busTaskBaseinfo.getId()).busDetailId(-1).build();
        teamPushLogService.save(teamPushLog);
        return i > 0;
    }

    /**
     * 校验参观团是否设置主联系人
     */
    private void checkTeamHaveMaster(Integer teamBusinessId) {
        // Assert.isTrue throws IllegalArgumentException with this message when no master contact
        // exists; save calls it before any insert, so nothing is written.
        SmdmTeamBusinessStaffInfo businessStaffInfo = smdmTeamBusinessStaffInfoService.findMasterContact(teamBusinessId);
        Assert.isTrue(businessStaffInfo != null,"请先设置参观团主联系人");
    }

    @Override
    public List<SmdmBusTaskBaseinfo> findInfoByTeamBusinessId(Integer teamBusinessId) {
        SmdmBusTaskBaseinfoExample example = new SmdmBusTaskBaseinfoExample();
        SmdmBusTaskBaseinfoExample.Criteria criteria = example.createCriteria();
        // Exact match on one team business id.
        criteria.andTeamBusinessIdEqualTo(teamBusinessId);
        return smdmBusTaskBaseinfoMapper.selectByExample(example);
    }


}
