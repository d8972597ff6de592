/*
 * Serves the email statistics endpoints under /emailTaskTotal: a per-task summary list, a
 * percentage breakdown across several tasks, paged detail lists of sent, delivered and clicked
 * recipients, and a bulk add of recipients to a favorite. Each handler checks its required request
 * fields and answers with Resp.error("500", ...) when they are missing. It then passes the query
 * to a service and maps the entity rows into VOs. The delivered and clicked details first look up
 * the Webpower template by mailing id and copy its mailing name onto the query object before the
 * log query runs. Handlers share only the injected services, so no call order is needed between
 * them.
 */
package com.melritra.hiveboot.controller.task;

import com.alibaba.dubbo.config.annotation.Reference;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.DateUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.ldcx.SmdmEmailLDCXReport;
import com.melritra.hiveboot.bean.task.SmdmEmailTask;
import com.melritra.hiveboot.bean.task.SmdmEmailWebpowerLog;
import com.melritra.hiveboot.bean.template.email.SmdmEmailTemplateWebpower;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.common.enums.EmailTaskSendStatus;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteService;
import com.melritra.hiveboot.service.task.SmdmEmailLDCXReportService;
import com.melritra.hiveboot.service.task.SmdmEmailTaskService;
import com.melritra.hiveboot.service.task.SmdmEmailWebpowerLogService;
import com.melritra.hiveboot.service.template.email.SmdmEmailLogService;
import com.melritra.hiveboot.service.template.email.SmdmEmailTemplateWebpowerService;
import com.melritra.hiveboot.vo.task.EmailTaskVO;
import com.melritra.hiveboot.vo.task.EmailWebpowerLogVO;
import com.melritra.hiveboot.vo.template.email.MailingStatsSummaryResultVO;
import com.melritra.publicservice.export.WebPowerEmailServiceExport;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Desc 邮件统计总控制层
 */
@Controller
@RequestMapping("/emailTaskTotal")
public class SmdmEmailTaskTotalController extends BaseController {
	private static final Logger log = LoggerFactory.getLogger(SmdmEmailTaskTotalController.class);
	@Autowired
	private SmdmEmailTaskService emailTaskService;
	@Autowired
	private SmdmEmailWebpowerLogService emailWebpowerLogService;
	@Autowired
	private SmdmEmailTemplateWebpowerService smdmEmailTemplateWebpowerService;
	@Autowired
	private SmdmFavoriteService smdmFavoriteService;
	@Autowired
	private SmdmFavoriteBusinessStaffBaseinfoService smdmFavoriteBusinessStaffBaseinfoService;
    @Autowired
    private SmdmEmailLDCXReportService smdmEmailLDCXReportService;
	@Reference
	private WebPowerEmailServiceExport webPowerEmailServiceExport;
	@Autowired
	private SmdmEmailLogService smdmEmailLogService;

	/**
	 * 邮件统计
	 * @param task
	 * @return
	 */
	@ResponseBody
	@CommonController(description = "邮件统计")
	@RequestMapping(value = "/listTaskEmailTotal.do")
	public Resp listTaskEmailTotal(SmdmEmailTask task) {
		// When the service returns no rows, the response is a bare success with no payload rather
		// than an empty list.
		List<SmdmEmailTask> list = this.emailTaskService.listTaskEmailTotal(task);
		if(ArrayUtil.isEmpty(list)){
			return Resp.success();
		}
		List<EmailTaskVO> vos = new ArrayList<>();
		for (SmdmEmailTask dt : list) {
			EmailTaskVO vo = new EmailTaskVO();
			// Each row's status code is turned into a name through EmailTaskSendStatus and its
			// send time goes through DateUtil.toDate before vo.conversion(dt) fills the VO from
			// the entity.
			vo.setSendStatusName(EmailTaskSendStatus.getByStatus(dt.getSendStatus()));
			vo.setSendTime(DateUtil.toDate(dt.getSendTime()));
			vo.conversion(dt);
			vos.add(vo);
		}
		return Resp.success(vos);
	}


    /**
     * 邮件统计百分率
     * @param taskIds 邮件任务id集合
     * @return
     */
    @ResponseBody
    @CommonController(description = "邮件统计——百分率")
    @RequestMapping(value = "/listTaskEmailTotalPercentages.do")
    public Resp listTaskEmailTotalPercentages(Integer[] taskIds) {
		// A missing or empty id array is rejected with the generic 500 message before any
		// counting.
		if(ArrayUtil.isEmpty(taskIds)){
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		// The pattern 0.0% multiplies by 100 and keeps one decimal, e.g. 7 / 300 = 0.0233 formats
		// as 2.3%.
		DecimalFormat df = new DecimalFormat("0.0%");
		int totalSend = 0;
		// One aggregate is built over all the given task ids, and the percentages below are
		// written back into the same VO that holds the raw counts.
		MailingStatsSummaryResultVO vo = smdmEmailLDCXReportService.countEmailTask(Arrays.asList(taskIds));
		totalSend = vo.getTotalSent();
		// Sent, accepted and bounce rates use total sent as the base. The sent rate divides the
		// count by itself, so any nonzero total gives 100.0%. A zero base yields the literal 0.0%
		// instead of formatting 0/0, which as doubles would be NaN.
		vo.setTotalSentPercentages(totalSend==0?"0.0%":df.format((double)totalSend / totalSend));
		vo.setTotalAcceptedPercentages(totalSend==0?"0.0%":df.format((double)vo.getTotalAccepted() / totalSend));
		vo.setHardbouncesPercentages(totalSend==0?"0.0%":df.format((double)vo.getHardbounces() / totalSend));
		vo.setSoftbouncesPercentages(totalSend==0?"0.0%":df.format((double)vo.getSoftbounces() / totalSend));
		// The engagement rates switch their base to total accepted, e.g. 150 accepted and 45
		// unique opens give 30.0%. Zero accepted again gives 0.0%.
		vo.setUniqueOpensPercentages(vo.getTotalAccepted() ==0?"0.0%":df.format((double)vo.getUniqueOpens() / vo.getTotalAccepted()));
		vo.setTotalClickthroughsPercentages(vo.getTotalAccepted() ==0?"0.0%":df.format((double)vo.getTotalClickthroughs() / vo.getTotalAccepted()));
		vo.setUnsubscribersPercentages(vo.getTotalAccepted() ==0?"0.0%": df.format((double)vo.getUnsubscribers() / vo.getTotalAccepted()));
		vo.setSpamcomplaintsPercentages(vo.getTotalAccepted() ==0?"0.0%":df.format((double)vo.getSpamcomplaints() / vo.getTotalAccepted()));
		return Resp.success(vo);
    }

	/**
	 * 邮件发送总数详情
	 * @param smdmEmailLDCXReport
	 * @return
	 */
	@ResponseBody
	@CommonController(description = "邮件发送总数详情")
	@RequestMapping(value = {"/listSendEmailTotal.do"})
	public Resp listSendEmailTotal(SmdmEmailLDCXReport smdmEmailLDCXReport) {
		// Both the task id string and the detail type are required, because the paged query is
		// keyed on the two together.
		if(StringUtils.isEmpty(smdmEmailLDCXReport.getTaskIds())||StringUtils.isEmpty(smdmEmailLDCXReport.getDetialType())){
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		PageData<SmdmAudienceBaseinfo> smdmAudienceBaseinfoPageData=this.smdmEmailLDCXReportService.selectByTaskIdAndDetailTypePage(smdmEmailLDCXReport);
		return Resp.success(smdmAudienceBaseinfoPageData);

	}

	/**
	 * 邮件送达总数详情
	 * @param smdmEmailWebpowerLog
	 * @return
	 */
	@ResponseBody
	@CommonController(description = "邮件送达总数详情")
	@RequestMapping(value = "/listSendToEmailTotal.do")
	public Resp listSendToEmailTotal(SmdmEmailWebpowerLog smdmEmailWebpowerLog) {
		Integer mailingId = smdmEmailWebpowerLog.getMailingId();
		if(mailingId==null){
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
			// The mailing id must match a Webpower template. If none is found, the response is a
			// plain success with no page.
			SmdmEmailTemplateWebpower emailTemplateWebpower = this.smdmEmailTemplateWebpowerService.getByMailingId(mailingId);
			if(emailTemplateWebpower==null){
				return Resp.success();
			}
			// The template's Webpower mailing name is set on the query object before the log
			// service is called, so the query receives it.
			smdmEmailWebpowerLog.setMailingName(emailTemplateWebpower.getWebpowerMailingName());
			// 获取邮件送达总数详情
			PageData<SmdmEmailWebpowerLog> list = this.emailWebpowerLogService.listSendToEmailTotal(smdmEmailWebpowerLog);
			List<EmailWebpowerLogVO> vos = new ArrayList<>();
			EmailWebpowerLogVO vo = null;
			// Inside this loop, the loop variable named log shadows the class logger.
			for (SmdmEmailWebpowerLog log : list.getPageData()) {
				vo = new EmailWebpowerLogVO();
				vo.conversion(log);
				vos.add(vo);
			}
			// The entity page, a fresh PageData and the VO list are handed to PageDataUtil, so the
			// returned page carries VOs in place of entities.
			PageData<?> pageDataVo = PageDataUtil.conversionPageDataVo(list, new PageData<EmailWebpowerLogVO>(), vos);
			return Resp.success(pageDataVo);

	}

	/**
	 * 邮件点击总数详情
	 * @param smdmEmailWebpowerLog
	 * @return
	 */
	@ResponseBody
	@CommonController(description = "邮件点击总数详情")
	@RequestMapping(value = "/listClickEmailTotal.do")
	public Resp listClickEmailTotal(SmdmEmailWebpowerLog smdmEmailWebpowerLog) {
		Integer mailingId = smdmEmailWebpowerLog.getMailingId();
		if(mailingId==null){
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
			// This follows the same flow as the delivered-detail handler, except that the log
			// service is asked for click records.
			SmdmEmailTemplateWebpower emailTemplateWebpower = this.smdmEmailTemplateWebpowerService.getByMailingId(mailingId);
			if(emailTemplateWebpower==null){
				return Resp.success();
			}
			smdmEmailWebpowerLog.setMailingName(emailTemplateWebpower.getWebpowerMailingName());
	     	// 获取邮件点击总数详情
			PageData<SmdmEmailWebpowerLog> list = emailWebpowerLogService.listClickEmailTotal(smdmEmailWebpowerLog);
			List<EmailWebpowerLogVO> vos = new ArrayList<>();
			EmailWebpowerLogVO vo = null;
			for (SmdmEmailWebpowerLog log : list.getPageData()) {
				vo = new EmailWebpowerLogVO();
				vo.conversion(log);
				vos.add(vo);
			}
			PageData<?> pageDataVo = PageDataUtil.conversionPageDataVo(list, new PageData<EmailWebpowerLogVO>(), vos);
			return Resp.success(pageDataVo);

	}

	/**
	 * 邮件发送总数详情全部加入收藏夹，未指定staffInfoIds时按任务和详情类型查询全部
	 * @param smdmEmailLDCXReport
	 * @return
	 */
	@ResponseBody
	@CommonController(description = "邮件发送总数详情全部加入收藏夹")
	@RequestMapping(value = "/listSendEmailTotalToFavorite.do")
	public Resp listSendEmailTotalToFavorite(SmdmEmailLDCXReport smdmEmailLDCXReport,Integer favoriteId,Integer[] staffInfoIds) {
			// There are two sources of staff ids. With no staffInfoIds, every audience row
			// matching the task ids and detail type is added; otherwise exactly the given ids are
			// added. Unlike listSendEmailTotal, the report fields are not checked here.
			UserSession session = getSession();
			List<SmdmAudienceBaseinfo> audienceBaseinfos = new ArrayList<>();
			List<SmdmFavoriteBusinessStaffBaseinfo> favoriteBusinessStaffBaseinfos = new ArrayList<>();
		if(ArrayUtil.isEmpty(staffInfoIds)) {
			audienceBaseinfos =  this.smdmEmailLDCXReportService.selectByTaskIdAndDetailType(smdmEmailLDCXReport);
			for (SmdmAudienceBaseinfo smdmAudienceBaseinfo : audienceBaseinfos) {
				SmdmFavoriteBusinessStaffBaseinfo smdmFavoriteBusinessStaffBaseinfo = new SmdmFavoriteBusinessStaffBaseinfo();
				smdmFavoriteBusinessStaffBaseinfo.setFavoriteId(favoriteId);
				smdmFavoriteBusinessStaffBaseinfo.setBusinessStaffBaseinfoId(smdmAudienceBaseinfo.getId());
				// Each binding gets type 2 and normal status, and supplementBasic is applied with
				// the current session before the binding is queued.
				smdmFavoriteBusinessStaffBaseinfo.setType(2);
				smdmFavoriteBusinessStaffBaseinfo.setStatus(HiveConstant.STATUS_NORMAL);
				supplementBasic(smdmFavoriteBusinessStaffBaseinfo, session);
				favoriteBusinessStaffBaseinfos.add(smdmFavoriteBusinessStaffBaseinfo);
			}
		}else{
			// Ids are taken as given, so a duplicate in the array produces a duplicate binding.
			for (Integer id : staffInfoIds){
				SmdmFavoriteBusinessStaffBaseinfo smdmFavoriteBusinessStaffBaseinfo = new SmdmFavoriteBusinessStaffBaseinfo();
				smdmFavoriteBusinessStaffBaseinfo.setFavoriteId(favoriteId);
				smdmFavoriteBusinessStaffBaseinfo.setBusinessStaffBaseinfoId(id);
				smdmFavoriteBusinessStaffBaseinfo.setType(2);
				smdmFavoriteBusinessStaffBaseinfo.setStatus(HiveConstant.STATUS_NORMAL);
				supplementBasic(smdmFavoriteBusinessStaffBaseinfo, session);
				favoriteBusinessStaffBaseinfos.add(smdmFavoriteBusinessStaffBaseinfo);
		}
		}

		// The bind call runs only when at least one binding was built, so an empty query result
		// writes nothing but still returns success.
		if(ArrayUtil.isNotEmpty(favoriteBusinessStaffBaseinfos)){
			this.smdmFavoriteBusinessStaffBaseinfoService.favoriteStaffInfoBind(favoriteBusinessStaffBaseinfos);
		}
	return Resp.success();
	}

}
