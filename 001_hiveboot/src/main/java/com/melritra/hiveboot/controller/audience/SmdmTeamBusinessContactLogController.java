/*
 * Endpoints under /v2/teamBusinessContactLog that save and list contact log entries for team
 * businesses. Parameters bind from request or form fields, not a JSON body. Saving runs the shared
 * BaseController supplementBasic step, stamps the contact time with the server clock, and then
 * persists through SmdmTeamBusinessContactLogService. Listing passes the same bean to the service
 * as a filter and returns its view objects unchanged.
 */
package com.melritra.hiveboot.controller.audience;

import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessContactLog;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessContactLogService;
import com.melritra.hiveboot.service.audience.SmdmTeamBusinessStaffInfoService;
import com.melritra.hiveboot.service.contact.SmdmContactLogService;
import com.melritra.hiveboot.vo.audience.TeamBusinessContactLogVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @description:团体企业联络信息
 */
@Controller
@RequestMapping("/v2/teamBusinessContactLog")
@Api(tags = {"团体企业联络信息"}, description = "团体企业联络信息", hidden = false)
public class SmdmTeamBusinessContactLogController extends BaseController {
	@Resource
	private SmdmTeamBusinessContactLogService smdmTeamBusinessContactLogService;
	@Resource
	private SmdmTeamBusinessStaffInfoService teamBusinessStaffInfoService;
	@Resource
	private SmdmContactLogService contactLogService;

	/**
	 * 保存团体企业联络信息
	 */
	@ResponseBody
	@CommonController(description = "保存团体企业联络信息")
	@RequestMapping(value = "/save.do")
	public Resp createSmdmTeamBusiness(SmdmTeamBusinessContactLog smdmTeamBusinessContactLog) {
		// This runs before save so that the entity already carries whatever the shared helper adds
		// when it is persisted.
		supplementBasic(smdmTeamBusinessContactLog);
		// Any contact time sent by the client is overwritten, so stored times always reflect when
		// the server received the save.
		smdmTeamBusinessContactLog.setContactTime(new Date());
		Boolean result = smdmTeamBusinessContactLogService.save(smdmTeamBusinessContactLog);
		// The service's Boolean picks success or failure with no extra message.
		return result ? Resp.success() : Resp.failure();
	}

	/**
	 * 联络信息 列表
	 *
	 */
	@ResponseBody
	@CommonController(description = "团体企业联络信息")
	@ApiOperation(value = "团体企业联络信息集合", notes = "团体企业联络信息集合", httpMethod = "POST")
	@RequestMapping(value = "/listLog.do")
	public Resp listLog(SmdmTeamBusinessContactLog smdmTeamBusinessContactLog) {
		// Fields set on the bound bean act as the query criteria for getMasterContactLog. The
		// resulting VO list is returned as the payload.
		List<TeamBusinessContactLogVO> teamBusinessContactLogVOList = smdmTeamBusinessContactLogService.getMasterContactLog(smdmTeamBusinessContactLog);
		return Resp.success(teamBusinessContactLogVOList);
	}

}
