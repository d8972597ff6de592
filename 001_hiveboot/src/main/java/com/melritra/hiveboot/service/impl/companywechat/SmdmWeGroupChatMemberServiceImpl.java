/*
 * Keeps group chat membership rows keyed by chat id and user id; a member counts as current while
 * its exit time is null. insertOrUpdate is the one write path, and batchInsertOrUpdate calls it
 * for each member. exit records a departure by setting the exit time instead of deleting the row.
 * findCountByChatId and findValidMember read only rows without an exit time. After exit, a later
 * insertOrUpdate for the same pair replaces the old row with a new one.
 */
package com.melritra.hiveboot.service.impl.companywechat;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateTime;

import com.melritra.hiveboot.bean.companywechat.SmdmWeGroupChatMember;
import com.melritra.hiveboot.bean.companywechat.SmdmWeGroupChatMemberExample;
import com.melritra.hiveboot.dao.companywechat.SmdmWeGroupChatMemberMapper;
import com.melritra.hiveboot.service.companywechat.SmdmWeGroupChatMemberService;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 群成员关联表 服务实现类
 * </p>
 *
 */
@Service
public class SmdmWeGroupChatMemberServiceImpl  implements SmdmWeGroupChatMemberService {

    private static final Logger log = LoggerFactory.getLogger(SmdmWeGroupChatMemberServiceImpl.class);

    @Autowired
    private SmdmWeGroupChatMemberMapper weGroupChatMemberMapper;

    @Override
    public void batchInsertOrUpdate(List<SmdmWeGroupChatMember> members) {
        if(CollectionUtil.isEmpty(members)){
            return ;
        }
        for (SmdmWeGroupChatMember member : members) {
            insertOrUpdate(member);

        }

    }

    @Override
    public void insertOrUpdate(SmdmWeGroupChatMember member) {
        SmdmWeGroupChatMemberExample example = new SmdmWeGroupChatMemberExample();
        SmdmWeGroupChatMemberExample.Criteria criteria = example.createCriteria();
        criteria.andChatIdEqualTo(member.getChatId()).andUseridEqualTo(member.getUserid());
        List<SmdmWeGroupChatMember> list = weGroupChatMemberMapper.selectByExample(example);
        if(CollectionUtil.isEmpty(list)){
            weGroupChatMemberMapper.insertSelective(member);
        }else if(list.get(0).getExitTime()!=null){
            weGroupChatMemberMapper.deleteByPrimaryKey(list.get(0).getId());
            weGroupChatMemberMapper.insertSelective(member);
        }else{
            // Setting the id on the caller's object makes the update target the existing row.
            member.setId(list.get(0).getId());
            weGroupChatMemberMapper.updateByPrimaryKeySelective(member);
        }

    }

    @Override
    public int findCountByChatId(String chatId) {
        SmdmWeGroupChatMemberExample example = new SmdmWeGroupChatMemberExample();
        SmdmWeGroupChatMemberExample.Criteria criteria = example.createCriteria();
        criteria.andChatIdEqualTo(chatId);
        criteria.andExitTimeIsNull();
        return weGroupChatMemberMapper.countByExample(example);
    }

    @Override
    public void delMember(List<String> userIds) {
        if (CollectionUtil.isNotEmpty(userIds)) {
            weGroupChatMemberMapper.delMember(userIds);
        }
    }

    @Override
    public List<SmdmWeGroupChatMember> findValidMember(String chatId) {
        SmdmWeGroupChatMemberExample example = new SmdmWeGroupChatMemberExample();
        SmdmWeGroupChatMemberExample.Criteria criteria = example.createCriteria();
        criteria.andExitTimeIsNull().andChatIdEqualTo(chatId);
        return weGroupChatMemberMapper.selectByExample(example);
    }

    @Override
    public void exit(String chatId, String userId) {
        SmdmWeGroupChatMemberExample example = new SmdmWeGroupChatMemberExample();
        SmdmWeGroupChatMemberExample.Criteria criteria = example.createCriteria();
        criteria.andChatIdEqualTo(chatId).andUseridEqualTo(userId);
        List<SmdmWeGroupChatMember> members = weGroupChatMemberMapper.selectByExample(example);
        if(CollectionUtil.isEmpty(members)){
            return;
        }
        SmdmWeGroupChatMember member = members.get(0);
        member.setExitTime(new Date());
        weGroupChatMemberMapper.updateByPrimaryKeySelective(member);

    }

    @Override
    public void deleteByChatId(String chatId) {
        SmdmWeGroupChatMemberExample example = new SmdmWeGroupChatMemberExample();
        SmdmWeGroupChatMemberExample.Criteria criteria = example.createCriteria();
        criteria.andChatIdEqualTo(chatId);
        weGroupChatMemberMapper.deleteByExample(example);


    }

    @Override
    public int countInDuration(DateTime begin, DateTime end) {
        return weGroupChatMemberMapper.countInDuration(begin, end);
    }
}
