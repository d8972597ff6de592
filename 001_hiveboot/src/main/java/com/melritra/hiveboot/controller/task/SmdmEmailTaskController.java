/*
 * Spring MVC controller under /emailTask that manages email tasks: creation with a unique name,
 * update, deletion, name-availability checks, lookup, paged listing, status changes, manual
 * sending of drafts, a count summary across email, contact and SMS tasks, and two endpoints marked
 * to skip login and security that take a delivery callback and report data. An immediate-send
 * choice becomes a send time of now plus the SENDING status in both create and modify, and
 * sendEmail moves a draft into that state the same way before saving and sending it. Report data
 * is handed to SmdmEmailLDCXReportService on the injected emailTaskReportThreadPool, so that
 * request returns without waiting for processing.
 */
package com.melritra.hiveboot.controller.task;

import com.alibaba.fastjson.JSON;
import com.quavirel.sso.annotation.ExculdeLogin;
import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.DateUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.ldcx.EmailReport;
import com.melritra.hiveboot.bean.task.SmdmEmailTask;
import com.melritra.hiveboot.bean.template.email.SmdmEmailTemplate;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.constant.TaskEmailConstant;
import com.melritra.hiveboot.common.enums.EmailTaskSendStatus;
import com.melritra.hiveboot.common.enums.EmailTaskStatus;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.contact.SmdmContactTaskService;
import com.melritra.hiveboot.service.task.SmdmEmailLDCXReportService;
import com.melritra.hiveboot.service.task.SmdmEmailTaskService;
import com.melritra.hiveboot.service.task.SmdmSmsTaskService;
import com.melritra.hiveboot.service.template.email.SmdmEmailTemplateService;
import com.melritra.hiveboot.vo.task.EmailTaskVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ThreadPoolExecutor;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Title: SmdmEmailTaskController.java
 * @Description: 邮件任务
 */
@Controller
@RequestMapping("/emailTask")
public class SmdmEmailTaskController extends BaseController {

	protected static final Logger logger = LoggerFactory.getLogger(SmdmEmailTaskController.class);

	@Resource
	private SmdmEmailTaskService emailTaskService;

	@Resource
	private SmdmContactTaskService contactTaskService;

	@Resource
	private SmdmEmailTemplateService smdmEmailTemplateService;

	@Resource
	private SmdmSmsTaskService smsTaskService;

	@Resource
	private SmdmEmailLDCXReportService smdmEmailLDCXReportService;

	@Resource
	private ThreadPoolExecutor emailTaskReportThreadPool;

	/**
	 * 新增邮件任务
	 */
	@ResponseBody
	@CommonController(description = "新增邮件任务")
	@RequestMapping(value = "/createTask.do", method = RequestMethod.POST)
	public Resp createTask(SmdmEmailTask task) {
		// sendStatus is required because it is compared below; without this check equals would be
		// called on null.
		if (StringUtil.isEmpty(task.getName()) || task.getSendStatus() == null) {
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		String name = task.getName();
		// Any existing task with the same name blocks creation, whatever its id: if a task named
		// "Spring promo" exists, a second create with that name returns the "name already exists"
		// error.
		List<SmdmEmailTask> list = emailTaskService.findTaskByName(name);

		if (ArrayUtil.isNotEmpty(list)) {
			return Resp.error("500", "任务名称已存在。");
		}
		supplementBasic(task);
		// An immediate send gets sendTime set to now and taskStatus set to SENDING; for any other
		// send status both keep the values the request carried.
		if (task.getSendStatus().equals(EmailTaskSendStatus.IMMEDIATELY_SEND.getStatus())) {
			task.setSendTime(new Date());
			task.setTaskStatus(EmailTaskStatus.SENDING.getStatus());
		}
		// The service also receives the current session, and its string result is returned as the
		// response data.
		String result = emailTaskService.createTask(task, getSession());
		return Resp.success(result);
	}

	/**
	 * 删除任务
	 */
	@ResponseBody
	@CommonController(description = "删除任务")
	@RequestMapping(value = "/removeTask.do", method = RequestMethod.POST)
	public Resp removeTask(Integer id) {
		if (null == id) {
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		return emailTaskService.removeTask(id) ? Resp.success() : Resp.failure();
	}

	/**
	 * 批量删除任务
	 */
	@ResponseBody
	@CommonController(description = "批量删除任务")
	@RequestMapping(value = "/batchRemoveTask.do", method = RequestMethod.POST)
	public Resp batchRemoveTask(Integer[] ids) {
		if (ArrayUtil.isEmpty(ids)) {
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		return emailTaskService.batchRemoveTask(ids) ? Resp.success() : Resp.failure();
	}

	/**
	 * 更新邮件任务
	 */
	@ResponseBody
	@CommonController(description = "更新邮件任务")
	@RequestMapping("/modifyTask.do")
	public Resp modifyTask(SmdmEmailTask task) {
		// Modify does not repeat the name-uniqueness check; that check is offered separately by
		// nameIsExists.do with the task id.
		if (StringUtil.isEmpty(task.getName()) || task.getId() == null) {
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		supplementLastUpdate(task);
		// Here sendStatus is optional, so it is null-checked before the immediate-send comparison.
		if (task.getSendStatus() != null && task.getSendStatus().equals(EmailTaskSendStatus.IMMEDIATELY_SEND.getStatus())) {
			task.setSendTime(new Date());
			task.setTaskStatus(EmailTaskStatus.SENDING.getStatus());
		}
		Boolean result = emailTaskService.modifyTask(task);
		return result ? Resp.success() : Resp.failure();
	}

	/**
	 * 验证任务名称是否重复
	 */
	@ExculdeSecurity
	@ResponseBody
	@CommonController(description = "验证任务名称是否重复")
	@RequestMapping(value = "/nameIsExists.do", method = RequestMethod.POST)
	public Resp mobileIsExists(String name, Integer id) {
		// The response data is true when the name is free. When an id is given that task is
		// excluded, so a task keeping its own name while being edited still gets true.
		if (StringUtil.isBlank(name)) {
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		} else if (null == id) {
			List<SmdmEmailTask> list = emailTaskService.findTaskByName(name);
			return Resp.success(ArrayUtil.isEmpty(list));
		} else {
			List<SmdmEmailTask> list = emailTaskService.findTaskByNameAndNotId(name, id);
			return Resp.success(ArrayUtil.isEmpty(list));
		}
	}

	/**
	 * 根据id查询单条任务
	 */
	@ResponseBody
	@CommonController(description = "根据id查询任务")
	@RequestMapping("/findTaskById.do")
	public Resp findTaskById(Integer id) {
		if (id == null) {
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		SmdmEmailTask task = emailTaskService.findTaskById(id);
		EmailTaskVO vo = new EmailTaskVO();
		// The email subject comes from the task's template; when no template is found the subject
		// is set to null.
		SmdmEmailTemplate smdmEmailTemplate = smdmEmailTemplateService.queryObject(task.getTemplateId());
		vo.setEmailSubject(smdmEmailTemplate == null ? null : smdmEmailTemplate.getSubject());
		vo.conversion(task);
		return Resp.success(vo);
	}

	/**
	 * 邮件任务列表
	 */
	@ResponseBody
	@CommonController(description = "邮件任务-分页")
	@RequestMapping("/taskListByPage.do")
	public Resp taskListByPage(SmdmEmailTask task) {
		// Giving an association type narrows the list to the current session user's tasks by
		// setting userId as a filter.
		if (null != task.getTaskAssociatedType()) {
			task.setUserId(getSession().getUserId());
		}
		PageData<SmdmEmailTask> pageData = emailTaskService.selectPageByPageParam(task);
		List<EmailTaskVO> vos = new ArrayList<>();
		for (SmdmEmailTask dt : pageData.getPageData()) {
			EmailTaskVO vo = new EmailTaskVO();
			// The send status name and the formatted send time are set on the VO before the shared
			// conversion copies the remaining fields.
			vo.setSendStatusName(EmailTaskSendStatus.getByStatus(dt.getSendStatus()));
			vo.setSendTime(DateUtil.toDate(dt.getSendTime()));
			vo.conversion(dt);
			vos.add(vo);
		}
		PageData<EmailTaskVO> pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
		return Resp.success(pageDataVo);
	}

	/**
	 * 跟新任务状态
	 */
	@ResponseBody
	@CommonController(description = "跟新任务状态")
	@RequestMapping("/updateTaskStatus.do")
	public Resp updateTaskStatus(@RequestParam Integer id, @RequestParam Integer taskStatus) {
		// Both parameters are @RequestParam with the default required setting, so Spring rejects a
		// request that lacks either before this method runs.
		boolean result = emailTaskService.updateTaskStatus(id, taskStatus);
		return result ? Resp.success() : Resp.failure();
	}

	/**
	 * 邮件回调
	 */
	@ExculdeLogin
	@ExculdeSecurity
	@ResponseBody
	@CommonController(description = "邮件任务回调url")
	@RequestMapping("/callBackUrl.do")
	public Resp callBackUrl(Integer DMDcid,
							Integer DMDmid,
							Integer nrRecipients,
							Integer nrSent) {
		// The task matched by the mail id DMDmid is moved to TASK_STATUS_3.
		boolean result = emailTaskService.updateTaskStatusByMailId(DMDmid, TaskEmailConstant.TASK_STATUS_3);
		return result ? Resp.success() : Resp.failure();
	}

	/**
	 * 发送邮件
	 */
	@ResponseBody
	@CommonController(description = "发送邮件")
	@RequestMapping("/sendEmail.do")
	public Resp sendEmail(@RequestParam Integer id) {

		SmdmEmailTask smdmEmailTask = emailTaskService.findTaskById(id);

		// Only drafts are sent: the task is saved as an immediate send with status SENDING before
		// sendEmail runs. Any other send status returns success and changes nothing.
		if (smdmEmailTask.getSendStatus().equals(EmailTaskSendStatus.DRAFT.getStatus())) {
			smdmEmailTask.setSendStatus(EmailTaskSendStatus.IMMEDIATELY_SEND.getStatus());
			smdmEmailTask.setSendTime(new Date());
			smdmEmailTask.setTaskStatus(EmailTaskStatus.SENDING.getStatus());
			emailTaskService.modifyTask(smdmEmailTask);
			emailTaskService.sendEmail(smdmEmailTask);
		}

		return Resp.success();
	}

	@ExculdeSecurity
	@ResponseBody
	@CommonController(description = "查询所有邮件-联络任务")
	@RequestMapping("/listEmailTaskTotal.do")
	public Resp listEmailTaskTotal() {

		// Each service supplies its own total, returned in a map under the three fixed keys below.
		Integer emailTasktotal = emailTaskService.listContactTaskTotal();
		Integer contactTasktotal = contactTaskService.listContactTaskTotal();
		Integer smsTasktotal = smsTaskService.listContactTaskTotal();
		Map<String, Integer> map = new HashMap<>();
		map.put("contactTasktotal", contactTasktotal);
		map.put("emailTasktotal", emailTasktotal);
		map.put("smsTasktotal", smsTasktotal);
		return Resp.success(map);

	}

	@ExculdeLogin
	@ExculdeSecurity
	@ResponseBody
	@RequestMapping(value = "/LDCXReportData.do", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
	public String getReportData(@RequestBody EmailReport emailReport) {
		// The incoming report is logged as JSON before any processing.
		logger.info("灵动创新报表数据：{}", JSON.toJSONString(emailReport));
		// runAsync queues processing on the report pool and returns at once; the exceptionally
		// handler logs any exception thrown by the report service.
		CompletableFuture.runAsync(() -> smdmEmailLDCXReportService.receiptEmailReportData(emailReport), emailTaskReportThreadPool).exceptionally(e -> {
			response.setStatus(500);
			logger.error(e.getMessage(), e);
			return null;
		});
		// Status 200 with a null body is set as soon as the work is queued, without waiting for
		// the asynchronous processing.
		response.setStatus(200);
		return null;
	}
}
