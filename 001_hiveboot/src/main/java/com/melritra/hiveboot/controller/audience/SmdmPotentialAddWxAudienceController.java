/*
 * REST endpoints under /potenialAddWxAudience for managing people who are candidates to be added
 * as WeChat contacts. Each handler checks its request body, then hands it to
 * SmdmPotentialAddWxAudienceService. Manual and robot creation share one entity and differ in the
 * type code stamped on it before the service call, so any type the client sends is replaced.
 * Handlers that change a follow-up, the follow-up user or the add status also pass the
 * BaseController session, or its name, with the entity. Service booleans and counts decide between
 * Resp.success and Resp.failure.
 */
package com.melritra.hiveboot.controller.audience;

import cn.hutool.core.collection.CollectionUtil;

import com.github.pagehelper.PageInfo;
import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.bean.audience.SmdmPotentialAddWxAudience;
import com.melritra.hiveboot.common.enums.ToDoAddWxAudienceTypeEnum;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.SmdmPotentialAddWxAudienceService;

import java.util.List;
import java.util.Objects;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping(value = "/potenialAddWxAudience")
@RestController
public class SmdmPotentialAddWxAudienceController extends BaseController {
    @Autowired
    private SmdmPotentialAddWxAudienceService smdmPotentialAddWxAudienceService;

    /**
     * 1）人工新增待添加微信对象
     */
    @PostMapping(value = "/add")
    public Resp add(@RequestBody SmdmPotentialAddWxAudience potentialAddWxAudience) {
        // The type is set before the poolId check. A manual entry cannot reach the service without
        // a pool, and it is marked as manual whatever the client sent.
        potentialAddWxAudience.setType(ToDoAddWxAudienceTypeEnum.ARTIFICIAL.getCode());
        if (Objects.isNull(potentialAddWxAudience.getPoolId())){
            return Resp.failure("poolId 不能为空");
        }
        smdmPotentialAddWxAudienceService.add(potentialAddWxAudience, this.getSession());
        return Resp.success();
    }

    /**
     *
     * 2）AI-机器人 新增待添加微信对象并调用addFriendApi
     */
    @PostMapping(value = "/saveAndSendAddFriendApi")
    public Resp saveAndSendAddFriendApi(@RequestBody SmdmPotentialAddWxAudience potentialAddWxAudience) {
        // The robot path stamps the robot code. Unlike add, it has no poolId check and passes no
        // session, leaving the service to handle both saving and the add-friend call.
        potentialAddWxAudience.setType(ToDoAddWxAudienceTypeEnum.ROBOT.getCode());
        smdmPotentialAddWxAudienceService.saveAndSendAddFriendApi(potentialAddWxAudience);
        return Resp.success();
    }

    /**
     *
     * 跟进人:跟进某个潜在加微信对象
     */
    @PostMapping(value = "/follow")
    public Resp follow(@RequestBody SmdmPotentialAddWxAudience potentialAddWxAudience) {
        if (Objects.isNull(potentialAddWxAudience.getId())){
            return Resp.failure("id 不能为空");
        }

        boolean flag =smdmPotentialAddWxAudienceService.follow(potentialAddWxAudience, this.getSession());
        // The service's boolean maps directly to the result. A false result gives a failure with
        // no message.
        return flag?Resp.success():Resp.failure();
    }

    /**
     * 3）删除
     */
    @PostMapping(value = "/delete")
    public Resp delete(@RequestBody List<Integer> ids) {
        if (CollectionUtil.isEmpty(ids)) {
            return Resp.failure("id 不能为空");
        }
        int delete = smdmPotentialAddWxAudienceService.delete(ids);
        // Success needs the deleted count to equal the number of ids sent. For example, 3 ids with
        // a returned count of 2 give a failure, and the response does not say which id was missed.
        if (delete == ids.size()) {
            return Resp.success();
        }
        return Resp.failure();
    }

    /**
     *  4）查询
     */
    @PostMapping(value = "/findPage")
    public Resp findPage(@RequestBody SmdmPotentialAddWxAudience potentialAddWxAudience) {
        PageInfo pageInfo = smdmPotentialAddWxAudienceService.findPage(potentialAddWxAudience);
        return Resp.success(pageInfo);
    }

    /**
     * A GET endpoint that takes ids as one raw string. The service writes the file straight into
     * the servlet response, so the handler returns nothing.
     */
    @GetMapping(value = "/export")
    public void export(HttpServletResponse response,@RequestParam String ids,@RequestParam Integer userId) {
        smdmPotentialAddWxAudienceService.exportNoClaimList(response,ids,userId);
    }

    /**
     *  5）修改跟进人
     */
    @PostMapping(value = "/changeFollowUser")
    public Resp changeFollowUser(@RequestBody SmdmPotentialAddWxAudience potentialAddWxAudience) {
        // Both the target id list and the new follow-up user are required. An empty list or a null
        // user is rejected before the service runs.
        if (CollectionUtil.isEmpty(potentialAddWxAudience.getIds()) || Objects.isNull(potentialAddWxAudience.getNewFollowUpId())) {
            return Resp.failure("参数不正确");
        }
        int result = smdmPotentialAddWxAudienceService.changeFollowUser(potentialAddWxAudience,this.getSession().getName());
        // Any positive count counts as success. For example, 5 ids with 1 updated row still return
        // success.
        return result > 0 ? Resp.success() : Resp.failure();
    }

    /**
     *  6）修改添加状态
     */
    @PostMapping(value = "/changeAddStatus")
    public Resp changeAddStatus(@RequestBody SmdmPotentialAddWxAudience potentialAddWxAudience) {
        if (Objects.isNull(potentialAddWxAudience.getId())){
            return Resp.failure("id 不能为空");
        }
        int result = smdmPotentialAddWxAudienceService.changeAddStatus(potentialAddWxAudience,this.getSession().getName());
        // As with changeFollowUser, the session user's name goes to the service, and a count above
        // zero is reported as success.
        return result > 0 ? Resp.success() : Resp.failure();
    }

}
