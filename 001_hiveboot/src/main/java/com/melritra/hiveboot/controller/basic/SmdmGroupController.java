/*
 * Handles user groups under /group: batch delete, create with an owner link, update, fetch one,
 * page and list all. Creation reads the current UserSession and rejects duplicate names. It then
 * stamps audit fields on both the group and a new SmdmGroupUser and passes the pair to
 * SmdmGroupService.save in one call. The other handlers follow the same pattern: validate,
 * delegate to the service, and convert to GroupVO.
 */
package com.melritra.hiveboot.controller.basic;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.basic.SmdmGroup;
import com.melritra.hiveboot.bean.basic.SmdmGroupUser;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.basic.SmdmGroupService;
import com.melritra.hiveboot.vo.basic.GroupVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/group")
public class SmdmGroupController extends BaseController {

    @Autowired
    private SmdmGroupService groupService;

    /**
     * Only POST is mapped, and the id array may name several groups. A false result from
     * batchRemove returns a failure telling the caller to first remove the hives under the group.
     */
    @ResponseBody
    @CommonController(description = "删除用户组")
    @RequestMapping(value = "/delete.do", method = RequestMethod.POST)
    public Resp removeGroupById(Integer[] id) {
        if (ArrayUtil.isEmpty(id)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        return groupService.batchRemove(id) ? Resp.success() : Resp.failure("删除失败,请先移除群组下的蜂巢");
    }

    @ResponseBody
    @CommonController(description = "保存用户组")
    @RequestMapping("/save.do")
    public Resp createGroup(SmdmGroup smdmGroup) {
        // The session is read before validation; its user id and name become the group's owner
        // fields and the link row's user.
        UserSession session = getSession();
        //数据检验
        if (StringUtil.isEmpty(smdmGroup.getName())) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        //组是否已经存在
        SmdmGroup existingGroup = groupService.queryObjectByName(smdmGroup.getName());
        // Any existing group with the same name stops creation before anything is stamped or
        // written.
        if (null != existingGroup) {
            return Resp.failure("群组已经存在！");
        }

        //添加时间和操作人最后一次操作时间和人
        supplementBasic(smdmGroup);
        // The owner fields are set after supplementBasic, and from the session rather than from
        // request data.
        smdmGroup.setUserId(session.getUserId());
        smdmGroup.setUserName(session.getName());

        //用户的组关系插入数据库
        SmdmGroupUser smdmGroupUser = new SmdmGroupUser();
        // The link row records the group's name and the session user's id, and it is saved
        // together with the group.
        smdmGroupUser.setName(smdmGroup.getName());
        //插入用户id
        smdmGroupUser.setUserId(session.getUserId());
        // The link row gets its own audit stamps, separate from those on the group.
        supplementBasic(smdmGroupUser);

        Boolean result = groupService.save(smdmGroup, smdmGroupUser);
        return result ? Resp.success() : Resp.failure();
    }

    @ResponseBody
    @CommonController(description = "更新用户组")
    @RequestMapping("/update.do")
    public Resp updateGroup(SmdmGroup smdmGroup) {
        if (StringUtil.isEmpty(smdmGroup.getName())) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        //最后一次操作时间和操作人
        supplementLastUpdate(smdmGroup);

        Boolean result = groupService.update(smdmGroup);
        return result ? Resp.success() : Resp.failure();
    }

    @ResponseBody
    @CommonController(description = "查找用户组")
    @RequestMapping("/find.do")
    public Resp findGroup(Integer id) {
        if (null == id) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        SmdmGroup smdmGroup = groupService.queryObject(id);
        GroupVO vo = new GroupVO();

        // The entity is converted exactly as queryObject returned it.
        vo.conversion(smdmGroup);
        return Resp.success(vo);
    }

    @ResponseBody
    @CommonController(description = "用户组集合分页")
    @RequestMapping("/groupList.do")
    public Resp groupList(SmdmGroup smdmGroup) {
        PageData<SmdmGroup> pageData = groupService.selectPageByPageParam(smdmGroup);
        List<GroupVO> vos = new ArrayList<>();
        for (SmdmGroup dt : pageData.getPageData()) {
            GroupVO vo = new GroupVO();
            vo.conversion(dt);
            vos.add(vo);
        }
        // The page built from the GroupVO list, not pageData, is what reaches the client.
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
        return Resp.success(pageDataVo);
    }

    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "用户组集合")
    @RequestMapping("/findAll.do")
    public Resp findAllGroup() {
        // This returns every group as a plain list with no paging, and the endpoint carries
        // @ExculdeSecurity.
        List<SmdmGroup> pageData = groupService.queryList();
        List<GroupVO> vos = new ArrayList<>();
        for (SmdmGroup dt : pageData) {
            GroupVO vo = new GroupVO();
            vo.conversion(dt);
            vos.add(vo);
        }
        return Resp.success(vos);
    }
}
