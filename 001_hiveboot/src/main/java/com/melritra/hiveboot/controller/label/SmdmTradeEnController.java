/*
 * Serves the /v2/tradeEn endpoints, which offer the same create, modify, delete, lookup,
 * paged-list, full-list and name-check operations as the /trade controller. Here they act on
 * SmdmTradeEn through SmdmTradeEnService and still return TradeVO objects. Missing required input
 * returns code "500" with its configured message.
 */
package com.melritra.hiveboot.controller.label;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.label.SmdmTradeEn;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.label.SmdmTradeEnService;
import com.melritra.hiveboot.vo.label.TradeVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/v2/tradeEn")
public class SmdmTradeEnController extends BaseController {
	
	@Autowired
	private SmdmTradeEnService smdmTradeEnService;
	
	/**
	 * 按id查找行业标签
	 */
    @ResponseBody
	@CommonController(description = "按id查找行业标签")
    @RequestMapping(value = "/findTradeById.do", method = RequestMethod.GET)
	public Resp findSmdmTradeEnById(Integer id) {
    	// A null id is rejected before the service is queried.
    	if (null == id ) {
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
    	SmdmTradeEn smdmTradeEn = smdmTradeEnService.queryObject(id);
    	TradeVO vo = new TradeVO();
    	// SmdmTradeEn is converted into the same TradeVO type that the other trade controller
    	// uses.
    	vo.conversion(smdmTradeEn);
		return Resp.success(vo);
	}

	/**
	 * 删除行业标签
	 */
    @ResponseBody
	@CommonController(description = "删除行业标签")
    @RequestMapping(value = "/removeTrade.do", method = RequestMethod.POST)
	public Resp removeTrade(Integer[] id) {
    	// Both a null and an empty id array are rejected.
    	if (ArrayUtil.isEmpty(id)) {
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		// A false result from batchRemove is reported with the message about first removing
		// companies that reference the label.
		return smdmTradeEnService.batchRemove(id) ? Resp.success() : Resp.failure("删除失败,请先移除引用此标签的公司");
	}

	/**
	 * 添加行业标签
	 */
    @ResponseBody
	@CommonController(description = "新增行业标签")
    @RequestMapping(value = "/createTrade.do", method = RequestMethod.POST)
	public Resp createTrade(SmdmTradeEn smdmTradeEn) {
    	if (StringUtil.isEmpty(smdmTradeEn.getName()) ) {
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
    	// supplementBasic from BaseController runs before save, so whatever it sets on the entity
    	// is stored with it.
    	supplementBasic(smdmTradeEn);
		Boolean result = smdmTradeEnService.save(smdmTradeEn);
		return result ? Resp.success() : Resp.failure();
	}
	
	/**
	 * 修改行业标签
	 */
    @ResponseBody
	@CommonController(description = "修改行业标签")
    @RequestMapping(value = "/modifyTrade.do", method = RequestMethod.POST)
	public Resp modifyTrade(SmdmTradeEn smdmTradeEn) {
    	// Only a request with both a non-empty name and an id reaches the update; any other gets
    	// the "500" error.
    	if (!StringUtil.isEmpty(smdmTradeEn.getName()) && null != smdmTradeEn.getId() ) {
    		supplementLastUpdate(smdmTradeEn);
    		Boolean result = smdmTradeEnService.update(smdmTradeEn);
			return result ? Resp.success() : Resp.failure();
    	}
		return Resp.error("500", PropertiesUtil.getMessage("500"));
	}

	/**
	 * 行业标签列表-分页
	 */
    @ResponseBody
	@CommonController(description = "行业标签列表-分页")
    @RequestMapping(value = "/tradeListByPage.do", method = RequestMethod.GET)
	public Resp tradeListByPage(SmdmTradeEn smdmTradeEn) {
		PageData<SmdmTradeEn> pageData = smdmTradeEnService.selectPageByPageParam(smdmTradeEn);
		List<TradeVO> vos = new ArrayList<>();
		for (SmdmTradeEn trade : pageData.getPageData()) {
			TradeVO vo = new TradeVO();
			vo.conversion(trade);
			vos.add(vo);
		}
		// The entity page and the converted VOs go to PageDataUtil, and its result replaces the
		// entity page in the response.
		PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
		return Resp.success(pageDataVo);
	}
	
	/**
	 * 行业标签列表
	 */
	@ExculdeSecurity
    @ResponseBody
	@CommonController(description = "行业标签列表")
    @RequestMapping(value = "/tradeList.do", method = RequestMethod.GET)
	public Resp tradeList() {
		// Every label from queryList is converted without paging. This endpoint is marked
		// @ExculdeSecurity.
		List<SmdmTradeEn> pageData = smdmTradeEnService.queryList();
		List<TradeVO> vos = new ArrayList<>();
		for (SmdmTradeEn trade : pageData) {
			TradeVO vo = new TradeVO();
			vo.conversion(trade);
			vos.add(vo);
		}
		return Resp.success(vos);
	}

	/**
	 * 查询名称是否存在
	 */
	@ExculdeSecurity
	@ResponseBody
	@CommonController(description = "查询名称是否存在")
	@RequestMapping("/isExisbyName.do")
	public Resp isExisbyName(String name, Integer id) {
		if (StringUtil.isBlank(name)) {
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		// Name and id both go to the service. The answer is TRUE when any row comes back and FALSE
		// otherwise.
		List<SmdmTradeEn> list = smdmTradeEnService.findInfoByName(name,id);
		if(list!=null && !list.isEmpty()) {
			return Resp.success(Boolean.TRUE);
		}
		return Resp.success(Boolean.FALSE);
	}

}
