/*
 * Returns the spectacle log entries recorded for one audience staff member, looked up by staffId
 * through SmdmAudienceBaseinfoSpectacleLogService.
 */
package com.melritra.hiveboot.controller.audience;

import com.melritra.common.resp.Resp;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoSpectacleLog;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoSpectacleLogService;

import io.swagger.annotations.Api;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**    
 * @Description: 观众观展日志
 */
@Api(tags = "普通观众观展日志")
@Controller
@RequestMapping("/audienceSpectacleLog")
public class SmdmAudienceBaseinfoSpectacleLogController extends BaseController{

	@Autowired
	private SmdmAudienceBaseinfoSpectacleLogService service;
	
	@ResponseBody
	@CommonController(description = "观众观展日志")
    @RequestMapping(value = "/queryList.do", method = RequestMethod.POST)
    public Resp queryList(Integer staffId) {

		// A missing staffId is answered with code 500 and the message configured under that key,
		// before the service is called.
		if(null == staffId){
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		// The service list is returned as is, with no paging or conversion.
		List<SmdmAudienceBaseinfoSpectacleLog> list = service.queryList(staffId);
		return Resp.success(list);
	}
}
