/*
 * Handles a callback that removes an external contact from an employee. It deletes the
 * employee-customer relation rows and their tag links, soft-deletes the customer when no other
 * employee still follows them, and writes a deletion record. Relations are looked up by the
 * event's user and external user ids, and the same id list drives both the relation and the tag
 * deletions. The follow check calls the company WeChat API, so the decision rests on the follow
 * list it returns at that moment.
 */
package com.melritra.hiveboot.strategy.callback;

import cn.hutool.core.collection.CollectionUtil;

import com.melritra.hiveboot.bean.companywechat.SmdmWeFlowerCustomerDelRecord;
import com.melritra.hiveboot.bean.companywechat.SmdmWeFlowerCustomerRel;
import com.melritra.hiveboot.common.enums.CustomerDelType;
import com.melritra.hiveboot.dto.companywechat.customer.ExternalUserDetail;
import com.melritra.hiveboot.dto.companywechat.message.WxCpXmlMessageDTO;
import com.melritra.hiveboot.service.companywechat.CompanyWechatService;
import com.melritra.hiveboot.service.companywechat.SmdmWeCustomerService;
import com.melritra.hiveboot.service.companywechat.SmdmWeFlowerCustomerDelRecordService;
import com.melritra.hiveboot.service.companywechat.SmdmWeFlowerCustomerRelService;
import com.melritra.hiveboot.service.companywechat.SmdmWeFlowerCustomerTagRelService;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class WeCallBackDelExternalContactHandler implements WeCallBackEventHandler{

    @Resource
    private SmdmWeFlowerCustomerRelService weFlowerCustomerRelService;

    @Resource
    private SmdmWeFlowerCustomerTagRelService weFlowerCustomerTagRelService;

    @Resource
    private SmdmWeFlowerCustomerDelRecordService weFlowerCustomerDelRecordService;

    @Resource
    private SmdmWeCustomerService weCustomerService;

    @Resource
    private CompanyWechatService companyWechatService;

    @Override
    public void handle(WxCpXmlMessageDTO messageDTO) {
        // 删除员工与客户的关联关系
        List<SmdmWeFlowerCustomerRel> flowerCustomerRels = weFlowerCustomerRelService.findByUserIdAndExternalUserId(messageDTO.getUserId(), messageDTO.getExternalUserId());

        // With no matching relation the handler stops here, so that event causes no customer
        // soft-delete and no deletion record.
        if (CollectionUtil.isEmpty(flowerCustomerRels)) {
            return;
        }
        List<Long> ids = flowerCustomerRels.stream().map(SmdmWeFlowerCustomerRel::getId).collect(Collectors.toList());
        weFlowerCustomerRelService.deleteByIds(ids);

        // 删除客户标签关联关系信息
        weFlowerCustomerTagRelService.deleteByCustomerRelIds(ids);
        // 删除客户信息
        ExternalUserDetail externalUserDetail = companyWechatService.getExternalUserDetails(messageDTO.getExternalUserId());
        List<ExternalUserDetail.FollowUser> followUserList = externalUserDetail.getFollow_user();

        // The customer is soft-deleted when nobody follows them or the single remaining follower
        // is this event's employee; e.g. followers [A] with event user A deletes, while [A, B]
        // keeps the customer.
        boolean isDeleted = CollectionUtil.isEmpty(followUserList) || (followUserList.size() == 1 && followUserList.get(0).getUserid().equals(messageDTO.getUserId()));
        if (isDeleted) {
            weCustomerService.logicDeleteByExternalUserId(messageDTO.getExternalUserId());
        }

        // 建立历史记录
        String eventType = messageDTO.getEvent() + "_" + messageDTO.getChangeType();
        // The type code comes from the same event_changeType key that WeCallBackEventContext uses
        // to pick this handler.
        Integer type = CustomerDelType.getValue(eventType);

        SmdmWeFlowerCustomerDelRecord delRecord = SmdmWeFlowerCustomerDelRecord
                .builder()
                .userId(messageDTO.getUserId())
                .externalUserid(messageDTO.getExternalUserId())
                .type(type)
                .delTime(new Date())
                .build();
        weFlowerCustomerDelRecordService.insert(delRecord);

    }
}
