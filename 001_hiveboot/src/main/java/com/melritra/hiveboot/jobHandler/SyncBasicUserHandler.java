/*
 * Copies unionids from a remote user service onto local audience records, matching them by mobile
 * number. execute pages through the service 1000 users at a time, starting at page 1, and calls
 * updateUnionidByMobile for each pair returned. getUserList builds the request URL from the
 * basicUserHost config key, or from a built-in default host when that key is empty. It then POSTs
 * the paging parameters as JSON and parses the reply as a list of users.
 */
package com.melritra.hiveboot.jobHandler;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.http.HttpRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.joneying.common.job.core.biz.model.ReturnT;
import com.joneying.common.job.core.handler.IJobHandler;
import com.joneying.common.job.core.handler.annotation.JobHandler;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.hiveboot.dto.ites.BasicUserDTO;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoService;

import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler(value="syncBasicUserHandler")
public class SyncBasicUserHandler extends IJobHandler {
	private static final Logger log = LoggerFactory.getLogger(SyncBasicUserHandler.class);

	@Autowired
	private SmdmAudienceBaseinfoService baseinfoService;

	public ReturnT<String> execute(String param) throws Exception {
		log.debug("syncBasicUserHandler execute ====>");
		int pageNum = 1;
		int pageSize = 1000;
		LocalDateTime now = LocalDateTime.now().withHour(0).withMinute(0).withSecond(0).withNano(0);
		// The loop has no other exit: it ends only when a page comes back empty or a call throws.
		while (true) {
			List<BasicUserDTO.Result> userList = getUserList(pageNum, pageSize, null);
			if (CollUtil.isEmpty(userList)) {
				return SUCCESS;
			}
			for (BasicUserDTO.Result result : userList) {
				baseinfoService.updateUnionidByMobile(result.getMobile(), result.getUnionid());
			}
			pageNum++;
		}
	}

	private static List<BasicUserDTO.Result> getUserList(final Integer pageNum,
														 final Integer pageSize,
														 final LocalDateTime createTime) {
		String url = StringUtils.defaultIfEmpty(PropertiesUtil.getConfig("basicUserHost"), "http://admin-api.trade-expo.example") + "/basic/user/findExistsUnionidAndMobile";

		BasicUserDTO.Params params = new BasicUserDTO.Params();
		params.setPageNum(pageNum);
		params.setPageSize(pageSize);
		// createTime is sent as whatever the caller passes, and execute passes null.
		params.setCreateTime(createTime);

		String response = HttpRequest.post(url).body(JSONObject.toJSONString(params)).execute().body();

		// Entries missing either unionid or mobile are dropped here. A page in which every entry
		// lacks one of them therefore returns empty and ends the caller's loop.
		List<BasicUserDTO.Result> list = JSON.parseArray(response, BasicUserDTO.Result.class);
		list =
			list.stream().filter(x -> StringUtils.isNotBlank(x.getUnionid()) && StringUtils.isNotBlank(x.getMobile())).collect(
				Collectors.toList());
		return list;
	}
}
