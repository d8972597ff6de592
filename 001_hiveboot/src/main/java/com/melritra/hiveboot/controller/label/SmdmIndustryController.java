/*
 * Exposes industry-tag records over HTTP under /industry. Each handler takes request parameters
 * bound by Spring, delegates to the injected SmdmIndustryService and wraps the outcome in a Resp.
 * Most reads pass entities through IndustryVO.conversion so clients receive view objects; the
 * trade-id lookup returns the entities as the service gives them. Writes check the name (and the
 * id for updates), let BaseController supplement the entity, then map the service's Boolean to
 * success or failure. Missing required input short-circuits to error code "500", with its message
 * looked up from PropertiesUtil under the same key.
 */
package com.melritra.hiveboot.controller.label;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.label.SmdmIndustry;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.label.SmdmIndustryService;
import com.melritra.hiveboot.vo.label.IndustryVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 行业标签Controller
 * 
 */
@Controller
@RequestMapping("/industry")
public class SmdmIndustryController extends BaseController
{

	/**
	 * Injected by Spring; every handler routes through this one service, and the controller keeps
	 * no other state.
	 */
	@Autowired
	private SmdmIndustryService industryService;

	/**
	 * 按ID查找
	 * @param id
	 * @return
	 */
	@ResponseBody
	@CommonController(description="按id查找产业标签")
	@RequestMapping(value= "/findSmdmIndustryById.do",method=RequestMethod.GET)
	public Resp findSmdmIndustryById(Integer id){
		// A request without an id parameter binds to null, so the lookup is skipped and the
		// generic "500" error is returned.
		if(null == id){
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		SmdmIndustry industry = industryService.queryObject(id);
		IndustryVO vo = new IndustryVO();
		// The entity is turned into the view object sent to the client; the entity itself is not
		// returned.
		vo.conversion(industry);
		return Resp.success(vo);
	}


	/**
	 * 批量删除
	 */
	@ResponseBody
	@CommonController(description="删除产业标签")
	@RequestMapping(value = "/removeIndustry.do", method = RequestMethod.POST)
	public Resp removeIndustry(Integer[] id) {
		// Spring binds repeated id parameters into the array, e.g. id=4&id=9 gives [4, 9]. An
		// array that ArrayUtil reports as empty stops here, before any delete is attempted.
		if (ArrayUtil.isEmpty(id)) {
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		// When batchRemove returns false, the failure message tells the caller to first detach the
		// companies that reference the tag.
		return industryService.batchRemove(id) ? Resp.success() : Resp.failure("删除失败,请先移除引用此标签的公司");
	}


	/**
	 * 新建行业标签
	 * @param industry
	 * @return
	 */
	@ResponseBody
	@CommonController(description="新增产业标签")
	@RequestMapping(value= "/createIndustry.do",method=RequestMethod.POST)
	public Resp createIndustry(SmdmIndustry industry){
		// Only the name is required on create; all other fields go to the service as bound.
		if(StringUtil.isEmpty(industry.getName())){
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		// Runs before save, so whatever BaseController sets on the entity is part of what gets
		// saved.
		supplementBasic(industry);
		Boolean result = industryService.save(industry);
		return result?Resp.success():Resp.failure();
	}

	/**
	 * 修改行业标签
	 * @param industry
	 * @return
	 */
	@ResponseBody
	@CommonController(description="修改产业标签信息")
	@RequestMapping(value= "/modifyIndustry.do",method=RequestMethod.POST)
	public Resp modifyIndustry(SmdmIndustry industry){
		// An update needs both a name and the id of the row to change; if either is missing, the
		// "500" error is returned.
		if(StringUtil.isEmpty(industry.getName()) || null == industry.getId()){
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		// Update supplements only the last-update data, while create calls supplementBasic.
		supplementLastUpdate(industry);
		Boolean result = industryService.update(industry);
		return result?Resp.success():Resp.failure();
	}


	/**
	 * 查询产业标签列表(分页)
	 * 
	 * @return
	 */
	@SuppressWarnings("unlikely-arg-type")
	@ResponseBody
	@CommonController(description="产业标签列表-分页")
	@RequestMapping(value = "/industryListByPage.do", method = RequestMethod.GET)
	public Resp industryListByPage(SmdmIndustry industry) {
		// The bound entity carries both the filter fields and the paging parameters that the
		// service reads.
		PageData<SmdmIndustry> pageData = industryService.selectPageByPageParam(industry);
		List<IndustryVO> vos = new ArrayList<>();
		for(SmdmIndustry is : pageData.getPageData()) {
			IndustryVO vo = new IndustryVO();
			vo.conversion(is);
			vos.add(vo);
		}
		// The entity page, a fresh PageData and the converted list go to PageDataUtil, which
		// builds the page returned to the client with view objects in place of entities.
		PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
		return Resp.success(pageDataVo);
	}

	/**
	 * 查询产业标签列表
	 * 
	 * @return
	 */
	@SuppressWarnings("unlikely-arg-type")
	@ExculdeSecurity
	@ResponseBody
	@CommonController(description="产业标签列表")
	@RequestMapping(value = "/industryList.do", method = RequestMethod.GET)
	public Resp industryList() {
		// Loads the whole list without paging and converts each entry the same way as the paged
		// list.
		List<SmdmIndustry> pageData = industryService.queryList();
		List<IndustryVO> vos = new ArrayList<>();
		for(SmdmIndustry industry : pageData) {
			IndustryVO vo = new IndustryVO();
			vo.conversion(industry);
			vos.add(vo);
		}
		return Resp.success(vos);
	}


	@ExculdeSecurity
	@ResponseBody
	@CommonController(description = "根据行业标签查询产品标签列表")
	@RequestMapping(value = "/findIndustryByTradeIds.do", method = RequestMethod.GET)
	public Resp findIndustryByTradeIds(@RequestParam String ids) {
		// An empty entity acts as the criteria object; tradeIds is the only field set on it.
		SmdmIndustry industry = new SmdmIndustry();

		// For ids "3,7" the split gives ["3","7"] and tradeIds becomes [3, 7]; a blank value
		// leaves tradeIds unset. A token that is not an integer, such as the empty one in "3,,7",
		// makes Integer.parseInt throw NumberFormatException.
		if(StringUtils.isNotBlank(ids)){
			List<String> strings = Arrays.asList(ids.split(","));
			List<Integer> collect = strings.stream().map(Integer::parseInt).collect(Collectors.toList());
			industry.setTradeIds(collect);
		}
	
		// Returns the matched entities directly, without the IndustryVO conversion used by the
		// other reads.
		List<SmdmIndustry> industryList = industryService.findIndustryByTradeIds(industry);
		return Resp.success(industryList);
	}
	
	/** 
	* @Title: isExisbyName 
	* @Description: 查询名称是否存在 
	* @param name
	* @param id(可为空)
	* @return
	 */
	@ExculdeSecurity
	@ResponseBody
	@CommonController(description = "查询名称是否存在")
	@RequestMapping("/isExisbyName.do")
	public Resp isExisbyName(String name, Integer id) {
		// Blank names, including ones made only of whitespace, are rejected before any query runs.
		if(StringUtil.isBlank(name)) {
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		// The id is passed through as given and may be null; how it is applied is up to the
		// service.
		List<SmdmIndustry> list = industryService.findInfoByName(name, id);
		// A non-empty result means the name is already present and yields TRUE; a null or empty
		// list yields FALSE.
		if(list != null && !list.isEmpty()) {
			return Resp.success(Boolean.TRUE);
		}
		return Resp.success(Boolean.FALSE);
	}
}
