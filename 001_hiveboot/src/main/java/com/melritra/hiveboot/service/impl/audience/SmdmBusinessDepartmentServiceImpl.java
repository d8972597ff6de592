/*
 * Wraps the department mapper for single-row CRUD, paged and filtered lookups, and bulk switching
 * of the team audience flag. Bulk methods take a comma-separated id string, load each department
 * by primary key, set the flag and write it back selectively. Setting the flag also collects the
 * distinct owning business ids and passes them to the business base-info service. Clearing it
 * instead calls the staff mapper's team-flag update for each department. Lookups by name, business
 * or id list return an empty list without querying when their input is empty.
 */
package com.melritra.hiveboot.service.impl.audience;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;

import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.audience.SmdmBusinessDepartment;
import com.melritra.hiveboot.bean.audience.SmdmBusinessDepartmentExample;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.dao.audience.SmdmBusinessDepartmentMapper;
import com.melritra.hiveboot.dao.audience.SmdmBusinessStaffBaseinfoMapper;
import com.melritra.hiveboot.service.audience.SmdmBusinessBaseInfoService;
import com.melritra.hiveboot.service.audience.SmdmBusinessDepartmentService;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class SmdmBusinessDepartmentServiceImpl implements SmdmBusinessDepartmentService {
    @Autowired
    private SmdmBusinessDepartmentMapper smdmBusinessDepartmentMapper;
    @Autowired
    private SmdmBusinessStaffBaseinfoMapper smdmBusinessStaffBaseinfoMapper;
    @Autowired
    private SmdmBusinessBaseInfoService smdmBusinessBaseInfoService;

    @Override
    public SmdmBusinessDepartment queryObject(Integer id) {
        return smdmBusinessDepartmentMapper.selectByPrimaryKey(id);
    }

    @Override
    public boolean save(SmdmBusinessDepartment smdmBusinessDepartment) {
        int count = smdmBusinessDepartmentMapper.insertSelective(smdmBusinessDepartment);
        return count > 0;
    }

    @Override
    public SmdmBusinessDepartment saveDepartment(SmdmBusinessDepartment smdmBusinessDepartment) {
        int count = smdmBusinessDepartmentMapper.insertSelective(smdmBusinessDepartment);
        return count > 0 ? smdmBusinessDepartment : null;
    }

    @Override
    public boolean update(SmdmBusinessDepartment smdmBusinessDepartment) {
        int count = smdmBusinessDepartmentMapper.updateByPrimaryKeySelective(smdmBusinessDepartment);
        return count == 1;
    }

    @Override
    public void remove(Integer id) {
        smdmBusinessDepartmentMapper.deleteByPrimaryKey(id);
    }

    @Override
    public PageData<SmdmBusinessDepartment> selectPageByPageParam(SmdmBusinessDepartment smdmBusinessDepartment) {
        PageParam<SmdmBusinessDepartment> pageParam = new PageParam(smdmBusinessDepartment, smdmBusinessDepartment.getPageNum(), smdmBusinessDepartment.getPageSize());
        List<SmdmBusinessDepartment> list = smdmBusinessDepartmentMapper.selectPageByPageParam(pageParam);
        return new PageData(pageParam.getPageNo(), pageParam.getPageSize(), pageParam.getDataTotal(), list);
    }

    @Override
    public List<SmdmBusinessDepartment> selectByBusinessDepartment(SmdmBusinessDepartment smdmBusinessDepartment) {
        return smdmBusinessDepartmentMapper.selectByBusinessDepartment(smdmBusinessDepartment);
    }

    @Override
    public List<SmdmBusinessDepartment> listDepartmentByBusinessId(Integer businessId) {
        return smdmBusinessDepartmentMapper.listDepartmentByBusinessId(businessId);
    }

    @Override
    @Transactional
    public void batchSetTeamDepartment(String ids) {
        StringBuffer businessIds = new StringBuffer();
        ids = StringUtil.abandonStartEndStr(ids, ",");
        String[] split = ids.split(",");
        for (String str : split ){
            SmdmBusinessDepartment info = smdmBusinessDepartmentMapper.selectByPrimaryKey(Integer.valueOf(str));
            info.setTeamAudienceFlag(HiveConstant.TEAM_AUDIENCE_FLAG);
            smdmBusinessDepartmentMapper.updateByPrimaryKeySelective(info);
            Integer businessId = info.getBusinessId();
            // Wrapping both sides in commas makes the match exact. With businessIds "3,17,",
            // searching ",7," in ",3,17," finds nothing and appends "7,", while a repeat of 17
            // finds ",17," and is skipped. The buffer therefore ends with a trailing comma.
            if (("," + businessIds).indexOf("," + businessId + ",") < 0){
                businessIds .append(businessId).append(",") ;
            }

        }
        smdmBusinessBaseInfoService.batchSetTeamCompany(businessIds.toString());
    }

    @Override
    public void batchSetNoTeamDepartment(String ids) {
        ids = StringUtil.abandonStartEndStr(ids, ",");
        String[] split = ids.split(",");
        for (String str : split ){
            SmdmBusinessDepartment info = smdmBusinessDepartmentMapper.selectByPrimaryKey(Integer.valueOf(str));
            info.setTeamAudienceFlag(HiveConstant.TEAM_AUDIENCE_FLAG_N);
            smdmBusinessDepartmentMapper.updateByPrimaryKeySelective(info);
            smdmBusinessStaffBaseinfoMapper.updateTeamFlagByDepartmentId(Integer.valueOf(str));
        }
    }

    @Override
    public List<SmdmBusinessDepartment> findDepartmentByLikeName(String name) {
        return this.smdmBusinessDepartmentMapper.findDepartmentByLikeName(name);
    }

    @Override
    public List<SmdmBusinessDepartment> findDepartmentByNameAndBusinessId(String departmentName, Integer businessId) {
        // A blank name or a null businessId yields a new empty mutable list and runs no query.
        if(StringUtil.isEmpty(departmentName)|| ObjectUtil.isNull(businessId)){
            return CollUtil.newArrayList();
        }
        SmdmBusinessDepartmentExample example = new SmdmBusinessDepartmentExample();
        SmdmBusinessDepartmentExample.Criteria criteria = example.createCriteria();
        criteria.andBusinessIdEqualTo(businessId);
        criteria.andNameEqualTo(departmentName);
        return this.smdmBusinessDepartmentMapper.selectByExample(example);
    }

    @Override
    public List findAll() {
        // An Example with no criteria selects every department row.
        return this.smdmBusinessDepartmentMapper.selectByExample(new SmdmBusinessDepartmentExample());
    }

    @Override
    public List<SmdmBusinessDepartment> findByIds(List<Integer> departmentIdList) {
        // A null or empty id list returns an immutable empty list without querying, so no IN
        // criterion is built from nothing.
        if (CollectionUtils.isEmpty(departmentIdList)) {
            return Collections.emptyList();
        }
        SmdmBusinessDepartmentExample example = new SmdmBusinessDepartmentExample();

        example.createCriteria()
                .andIdIn(departmentIdList);
        return this.smdmBusinessDepartmentMapper.selectByExample(example);
    }
}
