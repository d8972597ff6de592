/*
 * REST endpoints under /we/groupchat for WeCom customer group chats. They trigger a sync, page
 * through or list groups, look up group owners as local users, and page, export or aggregate the
 * members of one chat. Each handler hands its request body to SmdmWeGroupChatService and wraps the
 * result in Resp. The owner lookup also uses SmdmUserService. Every member endpoint first requires
 * a chat id.
 */
package com.melritra.hiveboot.controller.companywechat;

import com.github.pagehelper.PageInfo;
import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.bean.basic.SmdmUser;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.param.companywechat.GroupChatParam;
import com.melritra.hiveboot.service.basic.SmdmUserService;
import com.melritra.hiveboot.service.companywechat.SmdmWeGroupChatService;
import com.melritra.hiveboot.vo.companywechat.GroupChatMemberVO;
import com.melritra.hiveboot.vo.companywechat.GroupChatVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "企业微信客户群接口")
@RestController
@RequestMapping("/we/groupchat")
public class SmdmWeGroupChatController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(SmdmWeGroupChatController.class);

    @Autowired
    private SmdmWeGroupChatService weGroupChatService;
    @Autowired
    private SmdmUserService userService;

    /**
     * Runs the whole synchronisation in the request thread and reports success once the service
     * call returns; an exception from sync propagates instead.
     */
    @ApiOperation("同步所有的企业微信群信息")
    @GetMapping("/sync")
    public Resp sync() {
        weGroupChatService.sync();
        return Resp.success();
    }

    @ApiOperation("分页条件查询企业微信群信息")
    @PostMapping("/findPage")
    public Resp findPage(@RequestBody GroupChatParam params) {
        // Paging and filter fields travel inside GroupChatParam; the service builds the PageInfo
        // from them.
        PageInfo pageInfo = weGroupChatService.findPage(params);
        return Resp.success(pageInfo);
    }

    @ExculdeSecurity
    @ApiOperation("查询所有")
    @GetMapping("/findAll")
    public Resp findAll() {
        List<GroupChatVO> list = weGroupChatService.findAll();
        return Resp.success(list);
    }

    /**
     * Two-step lookup: collect the owner identifiers of all groups, then resolve them to SmdmUser
     * rows by their weixin numbers.
     */
    @GetMapping("/findAllOwnerInfo")
    @ApiOperation(value = "查询出所有的群主信息", httpMethod = "GET", notes = "查询出所有的群主信息")
    public Resp findAllOwnerInfo(String name) {
        List<String> owners = weGroupChatService.findAllOwner();
        List<SmdmUser> users = userService.findByWeixinNosAndName(owners, name);
        return Resp.success(users);
    }

    @ApiOperation("分页条件查询企业微信群成员信息")
    @ApiResponses(@ApiResponse(code = 200, message = "OK", response = GroupChatMemberVO.class))
    @PostMapping("/findMemberInfo")
    public Resp findMemberInfo(@RequestBody GroupChatParam params) {
        // Every member-level endpoint below repeats this guard, so a request without chatId gets a
        // failure Resp and never reaches the service.
        if (params.getChatId() == null) {
            return Resp.failure("群聊 id 不能为空");
        }
        PageInfo pageInfo = weGroupChatService.findPageMemberInfo(params);
        return Resp.success(pageInfo);
    }

    @ExculdeSecurity
    @ApiOperation("导出群聊成员信息")
    @PostMapping("/exportMemberInfo")
    public Resp exportMemberInfo(@RequestBody GroupChatParam params) {
        if (params.getChatId() == null) {
            return Resp.failure("群聊 id 不能为空");
        }
        // The service receives the response object inherited from BaseController and writes the
        // export through it, then a success Resp is still returned.
        weGroupChatService.exportMemberInfo(params, response);
        return Resp.success();
    }

    @ExculdeSecurity
    @ApiOperation("根据标签统计群聊成员信息")
    @PostMapping("/countByTag")
    public Resp countByTag(@RequestBody GroupChatParam params) {
        if (params.getChatId() == null) {
            return Resp.failure("群聊 id 不能为空");
        }
        // Counts are grouped by tag but come back as a PageInfo, so the grouped rows are paged
        // like the other queries.
        PageInfo pageInfo = weGroupChatService.countByTag(params);
        return Resp.success(pageInfo);
    }

    @ExculdeSecurity
    @ApiOperation("根据来源统计群聊成员信息")
    @PostMapping("/countBySource")
    public Resp countBySource(@RequestBody GroupChatParam params) {
        if (params.getChatId() == null) {
            return Resp.failure("群聊 id 不能为空");
        }
        // Same contract as countByTag, grouped by member source.
        PageInfo pageInfo = weGroupChatService.countBySource(params);
        return Resp.success(pageInfo);
    }


    @ExculdeSecurity
    @ApiOperation("根据入群方式统计群聊成员信息")
    @PostMapping("/countByJoinScene")
    public Resp countByJoinScene(@RequestBody GroupChatParam params) {
        if (params.getChatId() == null) {
            return Resp.failure("群聊 id 不能为空");
        }
        // Same contract as countByTag, grouped by how members joined the chat.
        PageInfo pageInfo = weGroupChatService.countByJoinScene(params);
        return Resp.success(pageInfo);
    }


}
