/*
 * Maintains the industry labels attached to abroad audience base-info records, one row per record
 * and industry. Reads and single-record deletes filter on the base-info id. Bulk label replacement
 * deletes every existing row of the given records, then inserts the cross product of records and
 * industry labels, copying each label's id and name from the industry table and stamping audit
 * fields from the user session. A separate delete removes rows by industry id across all records.
 */
package com.melritra.hiveboot.service.impl.audience;

import com.melritra.common.bean.BaseBean;
import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfoIndustry;
import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfoIndustryExample;
import com.melritra.hiveboot.bean.label.SmdmIndustryEn;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.dao.audience.SmdmAbroadAudienceBaseinfoIndustryMapper;
import com.melritra.hiveboot.dao.label.SmdmIndustryEnMapper;
import com.melritra.hiveboot.service.audience.SmdmAbroadAudienceBaseinfoIndustryService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SmdmAbroadAudienceBaseinfoIndustryServiceImpl implements SmdmAbroadAudienceBaseinfoIndustryService {

    @Autowired
    private SmdmAbroadAudienceBaseinfoIndustryMapper smdmAudienceBaseinfoIndustryMapper;

    @Autowired
    private SmdmIndustryEnMapper smdmIndustryEnMapper;

    @Override
    public List<SmdmAbroadAudienceBaseinfoIndustry> queryListByBaseinfoId(int baseinfoId) {
        SmdmAbroadAudienceBaseinfoIndustryExample example = new SmdmAbroadAudienceBaseinfoIndustryExample();
        SmdmAbroadAudienceBaseinfoIndustryExample.Criteria criteria = example.createCriteria();
        criteria.andBaseinfoIdEqualTo(baseinfoId);
        return smdmAudienceBaseinfoIndustryMapper.selectByExample(example);
    }

    @Override
    public void saveBaseInfo(List<SmdmAbroadAudienceBaseinfoIndustry> industyLableList) {
        smdmAudienceBaseinfoIndustryMapper.batchInsert(industyLableList);
    }

    @Override
    public void deleteByStaffBaseInfoId(Integer id) {
        SmdmAbroadAudienceBaseinfoIndustryExample example = new SmdmAbroadAudienceBaseinfoIndustryExample();
        SmdmAbroadAudienceBaseinfoIndustryExample.Criteria criteria = example.createCriteria();
        criteria.andBaseinfoIdEqualTo(id);
        smdmAudienceBaseinfoIndustryMapper.deleteByExample(example);
    }

    @Override
    @Transactional
    public void batchUpdateLable(Integer[] ids, Integer[] lableIds, UserSession session) {
        SmdmAbroadAudienceBaseinfoIndustryExample example = new SmdmAbroadAudienceBaseinfoIndustryExample();
        SmdmAbroadAudienceBaseinfoIndustryExample.Criteria criteria = example.createCriteria();
        criteria.andBaseinfoIdIn(Arrays.asList(ids));
        smdmAudienceBaseinfoIndustryMapper.deleteByExample(example);

        List<SmdmAbroadAudienceBaseinfoIndustry> list = new ArrayList<>();
        SmdmAbroadAudienceBaseinfoIndustry smdmAudienceBaseinfoIndustry = null;
        for (Integer lableId : lableIds) {
            // Each label is read once and reused for every record, so the number of lookups equals
            // the number of label ids, not the number of rows built.
            SmdmIndustryEn smdmIndustryEn = smdmIndustryEnMapper.selectByPrimaryKey(lableId);
            for (Integer id : ids) {
                // A fresh object per row is needed; reusing one instance would make every list
                // entry point at the same row.
                smdmAudienceBaseinfoIndustry = new SmdmAbroadAudienceBaseinfoIndustry();
                smdmAudienceBaseinfoIndustry.setBaseinfoId(id);
                smdmAudienceBaseinfoIndustry.setIndustryId(smdmIndustryEn.getId());
                smdmAudienceBaseinfoIndustry.setIndustryName(smdmIndustryEn.getName());
                supplementBasic(smdmAudienceBaseinfoIndustry, session);
                list.add(smdmAudienceBaseinfoIndustry);
            }
        }
        // Delete and insert run in one transaction, so a failure between them rolls back the
        // delete.
        smdmAudienceBaseinfoIndustryMapper.batchInsert(list);
    }

    /**
     * 补充对象中的公共属性
     * 
     * @param bean
     * @param session
     */
    private void supplementBasic(BaseBean bean, UserSession session) {
        // The audit user is userId, a dash and the session name, so userId 42 with name admin
        // gives 42-admin; both the create and the last-update user get this value.
        StringBuilder sb = new StringBuilder();
        sb.append(session.getUserId());
        sb.append("-");
        sb.append(session.getName());
        String str = sb.toString();
        bean.setCreateBy(str);
        bean.setLastUpdateBy(str);
        // Two separate Date instances are made, so create and last-update times can differ by a
        // few milliseconds.
        bean.setCreateTime(new Date());
        bean.setLastUpdateTime(new Date());
    }

    /**
     * Deletes rows of any base-info record whose industry id is in the list, through an IN
     * criterion on the given ids.
     */
    @Override
    public void batchRemoveByIndustryId(List<Integer> ids) {
        SmdmAbroadAudienceBaseinfoIndustryExample example = new SmdmAbroadAudienceBaseinfoIndustryExample();
        SmdmAbroadAudienceBaseinfoIndustryExample.Criteria criteria = example.createCriteria();
        criteria.andIndustryIdIn(ids);
        smdmAudienceBaseinfoIndustryMapper.deleteByExample(example);
    }
}
