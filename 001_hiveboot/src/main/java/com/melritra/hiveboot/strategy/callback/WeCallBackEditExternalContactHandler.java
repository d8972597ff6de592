/*
 * Handles an external-contact edit callback by fetching the contact's full details from the
 * company WeChat API and handing them to the customer service to save. The save runs inside one
 * transaction that rolls back on any exception, so a failed save leaves no partial database write
 * from this call.
 */
package com.melritra.hiveboot.strategy.callback;

import com.melritra.hiveboot.dto.companywechat.customer.ExternalUserDetail;
import com.melritra.hiveboot.dto.companywechat.message.WxCpXmlMessageDTO;
import com.melritra.hiveboot.service.companywechat.CompanyWechatService;
import com.melritra.hiveboot.service.companywechat.SmdmWeCustomerService;
import com.melritra.hiveboot.service.companywechat.SmdmWeFlowerCustomerRelService;
import com.melritra.hiveboot.service.companywechat.SmdmWeFlowerCustomerTagRelService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class WeCallBackEditExternalContactHandler implements WeCallBackEventHandler {

    @Autowired
    private CompanyWechatService companyWechatService;

    @Autowired
    private SmdmWeCustomerService weCustomerService;

    @Autowired
    private SmdmWeFlowerCustomerRelService weFlowerCustomerRelService;

    @Autowired
    private SmdmWeFlowerCustomerTagRelService weFlowerCustomerTagRelService;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void handle(WxCpXmlMessageDTO messageDTO) {
        // 调接口获取客户详情
        ExternalUserDetail externalUserDetails = companyWechatService.getExternalUserDetails(messageDTO.getExternalUserId());
        // 编辑客户详情
        weCustomerService.saveCustomerDetails(externalUserDetails);

    }
}
