/*
 * Endpoints under /team/pushLog for listing, saving, pushing, confirming and checking the status
 * of team push log entries. Each one delegates to TeamPushLogService, which arrives through the
 * constructor. All six handlers are marked @ExculdeSecurity. Only confirm, updateStatus and
 * queryStatus also carry @ExculdeLogin. Apart from list and queryStatus, handlers return a bare
 * success once the service call returns without throwing.
 */
package com.melritra.hiveboot.controller.audience;

import com.quavirel.sso.annotation.ExculdeLogin;
import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.bean.audience.TeamPushLog;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.TeamPushLogService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @ClassName TeamPushLogController
 * @Description 推送记录
 */
@RestController
@Api(tags = "推送记录")
@RequestMapping("/team/pushLog")
public class TeamPushLogController extends BaseController {

	/**
	 * A final field, assigned once by the constructor at the end of the class.
	 */
	private final TeamPushLogService teamPushLogService;

	@GetMapping("/list")
	@ApiOperation("列表查询")
	@ExculdeSecurity
	public Resp list(TeamPushLog teamPushLog) {
		// Fields of the bound TeamPushLog query parameters act as the filter, and the service's
		// list is returned as is.
		return Resp.success(teamPushLogService.list(teamPushLog));
	}

	@PostMapping("/save")
	@ApiOperation("保存推送日志")
	@ExculdeSecurity
	public Resp save(@RequestBody TeamPushLog teamPushLog) {
		// The shared BaseController helper prepares the entity before it is persisted, as in the
		// other save endpoints.
		supplementBasic(teamPushLog);
		teamPushLogService.save(teamPushLog);
		return Resp.success();
	}

	@GetMapping("/push")
	@ApiOperation("推送通知")
	@ExculdeSecurity
	public Resp push(@RequestParam Integer id) {
		// Only the log id is needed. Success is returned unconditionally because the service call
		// has no result to check.
		teamPushLogService.push(id);
		return Resp.success();
	}

	@PostMapping("/confirm")
	@ApiOperation("确认")
	@ExculdeSecurity
	@ExculdeLogin
	public Resp confirm(@RequestBody TeamPushLog teamPushLog) {
		teamPushLogService.confirm(teamPushLog);
		return Resp.success();
	}

	@PostMapping("/updateStatus")
	@ApiOperation("更改状态")
	@ExculdeSecurity
	@ExculdeLogin
	public Resp updateStatus(@RequestBody TeamPushLog teamPushLog) {
		teamPushLogService.updateStatus(teamPushLog);
		return Resp.success();
	}

	@GetMapping("/queryStatus")
	@ApiOperation("查询状态")
	@ExculdeSecurity
	@ExculdeLogin
	public Resp queryStatus(TeamPushLog teamPushLog) {
		// The status is passed through unchanged as the response payload.
		Integer status = teamPushLogService.queryStatus(teamPushLog);
		return Resp.success(status);
	}

	/**
	 * The class's only constructor, which Spring uses to inject the service into the final field.
	 */
	public TeamPushLogController(final TeamPushLogService teamPushLogService) {
		this.teamPushLogService = teamPushLogService;
	}
}
