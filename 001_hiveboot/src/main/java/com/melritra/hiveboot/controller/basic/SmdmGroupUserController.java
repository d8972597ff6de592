/*
 * Exposes HTTP endpoints under /groupuser that maintain the link rows between one user group and
 * its users. It can delete all links of a group, apply a batch of additions and removals, or list
 * a group's links as GroupUserVO objects. modifyGroupUser turns the two comma-separated id strings
 * into new SmdmGroupUser rows and a list of user ids to drop, via assembleCreateList and
 * assembleRemoveList, then hands both to SmdmGroupUserService in one updateGroupUser call. Each
 * endpoint answers a null group id with error code 500 and the message PropertiesUtil gives for
 * that code.
 */
package com.melritra.hiveboot.controller.basic;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.hiveboot.bean.basic.SmdmGroup;
import com.melritra.hiveboot.bean.basic.SmdmGroupUser;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.basic.SmdmGroupService;
import com.melritra.hiveboot.service.basic.SmdmGroupUserService;
import com.melritra.hiveboot.vo.basic.GroupUserVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 用户组和用户关联关系表
 */
@Controller
@RequestMapping("/groupuser")
public class SmdmGroupUserController extends BaseController {

    @Autowired
    private SmdmGroupUserService groupUserService;
    /**
     * Used only to load the group whose name is copied onto each new link row.
     */
    @Autowired
    private SmdmGroupService smdmGroupService;


    /**
     * 根据群组id删除用户组中间表
     * @param groupId
     * @return
     */
    @ResponseBody
    @CommonController(description = "根据群组id删除用户组中间表")
    @RequestMapping("/removeByGroupId.do")
    public Resp removeByGroupId(Integer groupId) {

        // A missing group id is rejected before any delete, so deleteByGroupId is never called
        // with null from here.
        if (groupId == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        groupUserService.deleteByGroupId(groupId);
        return Resp.success();
    }

    /**
     * 更新群组成员关联信息
     * @param groupId
     * @param removeUserIds
     * @param createUserIds
     * @return
     */
    @ResponseBody
    @CommonController(description = "更新群组成员关联信息")
    @RequestMapping("/modifyGroupUser.do")
    public Resp modifyGroupUser(Integer groupId, String removeUserIds, String createUserIds) {
        // The request is valid when a group id is given and at least one of the two id strings is
        // non-blank; the other may be blank, since the assemble methods then return an empty list.
        if (groupId == null || (StringUtil.isBlank(createUserIds) && StringUtil.isBlank(removeUserIds))) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        // Example: createUserIds "4,7" and removeUserIds "9" for group 2 give two new rows (group
        // 2, users 4 and 7) and the removal list [9], both passed in a single service call.
        List<SmdmGroupUser> assembleCreateList = assembleCreateList(createUserIds, groupId);
        List<Integer> assembleRemoveList = assembleRemoveList(removeUserIds, groupId);

        groupUserService.updateGroupUser(groupId, assembleCreateList, assembleRemoveList);
        return Resp.success();
    }

    /**
     * 根据组id查询用户组与用户中间表
     * @param groupId
     * @return
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "根据组id查询用户组与用户中间表")
    @RequestMapping("/findGroupUserByGroupId.do")
    public Resp findGroupUserByGroupId(Integer groupId) {

        if (groupId == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        List<SmdmGroupUser> list = groupUserService.findGroupUserByGroupId(groupId);
        List<GroupUserVO> vos = new ArrayList<>();

        // Each link row is mapped to a GroupUserVO through its conversion method; an empty result
        // still comes back as success with an empty list.
        for (SmdmGroupUser dt : list) {
            GroupUserVO vo = new GroupUserVO();
            vo.conversion(dt);
            vos.add(vo);
        }
        return Resp.success(vos);
    }

    //拼装要删除的List
    public List<Integer> assembleRemoveList(String removeUserIds, Integer groupId) {
        List<Integer> removeListInt = new ArrayList<>();

        // The string goes through abandonStartEndStr with "," before the blank check, so a value
        // that is blank after that step returns the empty list without any parsing.
        removeUserIds = StringUtil.abandonStartEndStr(removeUserIds, ",");
        if (StringUtil.isBlank(removeUserIds)) {
            return removeListInt;
        }
        // Each comma-separated piece is parsed with Integer.parseInt, e.g. "3,5" becomes [3, 5]; a
        // non-numeric or empty piece throws NumberFormatException.
        List<String> removeList = Arrays.asList(removeUserIds.split(","));

        for (String userId : removeList) {
            removeListInt.add(Integer.parseInt(userId));
        }

        return removeListInt;
    }

    //拼装要新增的List
    public List<SmdmGroupUser> assembleCreateList(String createUserIds, Integer groupId) {
        List<SmdmGroupUser> list = new ArrayList<>();
        //用户操作日志生成 创建者 当前登录用户
        UserSession session = getSession();

        createUserIds = StringUtil.abandonStartEndStr(createUserIds, ",");
        if (StringUtil.isBlank(createUserIds)) {
            return list;
        }

        // The group is loaded once per request and its name is copied onto every new row.
        SmdmGroup smdmGroup = smdmGroupService.queryObject(groupId);

        List<String> createList = Arrays.asList(createUserIds.split(","));
        for (String userId : createList) {
            SmdmGroupUser groupUser = new SmdmGroupUser();
            groupUser.setGroupId(groupId);
            groupUser.setUserId(Integer.parseInt(userId));
            groupUser.setName(smdmGroup.getName());
            // Every row of one request receives the same session object read at the start.
            supplementBasic(groupUser, session);
            list.add(groupUser);
        }

        return list;
    }

}
