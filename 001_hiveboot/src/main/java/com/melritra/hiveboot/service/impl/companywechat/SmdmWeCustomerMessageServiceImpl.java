/*
 * Thin wrapper over the customer-message mapper that inserts a message, writing only its non-null
 * fields, and loads one message by primary key.
 */
package com.melritra.hiveboot.service.impl.companywechat;

import com.melritra.hiveboot.bean.companywechat.SmdmWeCustomerMessage;
import com.melritra.hiveboot.dao.companywechat.SmdmWeCustomerMessageMapper;
import com.melritra.hiveboot.service.companywechat.SmdmWeCustomerMessageService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description 客户消息发送
 */
@Service
public class SmdmWeCustomerMessageServiceImpl implements SmdmWeCustomerMessageService {

    @Autowired
    private SmdmWeCustomerMessageMapper weCustomerMessageMapper;

    @Override
    public void insert(SmdmWeCustomerMessage weCustomerMessage) {
        weCustomerMessageMapper.insertSelective(weCustomerMessage);
    }

    @Override
    public SmdmWeCustomerMessage findById(Long customerMessageId) {
        // Returns null when no row has this id.
        return weCustomerMessageMapper.selectByPrimaryKey(customerMessageId);
    }

    @Override
    public SmdmWeCustomerMessage selectById(Integer msgId) {
        // The key is a Long, so the Integer id is widened; a null msgId throws
        // NullPointerException on unboxing.
        return weCustomerMessageMapper.selectByPrimaryKey(msgId.longValue());
    }
}
