/*
 * Saves customer tags in bulk and lists the tags held by one external user id.
 */
package com.melritra.hiveboot.service.companywechat;

import com.melritra.hiveboot.bean.companywechat.SmdmWeCustomerTag;

import java.util.List;

public interface SmdmWeCustomerTagService {
    void batchSave(List<SmdmWeCustomerTag> tags);

    List<SmdmWeCustomerTag> findByExternaelUserid(String externalUserid);
}
