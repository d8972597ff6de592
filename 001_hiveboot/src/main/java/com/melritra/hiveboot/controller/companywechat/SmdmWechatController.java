/*
 * Public WeCom entry points. One resolves a "flexible" QR code into a concrete image to show. The
 * other tracks and redirects message links. The qrcode endpoint loads the flexible code and its
 * actual codes, counts the scan, and drops expired or full group codes. It then picks one at
 * random or falls back to the configured default code. The link endpoint first bounces the browser
 * to a code-request URL built by CompanyWechatUtil. On return it exchanges the code for the user
 * id using the service token. It records the open, then redirects to the message's attachment or
 * target URL.
 */
package com.melritra.hiveboot.controller.companywechat;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSONObject;
import com.quavirel.sso.annotation.ExculdeLogin;
import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.bean.companywechat.SmdmWeActualQrcode;
import com.melritra.hiveboot.bean.companywechat.SmdmWeCustomerMessage;
import com.melritra.hiveboot.bean.companywechat.SmdmWeFlexibleQrcode;
import com.melritra.hiveboot.bean.companywechat.SmdmWeLinkOpenRecord;
import com.melritra.hiveboot.bean.companywechat.SmdmWeMsgTlp;
import com.melritra.hiveboot.common.utils.CompanyWechatUtil;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.companywechat.CompanyWechatService;
import com.melritra.hiveboot.service.companywechat.SmdmWeActualQrcodeService;
import com.melritra.hiveboot.service.companywechat.SmdmWeCustomerMessageService;
import com.melritra.hiveboot.service.companywechat.SmdmWeFlexibleQrcodeService;
import com.melritra.hiveboot.service.companywechat.SmdmWeGroupChatMemberService;
import com.melritra.hiveboot.service.companywechat.SmdmWeLinkOpenRecordService;
import com.melritra.hiveboot.service.companywechat.SmdmWeMsgTlpService;
import com.melritra.hiveboot.vo.companywechat.SmdmWeFlexibleQrcodeVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "企业微信")
@RequestMapping("/wechat")
public class SmdmWechatController extends BaseController {
	private static final Logger log = LoggerFactory.getLogger(SmdmWechatController.class);

	@Autowired
	private CompanyWechatService companyWechatService;
	@Autowired
	private SmdmWeLinkOpenRecordService weLinkOpenRecordService;
	@Autowired
	private SmdmWeMsgTlpService weMsgTlpService;
	@Autowired
	private SmdmWeCustomerMessageService weCustomerMessageService;
	@Autowired
	private SmdmWeFlexibleQrcodeService weFlexibleQrcodeService;
	@Autowired
	private SmdmWeActualQrcodeService weActualQrcodeService;
	@Autowired
	private SmdmWeGroupChatMemberService weGroupChatMemberService;

	@ExculdeLogin
	@GetMapping("/qrcode/{id}")
	public Resp qrcode(@PathVariable("id") Integer id) {
		// Both lookups run before the null check, so an unknown id still queries actual codes.
		SmdmWeFlexibleQrcode flexibleQrcode = weFlexibleQrcodeService.findById(id);
		List<SmdmWeActualQrcode> actualQrcodes = weActualQrcodeService.findByQrcodeId(id);
		SmdmWeFlexibleQrcodeVO vo = new SmdmWeFlexibleQrcodeVO();
		// An unknown id yields an empty VO inside a success response rather than an error.
		if (flexibleQrcode == null) {
			return Resp.success(vo);
		}

		vo.setName(flexibleQrcode.getName());
		vo.setDescription(flexibleQrcode.getDescription());
		// The scan is counted before filtering. A visit that ends on the default code is still
		// counted.
		weFlexibleQrcodeService.addScanNum(flexibleQrcode);

		// 如果是群码需要处理是否过期或已满
		if (flexibleQrcode.getType().equals(SmdmWeFlexibleQrcode.Type.GROUPCHAT_QRCODE.getValue())) {
			// 过滤掉已过期和已满人的群活码
			actualQrcodes = actualQrcodes.stream().filter(x -> {
				// 过期
				if (x.getExpireTime() != null && x.getExpireTime().compareTo(new Date()) < 0) {
					// A code whose expiry is before the current time is dropped. A null expiry
					// never expires.
					return false;
				}

				// 群满
				int count = weGroupChatMemberService.findCountByChatId(x.getRelationId());
				// The member count is looked up once per remaining code, using its relationId as
				// the chat id. With a max of 200 and 200 members the code is dropped, and a null
				// max never fills.
				if (x.getMaxMemberNum() != null && count >= x.getMaxMemberNum()) {
					return false;
				}
				return true;
			}).collect(Collectors.toList());
		}

		// 如果群码都过期，支持配置默认群码
		if (CollectionUtil.isEmpty(actualQrcodes)) {
			// This branch covers both no actual codes at all and every group code filtered out. It
			// shows the hint text with the service QR code.
			vo.setGuideMsg(flexibleQrcode.getHint());
			vo.setImgUrl(flexibleQrcode.getServiceQrcode());
		} else {
			// nextInt(size) returns 0 to size-1, so each remaining code is equally likely. With
			// three codes, index 0, 1 or 2 is chosen.
			int random = new Random().nextInt(actualQrcodes.size());
			SmdmWeActualQrcode actualQrcode = actualQrcodes.get(random);
			vo.setGuideMsg(flexibleQrcode.getGuideMsg());
			vo.setImgUrl(actualQrcode.getActualQrcodeUrl());
		}
		return Resp.success(vo);
	}


	@ExculdeLogin
	@GetMapping("/link")
	@ApiOperation(value = "链接重定向", httpMethod = "GET", notes = "链接重定向")
	public void link(@ApiParam(required = true, value = "0：欢迎语，1：群发消息，2：群群发消息") Integer type,
			@ApiParam(required = true, value = "重定向url的key") Integer msgId) {

		// The code parameter is present only when the browser comes back from the code-request
		// redirect.
		String code = request.getParameter("code");

		log.info("{} wechatlink: {} / {} / {} ", new Date(), type, msgId, code);
		try {
			if (StringUtils.isBlank(code)) {
				// The current URL is rebuilt from server name, servlet path and query string, so
				// the return trip keeps type and msgId.
				String redirectUri = "http://" + request.getServerName() + request.getServletPath() + (
						StringUtils.isNotBlank(request.getQueryString()) ? "?" + request.getQueryString() : "");

				// The return URL is UTF-8 encoded once so that it can sit as a parameter inside
				// the code-request URL.
				redirectUri = URLEncoder.encode(redirectUri, "utf-8");
				String requestCodeUrl = CompanyWechatUtil.buildRequestCodeUrl(redirectUri);
				response.sendRedirect(requestCodeUrl);
				log.info("======================>companyWchatUrl: {}", requestCodeUrl);
				// Returning here ends the first pass. The rest of the method runs only on the
				// second request that carries code.
				return;
			}

			//获取token
			String accessToken = companyWechatService.getToken();
			log.info("=======================================>token acquired");
			//获取externalUserId
			String result = CompanyWechatUtil.getExternalUserId(code, accessToken);
			// The exchange result may identify the visitor as an external contact or as an
			// internal member. external_userid is tried first, then UserId.
			String id = (String) JSONObject.parseObject(result).get("external_userid");
			if (StringUtils.isEmpty(id)) {
				id = (String) JSONObject.parseObject(result).get("UserId");
			}

			// 保存链接的打开记录
			SmdmWeLinkOpenRecord linkOpenRecord = SmdmWeLinkOpenRecord
					.builder()
					.msgType(type)
					.msgId(msgId.longValue())
					.externalUserid(id)
					.openNum(1)
					.createTime(new Date())
					.build();
			// Each resolved open is handed to insert with openNum 1 and the current time, before
			// the redirect target is looked up.
			weLinkOpenRecordService.insert(linkOpenRecord);

			log.info("linkOpenRecord: {}", linkOpenRecord);

			// 根据消息类型进行重定向
			String redirectUrl = null;
			// Type 0 reads the welcome template and type 1 reads the customer message. For both,
			// attachType 2 means a file URL whose file name needs encoding, and attachType 3 means
			// the stored toUrl.
			if (type == 0) {
				SmdmWeMsgTlp msgTlp = weMsgTlpService.selectById(msgId);
				if (msgTlp.getAttachType() == 2) {
					redirectUrl = getRedirectUrl(msgTlp.getAttachUrl());
				} else if (msgTlp.getAttachType() == 3) {
					redirectUrl = msgTlp.getToUrl();
				}
			} else if (type == 1) {
				SmdmWeCustomerMessage weCustomerMessage = weCustomerMessageService.selectById(msgId);
				if (weCustomerMessage.getAttachType() == 2) {
					redirectUrl = getRedirectUrl(weCustomerMessage.getAttachUrl());
				} else if (weCustomerMessage.getAttachType() == 3) {
					redirectUrl = weCustomerMessage.getToUrl();
				}
			}

			log.info("reourceUrl: {}", redirectUrl);
			response.sendRedirect(redirectUrl);

		} catch (IOException e) {
			// Only IOException is caught here. It is printed and the method returns without
			// writing a response.
			e.printStackTrace();
		}

	}

	/**
	 * Only the segment after the last "/" is percent-encoded, so the path separators stay intact.
	 * For example, "/docs/a b.pdf" becomes "/docs/a+b.pdf", because URLEncoder turns a space into
	 * "+".
	 */
	public String getRedirectUrl(String filepath) throws IOException {
		// 只对最后一个 "/" 之后的文件名进行编码
		int lastindex = filepath.lastIndexOf("/");
		// With no "/" at all, lastindex is -1. The whole string is then treated as the file name
		// and the prefix is empty.
		String filename = filepath.substring(lastindex + 1, filepath.length());
		filepath = filepath.substring(0, lastindex + 1);
		return filepath + URLEncoder.encode(filename, "utf-8");
	}

}
