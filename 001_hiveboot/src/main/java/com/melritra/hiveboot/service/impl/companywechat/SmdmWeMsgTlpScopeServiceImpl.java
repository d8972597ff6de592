/*
 * Keeps scope rows that tie a message template id to a use user id, and offers lookups and deletes
 * by template, user or chat id. batchInsertOrUpdate replaces rows: for each input row it
 * hard-deletes existing rows with the same template and user and delFlag 0, then inserts the new
 * row. The other methods pass their arguments through to mapper queries.
 */
package com.melritra.hiveboot.service.impl.companywechat;

import cn.hutool.core.collection.CollectionUtil;

import com.melritra.hiveboot.bean.companywechat.SmdmWeMsgTlpScope;
import com.melritra.hiveboot.bean.companywechat.SmdmWeMsgTlpScopeExample;
import com.melritra.hiveboot.dao.companywechat.SmdmWeMsgTlpScopeMapper;
import com.melritra.hiveboot.service.companywechat.SmdmWeMsgTlpScopeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmWeMsgTlpScopeServiceImpl implements SmdmWeMsgTlpScopeService {

    @Autowired
    private SmdmWeMsgTlpScopeMapper weMsgTlpScopeMapper;

    @Override
    public void batchInsertOrUpdate(List<SmdmWeMsgTlpScope> msgTlpScopes) {
        // A null or empty list does nothing.
        if (CollectionUtil.isEmpty(msgTlpScopes)) {
            return;
        }
        for (SmdmWeMsgTlpScope msgTlpScope : msgTlpScopes) {
            SmdmWeMsgTlpScopeExample example = new SmdmWeMsgTlpScopeExample();
            SmdmWeMsgTlpScopeExample.Criteria criteria = example.createCriteria();
            // Only rows with delFlag 0 count as existing; rows already flagged deleted stay
            // untouched. The matches are removed by primary key rather than flagged.
            criteria.andMsgTlpIdEqualTo(msgTlpScope.getMsgTlpId())
                    .andUseUserIdEqualTo(msgTlpScope.getUseUserId())
                    .andDelFlagEqualTo(0);
            List<SmdmWeMsgTlpScope> list = weMsgTlpScopeMapper.selectByExample(example);
            if (CollectionUtil.isNotEmpty(list)) {
                for (SmdmWeMsgTlpScope weMsgTlpScope : list) {
                    weMsgTlpScopeMapper.deleteByPrimaryKey(weMsgTlpScope.getId());
                }
            }
            // insert writes every column, nulls included, whereas the single-row insert method
            // below uses insertSelective.
            weMsgTlpScopeMapper.insert(msgTlpScope);
        }
    }

    @Override
    public void deleteByUserUserIds(List<String> wexinNos) {
        weMsgTlpScopeMapper.deleteByUserUserIds(wexinNos);
    }

    @Override
    public List<SmdmWeMsgTlpScope> findByMsgTlpId(Long id) {
        SmdmWeMsgTlpScopeExample example=new SmdmWeMsgTlpScopeExample();
        SmdmWeMsgTlpScopeExample.Criteria criteria = example.createCriteria();
        // No delFlag filter is applied here, so rows are returned whatever their delFlag value,
        // unlike the match in batchInsertOrUpdate.
        criteria.andMsgTlpIdEqualTo(id);
        List<SmdmWeMsgTlpScope> msgTlpScopes = weMsgTlpScopeMapper.selectByExample(example);
        return msgTlpScopes;
    }

    @Override
    public List<SmdmWeMsgTlpScope> findByUseUserId(String userid) {
        return weMsgTlpScopeMapper.findByUseUserId(userid);
    }

    @Override
    public void deleteByMsgTlpId(List<Integer> ids) {
        // Returning early on a null or empty list means the mapper is never called with an empty
        // id list.
        if (CollectionUtil.isEmpty(ids)) {
            return;
        }
        weMsgTlpScopeMapper.deleteByMsgTlpId(ids);
    }

    @Override
    public List<SmdmWeMsgTlpScope> findByChatId(String chatId) {
        return weMsgTlpScopeMapper.findByChatId(chatId);
    }

    @Override
    public void deleteByChatId(String chatId) {
        weMsgTlpScopeMapper.deleteByChatId(chatId);
    }

    @Override
    public void insert(SmdmWeMsgTlpScope msgTlpScope) {
        weMsgTlpScopeMapper.insertSelective(msgTlpScope);
    }
}
