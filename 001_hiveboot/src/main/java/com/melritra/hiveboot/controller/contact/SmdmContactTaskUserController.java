/*
 * Serves the /contactTaskUser endpoints, which link staff users to a contact task and list a
 * task's users. Creation and update both build SmdmContactTaskUser rows through installList, with
 * every row stamped from the current session. The update endpoint hands the added rows, the
 * removed ids and the task id to SmdmContactTaskUserService in one call. The lookup endpoint
 * converts each SmdmUser to a UserVO.
 */
package com.melritra.hiveboot.controller.contact;

import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.hiveboot.bean.basic.SmdmUser;
import com.melritra.hiveboot.bean.contact.SmdmContactTaskUser;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.contact.SmdmContactTaskUserService;
import com.melritra.hiveboot.vo.basic.UserVO;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 *
 * @desc   客户联络拟定任务人员表Controller
 */
@Controller
@RequestMapping("/contactTaskUser")
public class SmdmContactTaskUserController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(SmdmContactTaskUserController.class);

	@Autowired
	private SmdmContactTaskUserService taskUserService;

	/**
	 * @Description 新增任务&人员关系
	 */
	@ResponseBody
    @CommonController(description = "新增任务&人员关系")
    @RequestMapping(value = "/createTaskUser.do", method = RequestMethod.POST)
    public Resp createTaskUser(Integer taskId,Integer[] userIds){
        // Creation needs a task id and at least one user id.
        if(taskId == null || userIds == null || userIds.length == 0){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
		UserSession session = getSession();
		List<SmdmContactTaskUser> list = installList(taskId, userIds, session);
        boolean result = taskUserService.batchInsert(list);
		return result ? Resp.success() : Resp.failure();
	}

    /**
     * Builds one row per user id, in array order, each with the given task id. Unlike the builders
     * in SmdmContactTaskController, it sets no status on the rows.
     */
    private List<SmdmContactTaskUser> installList(Integer taskId, Integer[] userIds, UserSession session) {
        List<SmdmContactTaskUser> list = new ArrayList<>();
        for (Integer userId : userIds) {
            SmdmContactTaskUser tu = new SmdmContactTaskUser();
            tu.setUserId(userId);
            tu.setTaskId(taskId);
            supplementBasic(tu, session);
            list.add(tu);
        }
        return list;
    }


    /**
     * @Description 更新任务成员
     */
    @ResponseBody
	@CommonController(description = "更新任务成员")
	@RequestMapping(value = "/modifyTaskUser.do", method = RequestMethod.POST)
	public Resp modifyTaskUser(Integer taskId,Integer[] createUserIds,Integer[] removeUserIds){
        // The request is rejected only when both arrays are empty, so an add-only or remove-only
        // update is accepted.
        if(taskId == null || (ArrayUtil.isEmpty(createUserIds) && ArrayUtil.isEmpty(removeUserIds))){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

	    // The list stays null when there is nothing to add, so modifyTaskUser can receive null
	    // rather than an empty list.
	    List<SmdmContactTaskUser> list = null;
        if(ArrayUtil.isNotEmpty(createUserIds)){
            list = installList(taskId, createUserIds,getSession());
        }
        // The service's outcome is not inspected; success is returned whenever no exception is
        // thrown.
        taskUserService.modifyTaskUser(list,removeUserIds,taskId);
        return Resp.success();
	}

    /**
     * @Description 根据任务id查询成员
     */
    @ResponseBody
    @CommonController(description = "根据任务id查询成员")
    @RequestMapping(value = "/findTaskUserByTaskId.do", method = RequestMethod.GET)
    public Resp findTaskUserByTaskId(Integer taskId){
        if(taskId == null){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        List<SmdmUser> users = taskUserService.findUserByTaskId(taskId);
        log.debug("taskId... " + taskId);
        List<UserVO> vos = new ArrayList<>();
        // A null or empty user list yields an empty VO list, not an error.
        if(!ArrayUtil.isEmpty(users)){
            for (SmdmUser dt : users) {
                UserVO vo = new UserVO();
                vo.conversion(dt);
                vos.add(vo);
            }
        }
        return Resp.success(vos);
    }

}
