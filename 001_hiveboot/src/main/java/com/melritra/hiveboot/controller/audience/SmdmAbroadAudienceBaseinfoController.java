/*
 * Serves the /v2/abroadAudienceBaseinfo endpoints for overseas audience records: delete, save,
 * update, find, a paged list, batch reassignment of the follow-up user, batch label changes and an
 * email duplicate check. Save and update turn the comma-separated topic and trade id strings into
 * child label rows, then pass the record with both lists to the audience service. Find and list
 * return AbroadAudienceBaseinfoVO objects instead of the raw bean. Most endpoints check their
 * required parameters first and answer with error code "500" and its property message before
 * touching any service.
 */
package com.melritra.hiveboot.controller.audience;

import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.DateUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfoTopic;
import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfoTrade;
import com.melritra.hiveboot.bean.basic.SmdmUser;
import com.melritra.hiveboot.bean.label.SmdmTopicEn;
import com.melritra.hiveboot.bean.label.SmdmTradeEn;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.SmdmAbroadAudienceBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmAbroadAudienceBaseinfoTopicService;
import com.melritra.hiveboot.service.audience.SmdmAbroadAudienceBaseinfoTradeService;
import com.melritra.hiveboot.service.audience.SmdmBusinessDepartmentService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.basic.SmdmPositionService;
import com.melritra.hiveboot.service.basic.SmdmUserService;
import com.melritra.hiveboot.service.label.SmdmTopicEnService;
import com.melritra.hiveboot.service.label.SmdmTradeEnService;
import com.melritra.hiveboot.vo.audience.AbroadAudienceBaseinfoVO;

import io.swagger.annotations.Api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 海外普通观众功能 
 */
@Api(tags = "海外普通观众")
@Controller
@RequestMapping("/v2/abroadAudienceBaseinfo")
public class SmdmAbroadAudienceBaseinfoController extends BaseController {
	
	@Autowired
	private SmdmUserService smdmUserService;
	@Autowired
	private SmdmAbroadAudienceBaseinfoService abroadAudienceBaseinfoService;
	@Autowired
	private SmdmBusinessDepartmentService businessDepartmentService;
	@Autowired
	private SmdmPositionService smdmPositionService;
	@Autowired
	private SmdmBusinessStaffBaseinfoService smdmBusinessStaffBaseinfoService;
	@Autowired
	private SmdmTopicEnService smdmTopicEnService;
	@Autowired
	private SmdmTradeEnService smdmTradeEnService;
	@Autowired
	private SmdmAbroadAudienceBaseinfoTopicService smdmAbroadAudienceBaseinfoTopicService;
	@Autowired
	private SmdmAbroadAudienceBaseinfoTradeService smdmAbroadAudienceBaseinfoTradeService;
	
	/**
	 * Because this binder is declared inside the controller, it only affects requests handled
	 * here, such as the id arrays sent to the batch endpoints.
	 */
	@InitBinder  
	public void initBinder(WebDataBinder binder) {
		// 设置springmvc数组最多接收数据  
	    binder.setAutoGrowCollectionLimit(100000);  
	}
	
	/**
	 * Rejects a null or empty id array before calling the service, so batchRemove is never asked
	 * to delete nothing.
	 */
	@ResponseBody
	@CommonController(description="删除普通观众企业员工基本信息")
	@RequestMapping(value = "/delete.do",method = { RequestMethod.POST})
	public Resp remove(Integer[] id) {
		if(ArrayUtil.isEmpty(id)) {
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		abroadAudienceBaseinfoService.batchRemove(id);
		return Resp.success();
	}
	
	/**
	 * Requires both first and last name. supplementBasic runs before the label lists are built,
	 * and the lists are attached to the bean so the service receives the record and its labels
	 * together in one save call.
	 */
	@ResponseBody
	@CommonController(description="保存普通观众企业员工基本信息")
	@RequestMapping(value="/save.do")
	public Resp createSmdmBusinessStaffBaseinfo(SmdmAbroadAudienceBaseinfo smdmAbroadAudienceBaseinfo) {
		if(StringUtil.isEmpty(smdmAbroadAudienceBaseinfo.getFirstName()) || StringUtil.isEmpty(smdmAbroadAudienceBaseinfo.getLastName()) ) {
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		UserSession session = this.getSession();
		supplementBasic(smdmAbroadAudienceBaseinfo);
		List<SmdmAbroadAudienceBaseinfoTopic> topicLableList = topicLableList(smdmAbroadAudienceBaseinfo,session);
		List<SmdmAbroadAudienceBaseinfoTrade> tradeLableList = tradeLableList(smdmAbroadAudienceBaseinfo,session);
		smdmAbroadAudienceBaseinfo.setTopicLableList(topicLableList);
		smdmAbroadAudienceBaseinfo.setTradeLableList(tradeLableList);
		Boolean result = abroadAudienceBaseinfoService.save(smdmAbroadAudienceBaseinfo);
		return result? Resp.success():Resp.failure();
	}

	/**
	 * Builds one topic row per id in the topicLabel string. For example, "3,7" splits into "3" and
	 * "7", giving two rows whose names come from smdmTopicEnService. A blank string yields an
	 * empty list rather than null. Each id must parse as an integer, or Integer.valueOf throws
	 * NumberFormatException and the request fails.
	 */
	private List<SmdmAbroadAudienceBaseinfoTopic> topicLableList(SmdmAbroadAudienceBaseinfo smdmAbroadAudienceBaseinfo, UserSession session) {
		List<SmdmAbroadAudienceBaseinfoTopic> list = new ArrayList<>();
		String topicLabel = smdmAbroadAudienceBaseinfo.getTopicLabel();
		if(StringUtil.isNotBlank(topicLabel)) {
			topicLabel = StringUtil.abandonStartEndStr(topicLabel, ",");
			List<String> topicLabelList =  Arrays.asList(topicLabel.split(","));
			// Ids are used in string order. A repeated id produces a repeated row, because nothing
			// here removes duplicates.
			for (String id : topicLabelList) {
				Integer topicId = Integer.valueOf(id);
				SmdmTopicEn smdmTopicEn = smdmTopicEnService.queryObject(topicId);
				SmdmAbroadAudienceBaseinfoTopic smdmAbroadAudienceBaseinfoTopic = new SmdmAbroadAudienceBaseinfoTopic();
				smdmAbroadAudienceBaseinfoTopic.setTopicId(topicId);
				smdmAbroadAudienceBaseinfoTopic.setTopicName(smdmTopicEn.getName());
				// Each child row gets its basic fields filled from the session passed in by the
				// caller, not from a fresh session lookup.
				supplementBasic(smdmAbroadAudienceBaseinfoTopic,session);
				list.add(smdmAbroadAudienceBaseinfoTopic);
			}
		}
		return list;
	}
	
	/**
	 * Mirrors topicLableList for trade labels. It reads tradeLabel, looks up each name through
	 * smdmTradeEnService and returns an empty list when the string is blank.
	 */
	private List<SmdmAbroadAudienceBaseinfoTrade> tradeLableList(SmdmAbroadAudienceBaseinfo smdmAbroadAudienceBaseinfo, UserSession session) {
		List<SmdmAbroadAudienceBaseinfoTrade> list = new ArrayList<>();
		String tradeLabel = smdmAbroadAudienceBaseinfo.getTradeLabel();
		if(StringUtil.isNotBlank(tradeLabel)) {
			tradeLabel = StringUtil.abandonStartEndStr(tradeLabel, ",");
			List<String> tradeLabelList =  Arrays.asList(tradeLabel.split(","));
			for (String id : tradeLabelList) {
				Integer tradeId = Integer.valueOf(id);
				SmdmTradeEn smdmTradeEn = smdmTradeEnService.queryObject(tradeId);
				SmdmAbroadAudienceBaseinfoTrade smdmAbroadAudienceBaseinfoTrade = new SmdmAbroadAudienceBaseinfoTrade();
				smdmAbroadAudienceBaseinfoTrade.setTradeId(tradeId);
				smdmAbroadAudienceBaseinfoTrade.setTradeName(smdmTradeEn.getName());
				supplementBasic(smdmAbroadAudienceBaseinfoTrade,session);
				list.add(smdmAbroadAudienceBaseinfoTrade);
			}
		}
		return list;
	}
	
	/**
	 * Unlike save, this endpoint requires the id and the first name but not the last name. It
	 * calls supplementLastUpdate instead of supplementBasic. The label lists are rebuilt from the
	 * submitted strings, so the service receives the full replacement set of topics and trades.
	 */
	@ResponseBody
	@CommonController(description="更新普通观众企业员工基本信息")
	@RequestMapping(value="/update.do")
	public Resp updateSmdmBusinessStaffBaseinfo(SmdmAbroadAudienceBaseinfo smdmAbroadAudienceBaseinfo) {
		
		if(StringUtil.isEmpty(smdmAbroadAudienceBaseinfo.getFirstName()) || smdmAbroadAudienceBaseinfo.getId() == null ) {
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		supplementLastUpdate(smdmAbroadAudienceBaseinfo);
		UserSession session = this.getSession();
		List<SmdmAbroadAudienceBaseinfoTopic> topicLableList = topicLableList(smdmAbroadAudienceBaseinfo,session);
		List<SmdmAbroadAudienceBaseinfoTrade> tradeLableList = tradeLableList(smdmAbroadAudienceBaseinfo,session);
		smdmAbroadAudienceBaseinfo.setTopicLableList(topicLableList);
		smdmAbroadAudienceBaseinfo.setTradeLableList(tradeLableList);
		Boolean result = abroadAudienceBaseinfoService.update(smdmAbroadAudienceBaseinfo);
		return result? Resp.success():Resp.failure();
	}
	
	/**
	 * Returns the record wrapped in a VO built by conversion. Only a null id is rejected here; a
	 * lookup that finds nothing is still passed to conversion.
	 */
	@ResponseBody
	@CommonController(description="查找普通观众企业员工基本信息")
	@RequestMapping(value="/find.do")
	public Resp find(Integer id) {
		if(null == id) {
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		SmdmAbroadAudienceBaseinfo smdmAbroadAudienceBaseinfo = abroadAudienceBaseinfoService.queryObject(id);
		AbroadAudienceBaseinfoVO vo = new AbroadAudienceBaseinfoVO();
		vo.conversion(smdmAbroadAudienceBaseinfo);
		return Resp.success(vo);
	}
	
	/**
	 * The same bean serves as the query filter: its date bounds and label lists decide which rows
	 * selectPageByPageParam returns.
	 */
	@ResponseBody
	@CommonController(description="普通观众企业员工基本信息集合")
	@RequestMapping(value="/audienceBaseinfoList.do")
	public Resp businessStaffBaseinfoList(SmdmAbroadAudienceBaseinfo smdmAbroadAudienceBaseinfo) {
		
		// The end bounds are passed through DateUtil.to24Hour only when present, so a missing
		// bound stays null for the query.
		Date endDate = smdmAbroadAudienceBaseinfo.getEndDate();
		if(endDate != null) {
			endDate = DateUtil.to24Hour(endDate);
			smdmAbroadAudienceBaseinfo.setEndDate(endDate);
		}
		
		Date endLastUpdateTime = smdmAbroadAudienceBaseinfo.getEndLastUpdateTime();
		if(endLastUpdateTime != null) {
			endLastUpdateTime = DateUtil.to24Hour(endLastUpdateTime);
			smdmAbroadAudienceBaseinfo.setEndLastUpdateTime(endLastUpdateTime);
		}
		
		// The label filters come from the bean's own queryTopics and queryTrades rather than from
		// the comma-splitting helpers used by save and update.
		smdmAbroadAudienceBaseinfo.setTopicLableList(smdmAbroadAudienceBaseinfo.queryTopics());
		smdmAbroadAudienceBaseinfo.setTradeLableList(smdmAbroadAudienceBaseinfo.queryTrades());
		
		PageData<SmdmAbroadAudienceBaseinfo> pageData = abroadAudienceBaseinfoService.selectPageByPageParam(smdmAbroadAudienceBaseinfo);
		List<AbroadAudienceBaseinfoVO> vos = new ArrayList<>();
		// Each record is converted to a VO. After conversion, preRegistTime is overwritten with
		// the result of DateUtil.toDate.
		for (SmdmAbroadAudienceBaseinfo dt : pageData.getPageData()) {
			AbroadAudienceBaseinfoVO vo = new AbroadAudienceBaseinfoVO();
			vo.conversion(dt);
			vo.setPreRegistTime(DateUtil.toDate(dt.getPreRegistTime()));
			vos.add(vo);
		}
		// PageDataUtil copies the paging details from the entity page onto the VO page, with vos
		// as its content; the cast is needed because the utility's return type is not generic.
		PageData<AbroadAudienceBaseinfoVO> pageDataVo = new PageData<AbroadAudienceBaseinfoVO>();
		pageDataVo = (PageData<AbroadAudienceBaseinfoVO>) PageDataUtil.conversionPageDataVo(pageData, pageDataVo, vos);
		return Resp.success(pageDataVo);
	}
	
	/**
	 * Returns true only when the bean is non-null and the first name, company, department, email
	 * and position are all non-blank.
	 */
	private boolean validateAudienceBaseinfo(SmdmAbroadAudienceBaseinfo smdmAbroadAudienceBaseinfo) {
		if(smdmAbroadAudienceBaseinfo == null) {
			return false;
		}
		if(!StringUtil.isBlank(smdmAbroadAudienceBaseinfo.getFirstName()) 
				&& !StringUtil.isBlank(smdmAbroadAudienceBaseinfo.getFirstName())
				&& !StringUtil.isBlank(smdmAbroadAudienceBaseinfo.getCompany())
				&& !StringUtil.isBlank(smdmAbroadAudienceBaseinfo.getDepartment())
				&& !StringUtil.isBlank(smdmAbroadAudienceBaseinfo.getEmail())
				&& !StringUtil.isBlank(smdmAbroadAudienceBaseinfo.getPosition())) {
			return true;
		}
		return false;
	}
	
	/**
	 * Checks that the follow-up user exists before the batch update, so the stored name always
	 * comes from the user record. An unknown followUpId returns failure instead of the "500"
	 * error.
	 */
	@ResponseBody
	@CommonController(description="批量更改跟进人")
	@RequestMapping(value="/batchUpdateFollowInfo.do")
	public Resp batchUpdateFollowInfo(Integer[] ids,Integer followUpId) {
		if(ArrayUtil.isEmpty(ids) || null == followUpId) {
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		SmdmUser smdmUser = smdmUserService.queryObject(followUpId);
		if(smdmUser == null) {
			return Resp.failure();
		}
		String followUpName = smdmUser.getName();
		UserSession session = this.getSession();
		// The ids array is handed over as a fixed-size list view, together with the current
		// session.
		Boolean result = abroadAudienceBaseinfoService.batchUpdateFollowInfo(Arrays.asList(ids),followUpId,followUpName,session);
		return result? Resp.success():Resp.failure();
	}
	
	/**
	 * Label type 1 updates trade labels and type 3 updates topic labels. Any other type changes
	 * nothing but still returns success. lableIds is not checked, so a null or empty array is
	 * passed to the service unchanged.
	 */
	@ResponseBody
	@CommonController(description="批量修改人员的标签信息")
	@RequestMapping(value="/batchUpdateLable.do")
	public Resp batchUpdateLable(Integer[] ids, Integer[] lableIds, Integer lableType) {
		if (ArrayUtil.isEmpty(ids) || lableType == null) {
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		switch (lableType) {
			case 1:
				smdmAbroadAudienceBaseinfoTradeService.batchUpdateLable(ids, lableIds, this.getSession());
				break;
			case 3:
				smdmAbroadAudienceBaseinfoTopicService.batchUpdateLable(ids, lableIds, this.getSession());
				break;
			default:
				break;
		}
		return Resp.success();
	}
	
	/**
	 * Returns true when another record already uses the email. With no id, any match counts, as
	 * for a new record. With an id, the record with that id is left out, so an edited record does
	 * not clash with its own address.
	 */
	@ResponseBody
	@CommonController(description="验证邮箱是否重复")
	@RequestMapping(value="/emailIsExists.do",method = { RequestMethod.POST})
	public Resp emailIsExists(String email,Integer id){
		if(StringUtil.isBlank(email)) {
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		
		if(id == null) {
			SmdmAbroadAudienceBaseinfo smdmAbroadAudienceBaseinfo = abroadAudienceBaseinfoService.findAudienceInfoByEmail(email);
			return Resp.success(smdmAbroadAudienceBaseinfo != null);
		}
		SmdmAbroadAudienceBaseinfo smdmAbroadAudienceBaseinfo = abroadAudienceBaseinfoService.findAudienceInfoByEmailAndNotId(email,id);
		return Resp.success(smdmAbroadAudienceBaseinfo != null);
	}
}
