/*
 * Manages link rows that tie a staff base-info record to an industry label, keeping the label's id
 * and name on each row. Reads and deletes select rows by base-info id or by a set of industry ids.
 * Renaming writes the new industry name to every link row for that industry. batchUpdateLable adds
 * missing links for every staff–label pair, with audit fields filled from the user session.
 * groupLableTotal combines two staff counts from the staff mapper with per-label counts into one
 * list for reporting.
 */
package com.melritra.hiveboot.service.impl.audience;

import cn.hutool.core.collection.CollUtil;

import com.melritra.common.bean.BaseBean;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoIndustry;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoIndustryExample;
import com.melritra.hiveboot.bean.label.SmdmIndustry;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.dao.audience.SmdmBusinessStaffBaseinfoIndustryMapper;
import com.melritra.hiveboot.dao.audience.SmdmBusinessStaffBaseinfoMapper;
import com.melritra.hiveboot.dao.label.SmdmIndustryMapper;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoIndustryService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmBusinessStaffBaseinfoIndustryServiceImpl implements SmdmBusinessStaffBaseinfoIndustryService {

    @Autowired
    private SmdmBusinessStaffBaseinfoIndustryMapper businessStaffBaseinfoIndustryMapper;
    @Autowired
    private SmdmBusinessStaffBaseinfoMapper smdmBusinessStaffBaseinfoMapper;
    @Autowired
    private SmdmIndustryMapper smdmIndustryMapper;

    @Override
    public List<SmdmBusinessStaffBaseinfoIndustry> queryListByBaseinfoId(int baseinfoId) {
        SmdmBusinessStaffBaseinfoIndustryExample example = new SmdmBusinessStaffBaseinfoIndustryExample();

        SmdmBusinessStaffBaseinfoIndustryExample.Criteria createCriteria = example.createCriteria();

        createCriteria.andBaseinfoIdEqualTo(baseinfoId);
        return businessStaffBaseinfoIndustryMapper.selectByExample(example);
    }

    @Override
    public int saveBaseInfo(List<SmdmBusinessStaffBaseinfoIndustry> list) {
        // Returns the mapper's batch insert count; the list goes to the mapper as given.
        return businessStaffBaseinfoIndustryMapper.batchInsert(list);
    }

    @Override
    public void deleteByStaffBaseInfoId(Integer id) {

        SmdmBusinessStaffBaseinfoIndustryExample example = new SmdmBusinessStaffBaseinfoIndustryExample();
        SmdmBusinessStaffBaseinfoIndustryExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andBaseinfoIdEqualTo(id);

        businessStaffBaseinfoIndustryMapper.deleteByExample(example);
    }

    @Override
    public void updateIndustryNameByindustryId(Integer industryId, String industryName) {
        SmdmBusinessStaffBaseinfoIndustry industry = new SmdmBusinessStaffBaseinfoIndustry();
        industry.setIndustryName(industryName);

        SmdmBusinessStaffBaseinfoIndustryExample example = new SmdmBusinessStaffBaseinfoIndustryExample();
        SmdmBusinessStaffBaseinfoIndustryExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andIndustryIdEqualTo(industryId);
        businessStaffBaseinfoIndustryMapper.updateByExampleSelective(industry,example);

    }

    @Override
    public void batchRemoveByIndustryId(List<Integer> industryId) {
        SmdmBusinessStaffBaseinfoIndustryExample example = new SmdmBusinessStaffBaseinfoIndustryExample();
        SmdmBusinessStaffBaseinfoIndustryExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andIndustryIdIn(industryId);

        businessStaffBaseinfoIndustryMapper.deleteByExample(example);
    }

    @Override
    public List<SmdmBusinessStaffBaseinfoIndustry> queryListByIndustrys(List<Integer> iList) {
        SmdmBusinessStaffBaseinfoIndustryExample example = new SmdmBusinessStaffBaseinfoIndustryExample();

        SmdmBusinessStaffBaseinfoIndustryExample.Criteria createCriteria = example.createCriteria();

        createCriteria.andIndustryIdIn(iList);
        return businessStaffBaseinfoIndustryMapper.selectByExample(example);
    }

    @Override
    public List<SmdmBusinessStaffBaseinfoIndustry> groupLableTotal(Date startDate, Date endDate, Integer teamAudienceFlag) {
        Integer totals = smdmBusinessStaffBaseinfoMapper.listStaffInfoTotal(startDate,endDate,teamAudienceFlag);
        Integer total = smdmBusinessStaffBaseinfoMapper.listStaffInfoHasIndustyTotal(startDate,endDate,teamAudienceFlag);
        List<SmdmBusinessStaffBaseinfoIndustry> groupTotal = businessStaffBaseinfoIndustryMapper.groupLableTotal(startDate,endDate,teamAudienceFlag);

        SmdmBusinessStaffBaseinfoIndustry info = new SmdmBusinessStaffBaseinfoIndustry();
        info.setTotal(totals-total);
        info.setIndustryName("未知");
        groupTotal.add(info);

        return groupTotal;
    }

    @Override
    public void batchUpdateLable(Integer[] ids, Integer[] lableIds, UserSession session) {
        List<SmdmBusinessStaffBaseinfoIndustry> list = new ArrayList<>();
        SmdmBusinessStaffBaseinfoIndustry smdmBusinessStaffBaseinfoIndustry = null;
        for (Integer lableId: lableIds) {
            // Each label id must exist, because its id and name are read without a null check.
            SmdmIndustry smdmIndustry = smdmIndustryMapper.selectByPrimaryKey(lableId);
            for (Integer id: ids) {
                List<SmdmBusinessStaffBaseinfoIndustry> businessStaffBaseinfoIndustries = queryListByBaseinfoId(id);
                List<Integer> collect = businessStaffBaseinfoIndustries.stream().map(SmdmBusinessStaffBaseinfoIndustry::getIndustryId).collect(Collectors.toList());
                if (CollUtil.isNotEmpty(collect)){
                    if (collect.contains(lableId)){
                        continue;
                    }
                }

                smdmBusinessStaffBaseinfoIndustry = new SmdmBusinessStaffBaseinfoIndustry();
                smdmBusinessStaffBaseinfoIndustry.setBaseinfoId(id);
                smdmBusinessStaffBaseinfoIndustry.setIndustryId(smdmIndustry.getId());
                smdmBusinessStaffBaseinfoIndustry.setIndustryName(smdmIndustry.getName());
                supplementBasic(smdmBusinessStaffBaseinfoIndustry,session);
                list.add(smdmBusinessStaffBaseinfoIndustry);
            }
        }
        // Nothing is inserted when every pair was already linked.
        if (CollUtil.isNotEmpty(list)){
            businessStaffBaseinfoIndustryMapper.batchInsert(list);
        }
    }

    private void supplementBasic(BaseBean bean,UserSession session) {
        // The audit string is the user id and name joined by a hyphen, so 42 and a name N give
        // "42-N". Creation and update times come from two separate new Date() calls.
        StringBuilder sb = new StringBuilder();
        sb.append(session.getUserId()).append("-").append(session.getName());
        String str = sb.toString();
        bean.setCreateBy(str);
        bean.setLastUpdateBy(str);
        bean.setCreateTime(new Date());
        bean.setLastUpdateTime(new Date());
    }

}
