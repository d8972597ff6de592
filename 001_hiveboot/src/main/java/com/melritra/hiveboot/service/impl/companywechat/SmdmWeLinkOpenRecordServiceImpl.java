/*
 * Counts link opens per message type, message id and external user: the first open inserts the
 * given record, and each later open adds one to the stored count and moves createTime to now.
 */
package com.melritra.hiveboot.service.impl.companywechat;

import cn.hutool.core.collection.CollectionUtil;

import com.melritra.hiveboot.bean.companywechat.SmdmWeLinkOpenRecord;
import com.melritra.hiveboot.bean.companywechat.SmdmWeLinkOpenRecordExample;
import com.melritra.hiveboot.dao.companywechat.SmdmWeLinkOpenRecordMapper;
import com.melritra.hiveboot.service.companywechat.SmdmWeLinkOpenRecordService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 企微访问链接记录表
 */
@Service
public class SmdmWeLinkOpenRecordServiceImpl implements SmdmWeLinkOpenRecordService {

    @Autowired
    private SmdmWeLinkOpenRecordMapper weLinkOpenRecordMapper;

    @Override
    public void insert(SmdmWeLinkOpenRecord linkOpenRecord) {
        SmdmWeLinkOpenRecordExample example = new SmdmWeLinkOpenRecordExample();
        SmdmWeLinkOpenRecordExample.Criteria criteria = example.createCriteria();
        criteria.andMsgTypeEqualTo(linkOpenRecord.getMsgType())
                .andMsgIdEqualTo(linkOpenRecord.getMsgId())
                .andExternalUseridEqualTo(linkOpenRecord.getExternalUserid());
        // Existing records are matched on all three keys together.
        List<SmdmWeLinkOpenRecord> weLinkOpenRecords = weLinkOpenRecordMapper.selectByExample(example);
        // 已有记录则累加打开次数
        if (CollectionUtil.isEmpty(weLinkOpenRecords)) {
            // The incoming record is inserted as given, so its starting openNum is whatever the
            // caller set.
            weLinkOpenRecordMapper.insert(linkOpenRecord);
        } else {
            // If several rows match, only the first one returned is updated.
            SmdmWeLinkOpenRecord weLinkOpenRecord = weLinkOpenRecords.get(0);
            // Each repeat open adds one, e.g. openNum 2 becomes 3, and createTime is reset to now,
            // so it holds the latest open rather than the first.
            weLinkOpenRecord.setOpenNum(weLinkOpenRecord.getOpenNum() + 1);
            weLinkOpenRecord.setCreateTime(new Date());
            weLinkOpenRecordMapper.updateByPrimaryKeySelective(weLinkOpenRecord);
        }
    }
}
