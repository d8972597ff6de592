/*
 * Manages which users belong to a hive under /hiveUser: adding members in bulk, changing members
 * through add and remove lists, and listing a hive's members as UserVO objects. Both write paths
 * build their new SmdmHiveUser rows through installList, which reads the hive once and copies its
 * name into every row, with audit fields filled from the session by supplementBasic.
 */
package com.melritra.hiveboot.controller.hive;

import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.hiveboot.bean.basic.SmdmUser;
import com.melritra.hiveboot.bean.hive.SmdmHive;
import com.melritra.hiveboot.bean.hive.SmdmHiveUser;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.hive.SmdmHiveService;
import com.melritra.hiveboot.service.hive.SmdmHiveUserService;
import com.melritra.hiveboot.vo.basic.UserVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 蜂巢&人员关系管理
 */

@Controller
@RequestMapping(value = "/hiveUser")
public class SmdmHiveUserController extends BaseController{
	
	@Autowired
	private SmdmHiveUserService hiveUserService;
	
	@Autowired
	private SmdmHiveService hiveService;
	
	@ResponseBody
	@CommonController(description = "新增蜂巢&人员关系")
	@RequestMapping(value = "/createHiveUser.do", method = RequestMethod.POST)
	public Resp createHiveUser(Integer hiveId, Integer[] userIds) {
		// Both a hive id and at least one user id are required; otherwise the request fails with
		// code "500" and its looked-up message.
		if (hiveId == null || userIds == null || userIds.length == 0) {
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		
		UserSession session = this.getSession();
		// All rows are built before the single batchInsert call, and the response follows only
		// that call's boolean result.
		List<SmdmHiveUser> list = this.installList(hiveId, userIds, session);
		boolean result = this.hiveUserService.batchInsert(list);
		return result ? Resp.success() : Resp.failure();
	}
	
	/**
	 * The hive must exist, since its name is read for each row; one row per user id is made in
	 * array order, duplicates included, e.g. hiveId 7 and userIds [3, 5] give rows (user 3, hive
	 * 7) and (user 5, hive 7), both carrying the hive's name.
	 */
	private List<SmdmHiveUser> installList (Integer hiveId, Integer[] userIds, UserSession session) {
		SmdmHive smdmHive = this.hiveService.findById(hiveId);
		List<SmdmHiveUser> list = new ArrayList<>();
		for (Integer userId : userIds) {
			SmdmHiveUser tu = new SmdmHiveUser();
			tu.setUserId(userId);
			tu.setHiveId(hiveId);
			tu.setName(smdmHive.getName());
			this.supplementBasic(tu, session);
			list.add(tu);
		}
		return list;
	}
	
	@ResponseBody
	@CommonController(description = "更新蜂巢成员")
	@RequestMapping(value = "/modifyHiveUser.do", method = RequestMethod.POST)
	public Resp modifyHiveUser(Integer hiveId, Integer[] createUserIds, Integer[] removeUserIds) {
		
		// The request passes when the hive id is present and at least one array is non-empty, e.g.
		// hiveId 7 with only removeUserIds [4] passes, while hiveId 7 with both arrays empty is
		// rejected.
		if (hiveId != null && (!ArrayUtil.isEmpty(createUserIds) || !ArrayUtil.isEmpty(removeUserIds))) {
            // The list stays null when nothing is to be added, so modifyHiveUser then receives
            // null rather than an empty list; removeUserIds is passed on as received.
            List<SmdmHiveUser> list = null;
            
            if (ArrayUtil.isNotEmpty(createUserIds)) {
            	list = this.installList(hiveId, createUserIds, this.getSession());
            }
            this.hiveUserService.modifyHiveUser(list, removeUserIds, hiveId);
        } else {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        // Success is returned once the service call completes, since modifyHiveUser's result is
        // not read.
        return Resp.success();
	}
	
	@ResponseBody
	@CommonController(description = "根据任务id查询成员")
	@RequestMapping(value = "/findHiveUserByHiveId.do", method = RequestMethod.GET)
	public Resp findHiveUserByHiveId(Integer hiveId) {
		if (hiveId == null) {
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		
		// When ArrayUtil reports the returned users empty, the conversion is skipped and the
		// response carries an empty list.
		List<SmdmUser> users = this.hiveUserService.findUserByHiveId(hiveId);
		List<UserVO> vos = new ArrayList<>();
		if (!ArrayUtil.isEmpty(users)) {
			for (SmdmUser dt : users) {
				UserVO vo = new UserVO();
				vo.conversion(dt);
				vos.add(vo);
			}
		}
		return Resp.success(vos);
	}
	
}
