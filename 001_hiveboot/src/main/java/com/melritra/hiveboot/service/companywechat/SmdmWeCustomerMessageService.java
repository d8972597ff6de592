/*
 * Stores and reads customer messages; the two lookups differ in key type, Long for findById and
 * Integer for selectById.
 */
package com.melritra.hiveboot.service.companywechat;

import com.melritra.hiveboot.bean.companywechat.SmdmWeCustomerMessage;

public interface SmdmWeCustomerMessageService {
    void insert(SmdmWeCustomerMessage weCorpCustomerMessage);

    SmdmWeCustomerMessage findById(Long sysMessageId);

    SmdmWeCustomerMessage selectById(Integer id);
}
