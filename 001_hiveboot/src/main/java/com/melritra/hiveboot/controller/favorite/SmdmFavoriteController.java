/*
 * Exposes HTTP endpoints under /favorite that manage favorites and the business-staff records
 * bound to them. Each handler checks its request parameters and returns Resp.error("500", ...)
 * when a required one is missing, then hands persistence to SmdmFavoriteService or to the
 * favorite–staff link service. Owner and visibility filters come from the current session rather
 * than from the request. Two endpoints build the set of staff ids shared by several favorites: one
 * returns its size, and the other strips it from every favorite but a kept one and can copy it
 * into another. The import endpoint reads card numbers from an uploaded spreadsheet and passes
 * them to the service.
 */
package com.melritra.hiveboot.controller.favorite;

import cn.hutool.core.util.ObjectUtil;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.read.listener.PageReadListener;
import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.favorite.SmdmFavorite;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteBusinessStaffBaseinfoKey;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.dto.favorite.FavoriteExcelDTO;
import com.melritra.hiveboot.dto.favorite.FavoriteRepeatDTO;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteService;
import com.melritra.hiveboot.vo.favorite.FavoriteVO;

import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/favorite")
public class SmdmFavoriteController extends BaseController {
	/**
	 * Open-status values that require specifiedUserIds to be non-empty; save and merge enforce
	 * this only for 2, while update enforces it for both 2 and 3.
	 */
	private static Integer OPEN_STATUS_2 = 2;
	private static Integer OPEN_STATUS_3 = 3;

	@Autowired
	private SmdmFavoriteService smdmFavoriteService;

	@Autowired
	private SmdmFavoriteBusinessStaffBaseinfoService favoriteBaseInfoService;

	@Autowired
	private SmdmAudienceBaseinfoService smdmAudienceBaseinfoService;

	@Autowired
	private SmdmBusinessStaffBaseinfoService smdmBusinessStaffBaseinfoService;

	/**
	 * 删除收藏夹
	 */
	@ResponseBody
	@CommonController(description = "删除收藏夹")
	@RequestMapping("/delete.do")
	public Resp removeFavoriteById( Integer id){
		if(id == null){
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		this.smdmFavoriteService.deleteById(id);
		return Resp.success();
	}

	/**
	 * 保存收藏夹
	 */
	@ResponseBody
	@CommonController(description = "保存收藏夹")
	@RequestMapping("/save.do")
	public Resp createFavorite(SmdmFavorite smdmFavorite){
		// Name and open status are mandatory; any missing one yields the generic 500 message
		// looked up from properties.
		if(StringUtil.isEmpty(smdmFavorite.getName()) || null == smdmFavorite.getOpenStatus()){
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		Integer openStatus = smdmFavorite.getOpenStatus();
		if(OPEN_STATUS_2 == openStatus){
			if(StringUtil.isEmpty(smdmFavorite.getSpecifiedUserIds())){
				return Resp.error("500", "指定用户不能为空");
			}
		}
		// The owner always comes from the session, so a userId sent by the client is overwritten
		// before supplementBasic and save run.
		UserSession session = this.getSession();
		Integer userId = session.getUserId();
		smdmFavorite.setUserId(userId);
		supplementBasic(smdmFavorite);
		Boolean result = this.smdmFavoriteService.save(smdmFavorite);
		return result ? Resp.success() : Resp.failure();
	}

	/**
	 * 更新收藏夹
	 */
	@ResponseBody
	@CommonController(description = "更新收藏夹")
	@RequestMapping("/update.do")
	public Resp updateFavorite( SmdmFavorite smdmFavorite ){
		// Unlike save, an id is required here, and the owner is not reset from the session, so
		// whatever userId the bound object carries is passed to update.
		if(StringUtil.isEmpty(smdmFavorite.getName())
				|| smdmFavorite.getId() == null
				|| null == smdmFavorite.getOpenStatus()){
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		Integer openStatus = smdmFavorite.getOpenStatus();
		if(OPEN_STATUS_2 == openStatus || OPEN_STATUS_3 == openStatus){
			if(StringUtil.isEmpty(smdmFavorite.getSpecifiedUserIds())){
				return Resp.error("500", "指定用户不能为空");
			}
		}
		supplementLastUpdate(smdmFavorite);
		Boolean result = this.smdmFavoriteService.update(smdmFavorite);
		return result ? Resp.success() : Resp.failure();
	}

	/**
	 * 查找收藏夹
	 */
	@ResponseBody
	@CommonController(description = "查找收藏夹")
	@RequestMapping("/find.do")
	public Resp findFavorite( Integer id){
		if(null == id){
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		SmdmFavorite SmdmFavorite = this.smdmFavoriteService.queryObject(id);
		FavoriteVO vo = new FavoriteVO();
		vo.conversion(SmdmFavorite);
		return Resp.success(vo);
	}


	/**
	 * 查询收藏夹名称是否存在
	 */
	@ExculdeSecurity
	@ResponseBody
	@CommonController(description = "查询收藏夹名称是否存在")
	@RequestMapping("/isExisbyName.do")
	public Resp isExisbyName(String name ,Integer id){
		// isBlank rejects whitespace-only names such as "  ", which the isEmpty checks elsewhere
		// would accept.
		if(StringUtil.isBlank(name)){
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		// Without an id, any favorite with this name counts as existing; with an id, that favorite
		// is excluded, so editing favorite 7 and keeping its own name returns FALSE.
		if(id == null){
			List<SmdmFavorite> list = smdmFavoriteService.findFavoriteByName(name);
			if(ArrayUtil.isNotEmpty(list)){
				return Resp.success(Boolean.TRUE);
			}
		} else {
			List<SmdmFavorite> list = smdmFavoriteService.findFavoriteByNameAndNotId(name,id);
			if(ArrayUtil.isNotEmpty(list)){
				return Resp.success(Boolean.TRUE);
			}
		}
		return Resp.success(Boolean.FALSE);
	}

	/**
	 * 收藏夹集合分页
	 */
	@ResponseBody
	@CommonController(description = "收藏夹集合分页")
	@RequestMapping("/favoriteList.do")
	public Resp FavoriteList( SmdmFavorite smdmFavorite ){
		UserSession session = this.getSession();
		Integer userId = session.getUserId();
		// Whatever the client sent in specifiedUserIds is replaced with the current user's id
		// before the paged query, so the caller cannot choose another user's filter.
		smdmFavorite.setSpecifiedUserIds(userId.toString());
		PageData<SmdmFavorite> pageData = smdmFavoriteService.selectPageByPageParam(smdmFavorite);
		List<FavoriteVO> vos = new ArrayList<>();
		for (SmdmFavorite SmdmFavorite : pageData.getPageData()) {
			FavoriteVO vo = new FavoriteVO();
			vo.conversion(SmdmFavorite);

			// One count query runs per favorite on the page, and the count is attached to the view
			// object as its total.
			Integer total = this.favoriteBaseInfoService.listCountByFId(vo.getId());
			vo.setTotal(total);
			vos.add(vo);
		}
		PageData pageDataVo = new PageData();
		// Paging metadata is carried over from pageData while the content is replaced by the
		// converted view objects.
		pageDataVo = PageDataUtil.conversionPageDataVo(pageData, pageDataVo, vos);
		return Resp.success(pageDataVo);
	}

	/**
	 * 收藏夹列表
	 */
	@ResponseBody
	@CommonController(description = "收藏夹列表")
	@RequestMapping("/findAll.do")
	public Resp findAll(){
		// No user or type filter is applied here; the list is exactly what queryList returns.
		List<SmdmFavorite> pageData = smdmFavoriteService.queryList();
		List<FavoriteVO> vos = new ArrayList<>();
		for (SmdmFavorite SmdmFavorite : pageData) {
			FavoriteVO vo = new FavoriteVO();
			vo.conversion(SmdmFavorite);
			vos.add(vo);
		}
		return Resp.success(vos);
	}

	/**
	 * 收藏夹列表根据类型和用户-自己创建的
	 */
	@ExculdeSecurity
	@ResponseBody
	@CommonController(description = "收藏夹列表根据类型和用户-自己创建的")
	@RequestMapping("/findAllByUserIdAndType.do")
	public Resp findAllByUserIdAndType(Integer type){
		if(type == null){
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		Integer userId = this.getSession().getUserId();
		List<SmdmFavorite> pageData = smdmFavoriteService.findAllByUserIdAndType(type,userId);
		List<FavoriteVO> vos = new ArrayList<>();
		for (SmdmFavorite SmdmFavorite : pageData) {
			FavoriteVO vo = new FavoriteVO();
			vo.conversion(SmdmFavorite);
			vos.add(vo);
		}
		return Resp.success(vos);
	}

	/**
	 * 收藏夹列表-与我相关（公开，指定自己可见，私立就是自己创建的）
	 */
	@ExculdeSecurity
	@ResponseBody
	@CommonController(description = "收藏夹列表-与我相关（公开，指定自己可见，私立就是自己创建的）")
	@RequestMapping("/findAllWithRelated.do")
	public Resp findAllWithRelated(){
		Integer userId = this.getSession().getUserId();
		List<SmdmFavorite> pageData = smdmFavoriteService.findAllWithRelated(userId);
		List<FavoriteVO> vos = new ArrayList<>();
		for (SmdmFavorite SmdmFavorite : pageData) {
			FavoriteVO vo = new FavoriteVO();
			vo.conversion(SmdmFavorite);
			vos.add(vo);
		}
		return Resp.success(vos);
	}

	/**
	 * 批量删除收藏夹
	 */
	@ResponseBody
	@CommonController(description = "批量删除收藏夹")
	@RequestMapping("/deleteBatch.do")
	public Resp deleteBatch( String ids){
		if(StringUtil.isEmpty(ids)){
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		// Each remaining comma-separated piece must parse as an integer; Integer.valueOf throws
		// NumberFormatException on a non-numeric or empty piece, so the batch delete is never
		// reached.
		ids = StringUtil.abandonStartEndStr(ids, ",");
		String[] split = ids.split(",");
		List<Integer> list = new ArrayList<>();
		for (String str : split) {
			list.add(Integer.valueOf(str));
		}
		smdmFavoriteService.deleteBatch(list);
		return Resp.success();
	}

	/**
	 * 合并收藏夹
	 */
	@ResponseBody
	@CommonController(description = "合并收藏夹")
	@RequestMapping("/mergeFavorite.do")
	public Resp mergeFavorite( Integer[] favoriteIds, SmdmFavorite smdmFavorite,Integer operationType){
		// Requires at least one source id, a non-blank name, an operation type and a favorite
		// type; open status may still be null here.
		if(ArrayUtil.isEmpty(favoriteIds) || StringUtil.isBlank(smdmFavorite.getName()) || operationType == null || smdmFavorite.getType() == null){
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		supplementBasic(smdmFavorite);
		smdmFavorite.setUserId(this.getSession().getUserId());

		Integer openStatus = smdmFavorite.getOpenStatus();
		// The specified-users check runs after supplementBasic and setUserId, and only status 2 is
		// checked, matching save rather than update.
		if(OPEN_STATUS_2 == openStatus){
			if(StringUtil.isEmpty(smdmFavorite.getSpecifiedUserIds())){
				return Resp.error("500", "指定用户不能为空");
			}
		}
		// The session is passed along so the service can use the current user while merging.
		this.smdmFavoriteService.mergeFavorite(favoriteIds,smdmFavorite,operationType,this.getSession());
		return Resp.success();
	}

	/**
	 * 查看收藏夹重复数据总量
	 */
	@ResponseBody
	@CommonController(description = "查看收藏夹重复数据总量")
	@RequestMapping("/favoriteRepeat.do")
	public Resp favoriteRepeat( FavoriteRepeatDTO favoriteRepeatDTO){
		List<Integer> favoriteIds = favoriteRepeatDTO.getFavoriteIds();
		// At least two favorites are needed, because the result is their common staff count.
		if(ArrayUtil.isEmpty(favoriteIds) || favoriteIds.size() < 2){
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}

		// The intersection starts from the first favorite's staff ids and is narrowed by retainAll
		// against each later one; for A {1,2,3}, B {2,3,4} and C {3,5}, the result is [3] and the
		// response is 1.
		Integer favoriteId = favoriteIds.get(0);
		List<SmdmFavoriteBusinessStaffBaseinfo> list = this.favoriteBaseInfoService.findByFavoriteId(favoriteId);
		List<Integer> staffIds = list.stream().map(SmdmFavoriteBusinessStaffBaseinfoKey::getBusinessStaffBaseinfoId).collect(Collectors.toList());

		for (int i = 1; i < favoriteIds.size(); i++) {
			Integer favId = favoriteIds.get(i);
			List<SmdmFavoriteBusinessStaffBaseinfo> temp = this.favoriteBaseInfoService.findByFavoriteId(favId);
			List<Integer> existIds = temp.stream().map(SmdmFavoriteBusinessStaffBaseinfoKey::getBusinessStaffBaseinfoId).collect(Collectors.toList());
			staffIds.retainAll(existIds);
		}
		return Resp.success(staffIds.size());
	}

	/**
	 * 去除收藏夹重复数据
	 */
	@ResponseBody
	@CommonController(description = "去除收藏夹重复数据")
	@RequestMapping("/removeFavoriteRepeat.do")
	public Resp removeFavoriteRepeat( Integer[] favoriteIds, Integer favoriteId, Integer repeatFavoriteId){
		// favoriteId names the favorite that keeps the shared records; repeatFavoriteId is
		// optional and only triggers the copy step at the end.
		if(ArrayUtil.isEmpty(favoriteIds) || favoriteIds.length < 2|| favoriteId == null){
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}

		// This builds the same intersection as favoriteRepeat, in the same order; the initial
		// value of ret is replaced on the first loop pass.
		Integer activity = favoriteIds[0];
		List<SmdmFavoriteBusinessStaffBaseinfo> list = this.favoriteBaseInfoService.findByFavoriteId(activity);
		List<SmdmFavoriteBusinessStaffBaseinfo> ret = new ArrayList<>();
		List<Integer> staffIds = list.stream().map(SmdmFavoriteBusinessStaffBaseinfoKey::getBusinessStaffBaseinfoId).collect(Collectors.toList());

		for (int i = 1; i < favoriteIds.length; i++) {
			Integer favId = favoriteIds[i];
			ret = this.favoriteBaseInfoService.findByFavoriteId(favId);
			List<Integer> existIds = ret.stream().map(SmdmFavoriteBusinessStaffBaseinfoKey::getBusinessStaffBaseinfoId).collect(Collectors.toList());
			staffIds.retainAll(existIds);
		}

		// The shared staff ids are removed from every listed favorite except favoriteId; with ids
		// [A,B,C], favoriteId=B and shared [3], staff 3 is unbound from A and C while B keeps it.
		for (Integer favId : favoriteIds) {
			if(favId.equals(favoriteId)){
				continue;
			}
			// The delete call is skipped when nothing is shared, so no empty batch is sent.
			if(ArrayUtil.isNotEmpty(staffIds)){
				this.favoriteBaseInfoService.bactchDelete(favId, staffIds);
			}
		}
		if(repeatFavoriteId != null){
			UserSession session = getSession();
			List<SmdmFavoriteBusinessStaffBaseinfo> infos = new ArrayList<>();
			// When the first favorite has no records, staffIds is empty and this loop never runs,
			// so list.get(0) below is only reached when list has at least one element.
			for (Integer staffId : staffIds) {
				SmdmFavoriteBusinessStaffBaseinfo info = new SmdmFavoriteBusinessStaffBaseinfo();
				info.setFavoriteId(repeatFavoriteId);
				info.setBusinessStaffBaseinfoId(staffId);
				// Every copied record takes its type from the first record of the first listed
				// favorite, not from repeatFavoriteId.
				info.setType(list.get(0).getType());
				info.setStatus(HiveConstant.STATUS_NORMAL);
				// This overload receives the session fetched once above, so all new records share
				// the same user context.
				supplementBasic(info,session);
				infos.add(info);
			}
			// All copies are bound in one call after the loop, and only the intersection is
			// copied, never the full contents of any favorite.
			this.favoriteBaseInfoService.favoriteStaffInfoBind(infos);
		}
		return Resp.success();
	}

	/**
	 * 通过预登记编号匹配观众信息，并创建对应指定名称的收藏夹，将数据加入其中
	 */
	@ApiOperation(value = "通过预登记编号匹配观众信息，并创建对应指定名称的收藏夹，将数据加入其中")
	@PostMapping("/matchAndCreateFavorite")
	public Resp matchAndCreateFavorite(MultipartFile file, String favoriteName) throws IOException {
		// The initial capacity only presizes the buffer; more rows simply grow the list.
		List<Integer> getCardNos = new ArrayList<>(10000);
		// PageReadListener hands rows over in batches as EasyExcel reads the first sheet into
		// FavoriteExcelDTO; each batch's non-null card numbers are appended, so blank cells are
		// dropped.
		EasyExcel.read(file.getInputStream(), FavoriteExcelDTO.class, new PageReadListener<FavoriteExcelDTO>(dataList -> {
			getCardNos.addAll(dataList.stream().map(FavoriteExcelDTO::getCardNo).filter(x -> ObjectUtil.isNotNull(x))
					.collect(Collectors.toList()));
		})).sheet().doRead();
		// Matching the card numbers and creating the favorite named favoriteName happen entirely
		// in the service; the endpoint returns success whenever this call does not throw.
		smdmFavoriteService.matchAndCreateFavorite(getCardNos, favoriteName);
		return Resp.success();
	}

}
