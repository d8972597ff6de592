/*
 * Keeps the links between an audience base-info record and industry labels, reading and deleting
 * them by base-info id through the generated example criteria. batchUpdateLable loads each label
 * once, reads each record's current industry ids, and queues a new link only where the label is
 * missing. All queued rows go to the mapper in one batch insert at the end. New rows carry the
 * same creator string, built from the session, in both the create and last-update fields.
 */
package com.melritra.hiveboot.service.impl.audience;

import cn.hutool.core.collection.CollectionUtil;

import com.melritra.common.bean.BaseBean;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoIndustry;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoIndustryExample;
import com.melritra.hiveboot.bean.label.SmdmIndustry;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.dao.audience.SmdmAudienceBaseinfoIndustryMapper;
import com.melritra.hiveboot.dao.label.SmdmIndustryMapper;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoIndustryService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmAudienceBaseinfoIndustryServiceImpl implements SmdmAudienceBaseinfoIndustryService {

    @Autowired
    private SmdmAudienceBaseinfoIndustryMapper smdmAudienceBaseinfoIndustryMapper;
    @Autowired
    private SmdmIndustryMapper smdmIndustryMapper;

    @Override
    public List<SmdmAudienceBaseinfoIndustry> queryListByBaseinfoId(int baseinfoId) {
        SmdmAudienceBaseinfoIndustryExample example = new SmdmAudienceBaseinfoIndustryExample();
        SmdmAudienceBaseinfoIndustryExample.Criteria criteria = example.createCriteria();
        criteria.andBaseinfoIdEqualTo(baseinfoId);
        return smdmAudienceBaseinfoIndustryMapper.selectByExample(example);
    }

    @Override
    public void saveBaseInfo(List<SmdmAudienceBaseinfoIndustry> industyLableList) {
        smdmAudienceBaseinfoIndustryMapper.batchInsert(industyLableList);
    }

    @Override
    public void deleteByStaffBaseInfoId(Integer id) {
        SmdmAudienceBaseinfoIndustryExample example = new SmdmAudienceBaseinfoIndustryExample();
        SmdmAudienceBaseinfoIndustryExample.Criteria criteria = example.createCriteria();
        criteria.andBaseinfoIdEqualTo(id);
        smdmAudienceBaseinfoIndustryMapper.deleteByExample(example);
    }

    @Override
    public void batchUpdateLable(Integer[] ids, Integer[] lableIds, UserSession userSession) {
        List<SmdmAudienceBaseinfoIndustry> list = new ArrayList<>();
        SmdmAudienceBaseinfoIndustry smdmAudienceBaseinfoIndustry = null;
        for (Integer lableId : lableIds){
            // The label is read once for each label id, outside the loop over records, and
            // supplies the id and name copied into each new row.
            SmdmIndustry smdmIndustry = smdmIndustryMapper.selectByPrimaryKey(lableId);
            for (Integer id:ids){
                // Current links are read from the table for every label and record pair, so the
                // check costs one query per pair.
                List<SmdmAudienceBaseinfoIndustry> smdmAudienceBaseinfoIndustrys = queryListByBaseinfoId(id);
                List<Integer> collect = smdmAudienceBaseinfoIndustrys.stream().map(SmdmAudienceBaseinfoIndustry::getIndustryId).collect(Collectors.toList());
                // True when the record has no links yet or its links do not include this label,
                // meaning the label still needs adding.
                if (!ArrayUtil.isNotEmpty(collect)|| !collect.contains(lableId)){
                    smdmAudienceBaseinfoIndustry = new SmdmAudienceBaseinfoIndustry();
                    smdmAudienceBaseinfoIndustry.setBaseinfoId(id);
                    smdmAudienceBaseinfoIndustry.setIndustryId(smdmIndustry.getId());
                    smdmAudienceBaseinfoIndustry.setIndustryName(smdmIndustry.getName());
                    supplementBasic(smdmAudienceBaseinfoIndustry, userSession);
                    list.add(smdmAudienceBaseinfoIndustry);
                }
            }
        }
        // When every pair was already linked, nothing is queued and the insert is skipped.
        if (CollectionUtil.isNotEmpty(list)){
            smdmAudienceBaseinfoIndustryMapper.batchInsert(list);
        }

    }

    /**
     * Builds the creator text as user id, a hyphen, then name; user 7 named Ann gives "7-Ann". It
     * goes into both the creator and the updater fields. The two timestamps come from separate
     * Date objects, so they can differ by a few milliseconds.
     */
    private void supplementBasic(BaseBean baseBean, UserSession userSession) {
        StringBuilder sb = new StringBuilder();
        sb.append(userSession.getUserId());
        sb.append("-");
        sb.append(userSession.getName());
        String userMsg = sb.toString();
        baseBean.setCreateBy(userMsg);
        baseBean.setLastUpdateBy(userMsg);
        baseBean.setCreateTime(new Date());
        baseBean.setLastUpdateTime(new Date());
    }


}
