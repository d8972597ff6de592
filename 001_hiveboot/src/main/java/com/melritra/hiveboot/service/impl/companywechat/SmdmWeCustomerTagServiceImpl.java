/*
 * Saves and reads customer tag rows keyed by externalUserid and tradeId, skipping any pair already
 * stored so that each pair appears only once.
 */
package com.melritra.hiveboot.service.impl.companywechat;

import cn.hutool.core.collection.CollectionUtil;

import com.melritra.hiveboot.bean.companywechat.SmdmWeCustomerTag;
import com.melritra.hiveboot.bean.companywechat.SmdmWeCustomerTagExample;
import com.melritra.hiveboot.dao.companywechat.SmdmWeCustomerTagMapper;
import com.melritra.hiveboot.service.companywechat.SmdmWeCustomerTagService;

import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmWeCustomerTagServiceImpl implements SmdmWeCustomerTagService {
    @Autowired
    private SmdmWeCustomerTagMapper smdmWeCustomerTagMapper;
    @Override
    public void batchSave(List<SmdmWeCustomerTag> weCustomerTags) {
        if (CollectionUtil.isEmpty(weCustomerTags)) {
            return;
        }
        for (SmdmWeCustomerTag weCustomerTag : weCustomerTags) {
            SmdmWeCustomerTagExample example = new SmdmWeCustomerTagExample();
            SmdmWeCustomerTagExample.Criteria criteria = example.createCriteria();
            criteria.andExternalUseridEqualTo(weCustomerTag.getExternalUserid())
                    .andTradeIdEqualTo(weCustomerTag.getTradeId());
            // Counts rows with the same externalUserid and tradeId, and only a count of zero leads
            // to an insert. Each check runs after the previous insert, so duplicates inside one
            // list are caught too: two entries with the same pair on an empty table give count 0
            // and an insert, then count 1 and a skip.
            int i = smdmWeCustomerTagMapper.countByExample(example);
            if(Objects.equals(i,0)){
                smdmWeCustomerTagMapper.insertSelective(weCustomerTag);
            }
        }
    }

    @Override
    public List<SmdmWeCustomerTag> findByExternaelUserid(String externalUserid) {
        SmdmWeCustomerTagExample example = new SmdmWeCustomerTagExample();
        SmdmWeCustomerTagExample.Criteria criteria = example.createCriteria();
        // Returns all tags stored for this external user, or an empty list if none.
        criteria.andExternalUseridEqualTo(externalUserid);
        List<SmdmWeCustomerTag> weCustomerTags = smdmWeCustomerTagMapper.selectByExample(example);
        return weCustomerTags;
    }
}
