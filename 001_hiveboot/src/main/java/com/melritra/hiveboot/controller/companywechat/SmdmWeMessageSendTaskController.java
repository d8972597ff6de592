/*
 * Endpoints under /we/message/send/task for mass-send message tasks. They page radar click details
 * and radar statistics, page send records, list group owners as users, and create tasks. When
 * creating a task, the handler may fill in the recipient list before delegating: all customer
 * external ids from SmdmWeCustomerService for type 0, or all group owners from
 * SmdmWeGroupChatService for type 1.
 */
package com.melritra.hiveboot.controller.companywechat;

import cn.hutool.core.collection.CollectionUtil;

import com.github.pagehelper.PageInfo;
import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.bean.basic.SmdmUser;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.param.companywechat.FindRadarDetailsParam;
import com.melritra.hiveboot.param.companywechat.WeMessageSendTaskAddParam;
import com.melritra.hiveboot.param.companywechat.WeMessageSendTaskParam;
import com.melritra.hiveboot.service.basic.SmdmUserService;
import com.melritra.hiveboot.service.companywechat.SmdmWeCustomerService;
import com.melritra.hiveboot.service.companywechat.SmdmWeGroupChatService;
import com.melritra.hiveboot.service.companywechat.SmdmWeMessageSendTaskService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 群发消息任务接口
 */
@Api(tags = "群发消息任务接口")
@RestController
@RequestMapping("/we/message/send/task")
public class SmdmWeMessageSendTaskController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(SmdmWeMessageSendTaskController.class);
    @Autowired
    private SmdmWeCustomerService weCustomerService;
    @Autowired
    private SmdmWeMessageSendTaskService weMessageSendTaskService;
    @Autowired
    private SmdmWeGroupChatService weGroupChatService;
    @Autowired
    private SmdmUserService userService;


    @PostMapping("/findRadarDetails")
    @ApiOperation(value = "分页条件查询雷达客户点击详情", httpMethod = "POST", notes = "分页条件查询雷达信息")
    public Resp findRadarDetails(@RequestBody FindRadarDetailsParam params) {
        // msgId, msgType, pageNum and pageSize are all required; searchKey is optional and
        // forwarded as given.
        if (params.getMsgId() == null || params.getMsgType() == null || params.getPageNum() == null ||
                params.getPageSize() == null) {
            return Resp.failure("请求参数不能为空");
        }
        // The parameter object is unpacked into individual arguments rather than passed whole,
        // unlike the other endpoints.
        PageInfo pageInfo = weMessageSendTaskService.findRadarDetails(params.getMsgId(), params.getMsgType(),
                params.getSearchKey(),
                params.getPageNum(), params.getPageSize());
        return Resp.success(pageInfo);
    }

    @PostMapping("/findRadarCountInfo")
    @ApiOperation(value = "分页条件查询雷达统计信息", httpMethod = "POST", notes = "分页条件查询雷达信息")
    public Resp findRadarCountInfo(@RequestBody WeMessageSendTaskParam param) {
        PageInfo pageInfo = weMessageSendTaskService.findPageRadar(param);
        return Resp.success(pageInfo);
    }

    @PostMapping("/findPage")
    @ApiOperation(value = "分页条件查询群发记录", httpMethod = "POST", notes = "分页条件查询群发记录")
    public Resp findPage(@RequestBody WeMessageSendTaskParam param) {
        PageInfo pageInfo = weMessageSendTaskService.findPageByParam(param);
        return Resp.success(pageInfo);
    }

    @GetMapping("/findAllOwnerInfo")
    @ApiOperation(value = "查询出所有的群主信息", httpMethod = "GET", notes = "查询出所有的群主信息")
    public Resp findAllOwnerInfo() {
        List<String> owners = weGroupChatService.findAllOwner();
        // Unlike the group-chat controller's variant, no name filter is applied: null is always
        // passed.
        List<SmdmUser> users = userService.findByWeixinNosAndName(owners, null);
        return Resp.success(users);
    }

    @PostMapping("/add")
    @ApiOperation(value = "添加企业微信群发消息任务", httpMethod = "POST", notes = "添加企业微信群发消息任务")
    public Resp add(@RequestBody WeMessageSendTaskAddParam addParam) {
        // Explicit customer ids and explicit sender ids are mutually exclusive; a request carrying
        // both non-empty strings is rejected before any lookup.
        if (StringUtils.isNotEmpty(addParam.getExternalUserIdStr()) &&
                StringUtils.isNotEmpty(addParam.getSenderStr())) {
            return Resp.failure("不能同时传客户id和群主id");
        }
        // 说明需要查询所有客户的id
        if (addParam.getType() == 0 && StringUtils.isEmpty(addParam.getExternalUserIdStr())) {
            List<String> externalUserIdList = weCustomerService.findAllExternalUserId();
            addParam.setExternalUserIdStr(CollectionUtil.join(externalUserIdList, ","));
        }
        // 说明需要查询所有群的群主id
        if (addParam.getType() == 1 && StringUtils.isEmpty(addParam.getSenderStr())) {
            List<String> owners = weGroupChatService.findAllOwner();
            addParam.setSenderStr(CollectionUtil.join(owners, ","));
        }

        // Reached with the possibly filled-in param. Any other type, or a type whose list was
        // already supplied, goes through unchanged.
        weMessageSendTaskService.add(addParam, getSession());
        return Resp.success();
    }
}
