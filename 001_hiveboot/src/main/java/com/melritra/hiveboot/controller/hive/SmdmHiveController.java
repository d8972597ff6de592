/*
 * Serves the hive endpoints under /hiveApi: listing the session user's hives, listing every
 * normal-status hive, paging, creating, editing and deleting. Each read turns SmdmHive entities
 * one by one into HiveVO objects before wrapping them in Resp. Each write takes the user from
 * BaseController's session and stamps audit fields through supplementBasic or supplementLastUpdate
 * before calling SmdmHiveService. Both delete paths first ask SmdmBusinessBaseInfoService whether
 * any core business still references the hive, and refuse if one does.
 */
package com.melritra.hiveboot.controller.hive;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.audience.SmdmBusinessBaseInfo;
import com.melritra.hiveboot.bean.hive.SmdmHive;
import com.melritra.hiveboot.bean.hive.SmdmHiveUser;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.SmdmBusinessBaseInfoService;
import com.melritra.hiveboot.service.hive.SmdmHiveService;
import com.melritra.hiveboot.vo.hive.HiveVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 蜂巢管理
 */
@Controller
@RequestMapping(value = "/hiveApi")
public class SmdmHiveController extends BaseController {
	@Autowired
	private SmdmHiveService hiveService;
	@Autowired
	private SmdmBusinessBaseInfoService baseInfoService;

	@ExculdeSecurity
	@ResponseBody
	@CommonController(description = "查询当前用户所有蜂巢")
	@RequestMapping(value = "/findUserHive.do", method = RequestMethod.GET)
	public Resp findUserHive() {
		// The list is keyed only on the session's user id, so the result depends on who is logged
		// in; no request parameters are read.
		Integer userId = this.getSession().getUserId();
		List<SmdmHive> hives = this.hiveService.selectByUserId(userId);

		List<HiveVO> vos = new ArrayList<>();
		for (SmdmHive sh : hives) {
			HiveVO vo = new HiveVO();
			vo.conversion(sh);
			vos.add(vo);
		}

		return Resp.success(vos);
	}

	@ExculdeSecurity
	@ResponseBody
	@CommonController(description = "查询所有蜂巢")
	@RequestMapping(value = "/findHiveAll.do", method = RequestMethod.GET)
	public Resp findHiveAll() {
		// Only hives whose status is STATUS_NORMAL come back, so a hive that removeHive has marked
		// STATUS_EXCEPTION drops out of this list.
		List<SmdmHive> hives = this.hiveService.findHiveByStatus(HiveConstant.STATUS_NORMAL);
		List<HiveVO> vos = new ArrayList<>();
		for (SmdmHive auth : hives) {
			HiveVO vo = new HiveVO();
			vo.conversion(auth);
			vos.add(vo);
		}
		return Resp.success(vos);
	}

	@ResponseBody
	@CommonController(description = "查询蜂巢集合-分页")
	@RequestMapping(value = "/findHiveByPage.do", method = RequestMethod.GET)
	public Resp findHiveByPage(SmdmHive hive) {
		// Whatever userId the request bound onto the hive is overwritten, so the page query always
		// runs with the session user's id.
		hive.setUserId(this.getSession().getUserId());
		PageData<SmdmHive> pageData = this.hiveService.selectPageByPageParam(hive);
		List<HiveVO> vos = new ArrayList<>();
		for (SmdmHive sh : pageData.getPageData()) {
			HiveVO vo = new HiveVO();
			vo.conversion(sh);
			vos.add(vo);
		}

		// The converted VOs stand in for the entities in the response; PageDataUtil is given the
		// entity page, a fresh PageData and the VO list, and its result is returned.
		PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
		return Resp.success(pageDataVo);
	}

	@ResponseBody
	@CommonController(description = "创建蜂巢")
	@RequestMapping(value = "/createHive.do", method = RequestMethod.POST)
	public Resp createHive(SmdmHive hive) {
		// A null or blank name rejects the request with code "500" and the message looked up for
		// that code, before any session data is read.
		if (StringUtil.isBlank(hive.getName())) {
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}

		UserSession session = this.getSession();
		hive.setUserId(session.getUserId());
		// The owner is set first, then supplementBasic fills the common creation fields from the
		// same session object.
		this.supplementBasic(hive, session);

		// The creator's membership row carries only the user id and audit fields here; it goes to
		// createHive together with the hive, and the response reports only whether that call
		// returned true.
		SmdmHiveUser smdmHiveUser = new SmdmHiveUser();
		smdmHiveUser.setUserId(session.getUserId());
		this.supplementBasic(smdmHiveUser, session);

		return this.hiveService.createHive(hive, smdmHiveUser) ? Resp.success() : Resp.failure();
	}

	@ResponseBody
	@CommonController(description = "修改蜂巢")
	@RequestMapping(value = "/modifyHive.do", method = RequestMethod.POST)
	public Resp modifyHive(SmdmHive hive) {

		// Only the id is checked; the other bound fields reach modifyHive as received, after
		// supplementLastUpdate stamps the update audit fields.
		if (hive.getId() == null) {
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		this.supplementLastUpdate(hive);
		return this.hiveService.modifyHive(hive) ? Resp.success() : Resp.failure();
	}

	@ResponseBody
	@CommonController(description = "删除蜂巢")
	@RequestMapping(value = "/removeHive.do", method = RequestMethod.POST)
	public Resp removeHive(SmdmHive hive) {
		if (hive.getId() == null) {
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		// Removal is refused while any core business record references this hive id, and that
		// error is returned before any field is stamped.
		List<SmdmBusinessBaseInfo> list = this.baseInfoService.findBaseInfoByHiveId(hive.getId());
        if(!CollectionUtils.isEmpty(list)) {
        	return Resp.error("该蜂巢下存在核心企业,不能删除.");
        }
		this.supplementLastUpdate(hive);
		// Deletion is a status change saved through modifyHive, not a row delete, so the hive
		// record remains but leaves findHiveAll.
		hive.setStatus(HiveConstant.STATUS_EXCEPTION);
		return this.hiveService.modifyHive(hive) ? Resp.success() : Resp.failure();
	}

	@ResponseBody
	@CommonController(description = "批量删除蜂巢")
	@RequestMapping(value = "/batchRemoveHive.do", method = RequestMethod.POST)
	public Resp batchRemoveHive(Integer[] ids) {
		if (ArrayUtil.isEmpty(ids)) {
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		// Arrays.asList gives a fixed-size view over ids; the same list drives both the business
		// check and the removal, so if any hive in the batch still has core businesses, none of
		// the batch is removed.
		List<Integer> listId = Arrays.asList(ids);
		List<SmdmBusinessBaseInfo> list = this.baseInfoService.findBaseInfoByHiveId(listId);
		if(!CollectionUtils.isEmpty(list)) {
			return Resp.error("蜂巢下存在核心企业,不能删除.");
		}
		return this.hiveService.batchRemoveHive(listId) ? Resp.success() : Resp.failure();

	}

}
