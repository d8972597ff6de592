/*
 * Maintains the trade labels attached to abroad audience base-info records, one row per record and
 * trade. Reads and single-record deletes filter on the base-info id, and rows can be added one at
 * a time or as a batch. Bulk replacement deletes all rows of the given records, then inserts the
 * cross product of records and trade labels, copying each trade's id and name from the trade table
 * and stamping audit fields from the session. Another delete removes rows by trade id across all
 * records.
 */
package com.melritra.hiveboot.service.impl.audience;

import com.melritra.common.bean.BaseBean;
import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfoTrade;
import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfoTradeExample;
import com.melritra.hiveboot.bean.label.SmdmTradeEn;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.dao.audience.SmdmAbroadAudienceBaseinfoTradeMapper;
import com.melritra.hiveboot.dao.label.SmdmTradeEnMapper;
import com.melritra.hiveboot.service.audience.SmdmAbroadAudienceBaseinfoTradeService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmAbroadAudienceBaseinfoTradeServiceImpl implements SmdmAbroadAudienceBaseinfoTradeService {

    @Autowired
    private SmdmAbroadAudienceBaseinfoTradeMapper smdmAudienceBaseinfoTradeMapper;

    @Autowired
    private SmdmTradeEnMapper smdmTradeEnMapper;

    @Override
    public List<SmdmAbroadAudienceBaseinfoTrade> queryListByBaseinfoId(int baseinfoId) {
        SmdmAbroadAudienceBaseinfoTradeExample example = new SmdmAbroadAudienceBaseinfoTradeExample();
        SmdmAbroadAudienceBaseinfoTradeExample.Criteria criteria = example.createCriteria();
        criteria.andBaseinfoIdEqualTo(baseinfoId);
        return smdmAudienceBaseinfoTradeMapper.selectByExample(example);
    }

    @Override
    public void save(SmdmAbroadAudienceBaseinfoTrade smdmAudienceBaseinfoTrade) {
        smdmAudienceBaseinfoTradeMapper.insertSelective(smdmAudienceBaseinfoTrade);
    }

    @Override
    public void saveBaseInfo(List<SmdmAbroadAudienceBaseinfoTrade> tradeLableList) {
        // The list is inserted as given, with no audit fields added here.
        smdmAudienceBaseinfoTradeMapper.batchInsert(tradeLableList);
    }

    @Override
    public void deleteByStaffBaseInfoId(Integer id) {
        SmdmAbroadAudienceBaseinfoTradeExample example = new SmdmAbroadAudienceBaseinfoTradeExample();
        SmdmAbroadAudienceBaseinfoTradeExample.Criteria criteria = example.createCriteria();
        criteria.andBaseinfoIdEqualTo(id);
        smdmAudienceBaseinfoTradeMapper.deleteByExample(example);
    }

    /**
     * Replaces rather than merges: ids [1,2] with lableIds [7] delete every trade row of records 1
     * and 2 and insert (1,7) and (2,7). The delete and insert are separate mapper calls and this
     * method declares no transaction of its own.
     */
    @Override
    public void batchUpdateLable(Integer[] ids, Integer[] lableIds, UserSession session) {
        SmdmAbroadAudienceBaseinfoTradeExample example = new SmdmAbroadAudienceBaseinfoTradeExample();
        SmdmAbroadAudienceBaseinfoTradeExample.Criteria criteria = example.createCriteria();
        criteria.andBaseinfoIdIn(Arrays.asList(ids));
        smdmAudienceBaseinfoTradeMapper.deleteByExample(example);

        List<SmdmAbroadAudienceBaseinfoTrade> list = new ArrayList<>();
        SmdmAbroadAudienceBaseinfoTrade smdmAudienceBaseinfoTrade = null;
        for (Integer lableId : lableIds) {
            // Each trade label is fetched once per label id and shared by every record row built
            // in the inner loop.
            SmdmTradeEn smdmTradeEn = smdmTradeEnMapper.selectByPrimaryKey(lableId);
            for (Integer id : ids) {
                smdmAudienceBaseinfoTrade = new SmdmAbroadAudienceBaseinfoTrade();
                smdmAudienceBaseinfoTrade.setBaseinfoId(id);
                smdmAudienceBaseinfoTrade.setTradeId(smdmTradeEn.getId());
                smdmAudienceBaseinfoTrade.setTradeName(smdmTradeEn.getName());
                // Audit fields are stamped per row, so each row gets its own Date instances.
                supplementBasic(smdmAudienceBaseinfoTrade, session);
                list.add(smdmAudienceBaseinfoTrade);
            }
        }
        smdmAudienceBaseinfoTradeMapper.batchInsert(list);
    }

    /**
     * 补充对象中的公共属性
     * 
     * @param bean
     * @param session
     */
    private void supplementBasic(BaseBean bean, UserSession session) {
        // The audit user string is userId, a dash, then the session name, for example 42-admin; it
        // fills both create and last-update user.
        StringBuilder sb = new StringBuilder();
        sb.append(session.getUserId());
        sb.append("-");
        sb.append(session.getName());
        String str = sb.toString();
        bean.setCreateBy(str);
        bean.setLastUpdateBy(str);
        bean.setCreateTime(new Date());
        bean.setLastUpdateTime(new Date());
    }

    /**
     * Deletes rows for any base-info record whose trade id is in the list, using an IN criterion
     * built from the given ids.
     */
    @Override
    public void batchRemoveByTradeId(List<Integer> ids) {
        SmdmAbroadAudienceBaseinfoTradeExample example = new SmdmAbroadAudienceBaseinfoTradeExample();
        SmdmAbroadAudienceBaseinfoTradeExample.Criteria criteria = example.createCriteria();
        criteria.andTradeIdIn(ids);
        smdmAudienceBaseinfoTradeMapper.deleteByExample(example);
    }
}
