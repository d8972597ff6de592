/*
 * Supplies dashboard statistics under /index: headline counts, core business figures by industry,
 * core staff figures by trade, contact-task progress for the session user and a per-task
 * completion chart. Each endpoint gathers counts from several services into one totals VO, first
 * turning any entity list into VOs one by one. The business figures include the session user's
 * hive count, and both contact endpoints are scoped to the session user; the other figures are not
 * tied to the user. None of the mappings names an HTTP method, so Spring routes any method to
 * them.
 */
package com.melritra.hiveboot.controller.index;

import com.melritra.common.resp.Resp;
import com.melritra.common.utils.DateUtil;
import com.melritra.hiveboot.bean.audience.SmdmBusinessBaseInfo;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoTrade;
import com.melritra.hiveboot.bean.contact.SmdmContactTask;
import com.melritra.hiveboot.bean.hive.SmdmHive;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.constant.AudienceConstant;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmBusinessBaseInfoService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoTradeService;
import com.melritra.hiveboot.service.contact.SmdmContactTaskService;
import com.melritra.hiveboot.service.hive.SmdmHiveService;
import com.melritra.hiveboot.vo.audience.BusinessBaseInfoVO;
import com.melritra.hiveboot.vo.audience.BusinessStaffBaseinfoTradeVO;
import com.melritra.hiveboot.vo.contact.ContactTaskTotalVO;
import com.melritra.hiveboot.vo.contact.ContactTaskVO;
import com.melritra.hiveboot.vo.index.BusinessStaffTotalVO;
import com.melritra.hiveboot.vo.index.BusinessTotalVO;
import com.melritra.hiveboot.vo.index.IndexTotalVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/index")
public class IndexController extends BaseController{

	@Autowired
	private SmdmBusinessBaseInfoService businessBaseInfoService;

	@Autowired
	private SmdmBusinessStaffBaseinfoService businessStaffBaseinfoService;

	@Autowired
	private SmdmAudienceBaseinfoService audienceBaseinfoService;

	@Autowired
	private SmdmHiveService hiveService;

	@Autowired
	private SmdmBusinessStaffBaseinfoTradeService businessStaffBaseinfoTradeService;

	@Autowired
	private SmdmContactTaskService contactTaskService;

	@ResponseBody
	@CommonController(description = "首页统计查询")
	@RequestMapping(value = "/indexTotal.do")
	public Resp indexTotal () {
		IndexTotalVO vo = new IndexTotalVO();
		vo.setBusinessInfoTotal(this.businessBaseInfoService.listBusinessInfoTotal());
		// The same staff query runs twice, with null and with AudienceConstant.STAFF_BASE_INFO;
		// the null result is stored as the overall staff total and the other as the team audience
		// total.
		vo.setStaffInfoTotal(this.businessStaffBaseinfoService.listStaffInfoCondition(null));
		vo.setTeamAudienceTotal(this.businessStaffBaseinfoService.listStaffInfoCondition(AudienceConstant.STAFF_BASE_INFO));
		vo.setStaffAudienceInfoTotal(this.audienceBaseinfoService.listAudienceInfoTotal());
		return Resp.success(vo);
	}

	@ResponseBody
	@CommonController(description = "核心观众企业统计查询")
	@RequestMapping(value = "/businessTotal.do")
	public Resp businessTotal () {
		// Per-industry rows from the service are converted into VOs and set as the infos list of
		// the totals VO.
		List<SmdmBusinessBaseInfo> list = this.businessBaseInfoService.selectIndustryTotal();
		List<BusinessBaseInfoVO> vos = new ArrayList<>();
		for (SmdmBusinessBaseInfo info : list) {
			BusinessBaseInfoVO vo = new BusinessBaseInfoVO();
			vo.conversion(info);
			vos.add(vo);
		}
		BusinessTotalVO totalVo = new BusinessTotalVO();
		// The day and week figures come from separate service calls; the hive count comes from
		// findUserHive below and so depends on the session user.
		totalVo.setBusinessInfoAddToDayTotal(this.businessBaseInfoService.listAddBusinessInfoToDay());
		totalVo.setBusinessInfoAddToWeekTotal(this.businessBaseInfoService.listAddBusinessInfoToWeek());
		totalVo.setUserHiveTotal(this.findUserHive());
		totalVo.setInfos(vos);
		return Resp.success(totalVo);
	}

	@ResponseBody
	@CommonController(description = "核心观众人员统计查询")
	@RequestMapping(value = "/businessStaffTotal.do")
	public Resp businessStaffTotal () {
		List<SmdmBusinessStaffBaseinfoTrade> list = this.businessStaffBaseinfoTradeService.selectTradeTotal();
		List<BusinessStaffBaseinfoTradeVO> vos = new ArrayList<>();
		for (SmdmBusinessStaffBaseinfoTrade trade : list) {
			BusinessStaffBaseinfoTradeVO vo = new BusinessStaffBaseinfoTradeVO();
			vo.conversion(trade);
			vos.add(vo);
		}
		BusinessStaffTotalVO totalVo = new BusinessStaffTotalVO();
		// The week figure follows the same null versus STAFF_BASE_INFO pattern as indexTotal,
		// while the day figure has no condition variant.
		totalVo.setBusinessStaffAddToDayTotal(this.businessStaffBaseinfoService.listAddStaffInfoToDay());
		totalVo.setBusinessStaffAddToWeekTotal(this.businessStaffBaseinfoService.listAddStaffInfoToWeekCondition(null));
		totalVo.setTeamAudienceAddToWeekTota(this.businessStaffBaseinfoService.listAddStaffInfoToWeekCondition(AudienceConstant.STAFF_BASE_INFO));
		totalVo.setTrades(vos);
		return Resp.success(totalVo);
	}

	@ResponseBody
	@CommonController(description = "联络中心统计查询")
	@RequestMapping(value = "/contactTotal.do")
	public Resp contactTotal () {
		// 任务明细
		Map<String, Integer> totalMap = this.contactTaskService.selectTaskTotal(this.getSession().getUserId());
		// An empty map yields Resp.success() with no VO at all, rather than a VO of zeros.
		if (CollectionUtils.isEmpty(totalMap)) {
			return Resp.success();
		}
		ContactTaskTotalVO vo = new ContactTaskTotalVO();
		// The four counts are read from the map by fixed key names; any key the map lacks leaves
		// that field null, e.g. a map of only total=10 and doneTotal=4 leaves processTotal and
		// overdueTotal null.
		vo.setTotal(totalMap.get("total"));
		vo.setDoneTotal(totalMap.get("doneTotal"));
		vo.setProcessTotal(totalMap.get("processTotal"));
		vo.setOverdueTotal(totalMap.get("overdueTotal"));
		return Resp.success(vo);
	}

	@ResponseBody
	@CommonController(description = "完成进度图查询")
	@RequestMapping(value = "/doneChart.do")
	public Resp doneChart (SmdmContactTask smdmContactTask) {
		// The user id bound from the request is overwritten, so the chart always covers the
		// session user's tasks.
		smdmContactTask.setUserId(this.getSession().getUserId());
		// 任务明细
		List<SmdmContactTask> taskTotal = this.contactTaskService.selectTaskTotal(smdmContactTask);
		List<ContactTaskVO> vos = new ArrayList<>();
		for (SmdmContactTask task : taskTotal) {
			ContactTaskVO vo = new ContactTaskVO();
			vo.conversion(task);
			// After conversion the begin date is replaced by DateUtil.toDateShort's short form of
			// the entity's date, whatever conversion had set.
			vo.setBeginDate(DateUtil.toDateShort(task.getBeginDate()));
			vos.add(vo);
		}
		return Resp.success(vos);
	}

	/**
	 * Returns only the number of hives for the session user, counting a null list as 0, e.g. 3
	 * hives give 3; it uses the same service call as the hive controller's findUserHive.
	 */
	private Integer findUserHive () {
		Integer userId = this.getSession().getUserId();
		List<SmdmHive> hives = this.hiveService.selectByUserId(userId);
		return hives == null ? 0 : hives.size();
	}
}
