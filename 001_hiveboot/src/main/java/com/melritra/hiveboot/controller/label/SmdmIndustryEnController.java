/*
 * Serves English industry-tag records under /v2/industryEn with the same flow as
 * SmdmIndustryController: Spring binds the parameters, SmdmIndustryEnService does the work, and
 * each result is wrapped in a Resp. Entities are converted into the shared IndustryVO before they
 * leave, so the English and Chinese endpoints answer with the same view type. Creates and updates
 * check the name (and the id for updates), let BaseController supplement the entity, and map the
 * service's Boolean to success or failure. Missing required input returns error code "500".
 */
package com.melritra.hiveboot.controller.label;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.label.SmdmIndustryEn;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.label.SmdmIndustryEnService;
import com.melritra.hiveboot.vo.label.IndustryVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**  
 * @Description: 英文版行业标签
 */

@Controller
@RequestMapping("/v2/industryEn")
public class SmdmIndustryEnController extends BaseController {
	
	/**
	 * This is the controller's only collaborator; every read and write goes through it.
	 */
	@Autowired
	private SmdmIndustryEnService industryEnService;

	/**
	 * 按ID查找
	 * @param id
	 * @return
	 */
	@ResponseBody
	@CommonController(description="按id查找产业标签")
	@RequestMapping(value= "/findSmdmIndustryEnById.do",method=RequestMethod.GET)
	public Resp findSmdmIndustryEnById(Integer id){
		// A missing id parameter binds to null and ends the request with the "500" error before
		// any lookup.
		if(null == id){
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		SmdmIndustryEn industry = industryEnService.queryObject(id);
		IndustryVO vo = new IndustryVO();
		// The English entity goes through the same IndustryVO.conversion as the Chinese one, so
		// both produce one view shape.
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
		// Repeated parameters such as id=2&id=5 bind to [2, 5]; an array that ArrayUtil treats as
		// empty is rejected before the service call.
		if (ArrayUtil.isEmpty(id)) {
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		// A false result is answered with a failure message asking the caller to first remove the
		// companies that use the tag.
		return industryEnService.batchRemove(id) ? Resp.success() : Resp.failure("删除失败,请先移除引用此标签的公司");
	}


	/**
	 * 新建行业标签
	 * @param industry
	 * @return
	 */
	@ResponseBody
	@CommonController(description="新增产业标签")
	@RequestMapping(value= "/createIndustry.do",method=RequestMethod.POST)
	public Resp createIndustry(SmdmIndustryEn industry){
		// Name is the only field checked on create.
		if(StringUtil.isEmpty(industry.getName())){
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		// Must run before save so the supplemented fields are stored along with the bound ones.
		supplementBasic(industry);
		Boolean result = industryEnService.save(industry);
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
	public Resp modifyIndustry(SmdmIndustryEn industry){
		// Both a name and an id are required, because the id selects the row to update.
		if(StringUtil.isEmpty(industry.getName()) || null == industry.getId()){
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		// Only the last-update data is supplemented on update, not the basic data used on create.
		supplementLastUpdate(industry);
		Boolean result = industryEnService.update(industry);
		return result?Resp.success():Resp.failure();
	}


	/**
	 * 查询产业标签列表(分页)
	 * @return
	 */
	@SuppressWarnings("unlikely-arg-type")
	@ResponseBody
	@CommonController(description="产业标签列表-分页")
	@RequestMapping(value = "/industryListByPage.do", method = RequestMethod.GET)
	public Resp industryListByPage(SmdmIndustryEn industry) {
		// Filter fields and paging parameters arrive together on the bound entity.
		PageData<SmdmIndustryEn> pageData = industryEnService.selectPageByPageParam(industry);
		List<IndustryVO> vos = new ArrayList<>();
		for(SmdmIndustryEn is : pageData.getPageData()) {
			IndustryVO vo = new IndustryVO();
			vo.conversion(is);
			vos.add(vo);
		}
		// PageDataUtil builds the returned page from the entity page, a new PageData and the
		// converted view objects.
		PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
		return Resp.success(pageDataVo);
	}

	/**
	 * 查询产业标签列表
	 * @return
	 */
	@SuppressWarnings("unlikely-arg-type")
	@ResponseBody
	@CommonController(description="产业标签列表")
	@RequestMapping(value = "/industryList.do", method = RequestMethod.GET)
	public Resp industryList() {
		// Returns every record, unpaged, each converted to IndustryVO.
		List<SmdmIndustryEn> pageData = industryEnService.queryList();
		List<IndustryVO> vos = new ArrayList<>();
		for(SmdmIndustryEn industry : pageData) {
			IndustryVO vo = new IndustryVO();
			vo.conversion(industry);
			vos.add(vo);
		}
		return Resp.success(vos);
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
		// Whitespace-only names count as blank and get the "500" error.
		if(StringUtil.isBlank(name)) {
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		// The optional id is forwarded as received, including null.
		List<SmdmIndustryEn> list = industryEnService.findInfoByName(name, id);
		// TRUE when the service finds at least one match, FALSE for a null or empty list.
		if(list != null && !list.isEmpty()) {
			return Resp.success(Boolean.TRUE);
		}
		return Resp.success(Boolean.FALSE);
	}

}
