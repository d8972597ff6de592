/*
 * Manages contact tasks together with their assigned users, email and SMS template links and pool
 * entries, so that creating, editing and deleting a task keeps those dependent rows in step within
 * one transaction. Create and modify write the task row first, then use its id to attach users and
 * to replace the template links through updateTaskTemplate. Read methods build criteria examples,
 * mostly restricted to normal status, and pass them to the task mapper. selectTaskTotal gathers a
 * user's assigned and created task ids and counts them by progress state, and statisticsByEndDate
 * groups finished tasks by day, week or month.
 */
package com.melritra.hiveboot.service.impl.contact;

import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.DateUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.contact.SmdmContactTarget;
import com.melritra.hiveboot.bean.contact.SmdmContactTask;
import com.melritra.hiveboot.bean.contact.SmdmContactTaskEmailTemplate;
import com.melritra.hiveboot.bean.contact.SmdmContactTaskExample;
import com.melritra.hiveboot.bean.contact.SmdmContactTaskSmsTemplate;
import com.melritra.hiveboot.bean.contact.SmdmContactTaskUser;
import com.melritra.hiveboot.bean.contact.SmdmContactTaskUserExample;
import com.melritra.hiveboot.common.constant.ContactConstant;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.dao.contact.SmdmContactTaskMapper;
import com.melritra.hiveboot.dao.contact.SmdmContactTaskUserMapper;
import com.melritra.hiveboot.service.contact.SmdmContactPoolService;
import com.melritra.hiveboot.service.contact.SmdmContactTargetService;
import com.melritra.hiveboot.service.contact.SmdmContactTaskEmailTemplateService;
import com.melritra.hiveboot.service.contact.SmdmContactTaskService;
import com.melritra.hiveboot.service.contact.SmdmContactTaskSmsTemplateService;
import com.melritra.hiveboot.service.contact.SmdmContactTaskUserService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class SmdmContactTaskServiceImpl implements SmdmContactTaskService {
	@Autowired
	private SmdmContactTaskMapper contactTaskMapper;
	@Autowired
	private SmdmContactPoolService smdmContactPoolService;
	@Autowired
	private SmdmContactTaskUserMapper smdmContactTaskUserMapper;
	@Autowired
	private SmdmContactTargetService smdmContactTargetService;
	@Autowired
	private SmdmContactTaskUserService smdmContactTaskUserService;
	@Autowired
	private SmdmContactTaskEmailTemplateService smdmContactTaskEmailTemplateService;
	@Autowired
	private SmdmContactTaskSmsTemplateService smdmContactTaskSmsTemplateService;
	/**
	 * Same service type as smdmContactTaskUserService; selectTaskTotal goes through this reference
	 * and the other methods use the first one.
	 */
	@Autowired
	private SmdmContactTaskUserService contactTaskUserService;

	/**
	 * 创建任务
	 */
	@Override
	@Transactional
	public Boolean createTask(SmdmContactTask task, List<SmdmContactTaskUser> list,
			List<SmdmContactTaskEmailTemplate> taskEmailList, List<SmdmContactTaskSmsTemplate> taskSmsList) {
		// Copies the target's name, exhibit name and number onto the task before the insert; when
		// no target matches, those fields keep whatever the caller set.
		SmdmContactTarget smdmContactTarget = smdmContactTargetService.findTargetById(task.getTargetId());
		if (null != smdmContactTarget) {
			task.setTargetName(smdmContactTarget.getName());
			task.setExhibitName(smdmContactTarget.getExhibitName());
			task.setNumber(smdmContactTarget.getNumber());
		}
		// The user rows and template links below take task.getId() read after this insert, so the
		// insert must stay first; the returned flag reflects only this insert, not the child
		// writes.
		int count = contactTaskMapper.insertSelective(task);
		//创建指定人员
		if (!ArrayUtil.isEmpty(list)) {
			for (SmdmContactTaskUser user : list) {
				// Each assigned user is bound to this task before the batch insert.
				user.setTaskId(task.getId());
			}
			smdmContactTaskUserService.batchInsert(list);
		}
		//更新邮件和短信模板
		updateTaskTemplate(task, taskEmailList, taskSmsList);
		if (count > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 批量删除任务信息
	 */
	@Override
	@Transactional
	public boolean removeTask(List<Integer> taskIds) {
		SmdmContactTaskExample example = new SmdmContactTaskExample();
		SmdmContactTaskExample.Criteria createCriteria = example.createCriteria();
		createCriteria.andIdIn(taskIds);
		// Pool entries, template links and user assignments are deleted even when no task row
		// matched, and the result is true only if at least one task row went. Under
		// @Transactional, a runtime exception in any step rolls all of them back.
		int count = contactTaskMapper.deleteByExample(example);
		for (Integer taskId : taskIds) {
			// Pool entries are removed one task at a time, so n ids cause n service calls.
			smdmContactPoolService.deleteByTaskId(taskId);
		}
		smdmContactTaskEmailTemplateService.deleteByTaskIds(taskIds);
		smdmContactTaskSmsTemplateService.deleteByTaskIds(taskIds);
		smdmContactTaskUserService.deleteByTaskIds(taskIds);
		if (count > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 修改任务
	 */
	@Override
	@Transactional
	public Boolean modifyTask(SmdmContactTask task, List<SmdmContactTaskUser> createList, List<Integer> revomeUserIds,
			List<SmdmContactTaskEmailTemplate> taskEmailList, List<SmdmContactTaskSmsTemplate> taskSmsList) {
		// The selective update leaves null task fields unchanged. createList and revomeUserIds are
		// dereferenced without null checks, so callers must pass lists, empty when nothing
		// changes.
		int count = contactTaskMapper.updateByPrimaryKeySelective(task);
		//删除任务人员的信息
		if (!revomeUserIds.isEmpty()) {
			// Removal runs before insertion, so a user id present in both lists ends up assigned.
			removeTaskUser(task.getId(), revomeUserIds);
		}
		//创建任务人员信息
		if (!createList.isEmpty()) {
			// createTaskUser inserts the rows as given and does not set taskId, so entries in
			// createList must already carry it.
			createTaskUser(createList);
		}
		//更新邮件和短信模板
		updateTaskTemplate(task, taskEmailList, taskSmsList);
		if (count > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Replaces rather than merges the template links of one task. All existing SMS and email links
	 * for the task id are deleted first, then each supplied list is stamped with the task id and
	 * bulk inserted. A list skipped by the emptiness check therefore leaves the task with no
	 * templates of that kind.
	 */
	private void updateTaskTemplate(SmdmContactTask task, List<SmdmContactTaskEmailTemplate> taskEmailList,
			List<SmdmContactTaskSmsTemplate> taskSmsList) {
		List<Integer> taskIds = new ArrayList<>();
		taskIds.add(task.getId());
		smdmContactTaskSmsTemplateService.deleteByTaskIds(taskIds);
		smdmContactTaskEmailTemplateService.deleteByTaskIds(taskIds);
		if (!ArrayUtil.isEmpty(taskEmailList)) {
			for (SmdmContactTaskEmailTemplate email : taskEmailList) {
				email.setTaskId(task.getId());
			}
			smdmContactTaskEmailTemplateService.batchInsert(taskEmailList);
		}
		if (!ArrayUtil.isEmpty(taskSmsList)) {
			for (SmdmContactTaskSmsTemplate sms : taskSmsList) {
				sms.setTaskId(task.getId());
			}
			smdmContactTaskSmsTemplateService.batchInsert(taskSmsList);
		}
	}

	/**
	 * 移除任务指定人员
	 */
	public Boolean removeTaskUser(Integer taskId, List<Integer> userIds) {
		SmdmContactTaskUserExample example = new SmdmContactTaskUserExample();
		SmdmContactTaskUserExample.Criteria criteria = example.createCriteria();
		criteria.andTaskIdEqualTo(taskId);
		criteria.andUserIdIn(userIds);
		// Only rows that match both this task and one of the user ids are deleted; other tasks
		// keep the same users.
		return smdmContactTaskUserMapper.deleteByExample(example) > 0 ? Boolean.TRUE : Boolean.FALSE;
	}

	/**
	 * 新增指定人员
	 */
	public Boolean createTaskUser(List<SmdmContactTaskUser> taskUsers) {
		// An empty or null list counts as success and returns TRUE without touching the mapper.
		if (taskUsers == null || taskUsers.isEmpty()) {
			return Boolean.TRUE;
		}
		return smdmContactTaskUserMapper.batchInsert(taskUsers) > 0 ? Boolean.TRUE : Boolean.FALSE;
	}

	/**
	 * 根据接触模式查找任务信息
	 */
	@Override
	public List<SmdmContactTask> findTaskByStatus(String mode) {
		SmdmContactTaskExample example = new SmdmContactTaskExample();
		SmdmContactTaskExample.Criteria createCriteria = example.createCriteria();
		// Only normal-status tasks are returned; a blank mode drops the mode filter, and results
		// come newest id first.
		createCriteria.andStatusEqualTo(HiveConstant.STATUS_NORMAL);
		if (StringUtil.isNotBlank(mode)) {
			createCriteria.andModeEqualTo(mode);
		}
		example.setOrderByClause("id desc");
		return contactTaskMapper.selectByExample(example);
	}

	/**
	 * 根据ID查找任务
	 */
	@Override
	public SmdmContactTask findTaskById(Integer id) {
		return contactTaskMapper.selectByPrimaryKey(id);
	}

	/**
	 * 分页
	 */
	@Override
	public PageData<SmdmContactTask> selectPageByPageParam(SmdmContactTask task) {
		// The task's pageNum and pageSize seed the PageParam; dataTotal is read only after the
		// mapper query, so that call has to come first.
		PageParam<SmdmContactTask> pageParam = new PageParam<>(task, task.getPageNum(), task.getPageSize());
		List<SmdmContactTask> list = contactTaskMapper.selectPageByPageParam(pageParam);
		return new PageData<SmdmContactTask>(pageParam.getPageNo().intValue(), pageParam.getPageSize().intValue(),
				pageParam.getDataTotal().intValue(), list);
	}

	/**
	 * 根据目标Id查找任务
	 */
	@Override
	public List<SmdmContactTask> findTaskByTargetId(Integer targetId) {
		SmdmContactTaskExample example = new SmdmContactTaskExample();
		SmdmContactTaskExample.Criteria createCriteria = example.createCriteria();
		createCriteria.andStatusEqualTo(HiveConstant.STATUS_NORMAL);
		createCriteria.andTargetIdEqualTo(targetId);
		return contactTaskMapper.selectByExample(example);
	}

	/**
	 * 根据触达目标修改任务信息
	 */
	@Override
	public void updateTaskByTarget(SmdmContactTarget target) {
		contactTaskMapper.updateTaskByTarget(target);
	}

	/**
	 * 统计触达目标下触达任务数量
	 */
	@Override
	public List<SmdmContactTask> findTaskTotleByTargetId(Integer targetId) {
		return contactTaskMapper.findTaskTotleByTargetId(targetId);
	}

	/**
	 * 修改任务状态信息
	 */
	@Override
	public Boolean modifyTaskStatus(SmdmContactTask smdmContactTask) {
		// updateByPrimaryKey is the non-selective form and writes every column from the object,
		// nulls included, so the caller must pass a fully populated task, not just the new status.
		int i = contactTaskMapper.updateByPrimaryKey(smdmContactTask);
		return i > 0;
	}

	/**
	 * 查询各项任务总数
	 */
	@Override
	public Map<String, Integer> selectTaskTotal(Integer userId) {
		// Combines tasks the user is assigned to with tasks the user created; a task in both
		// appears twice, which the IN condition tolerates. When there are no ids at all, the
		// method returns null rather than a map of zeros.
		List<Integer> taskIds = contactTaskUserService.findTaskIdByUserId(userId);
		List<Integer> ids = findTaskIdByCreateBy(userId);
		taskIds.addAll(ids);
		if (CollectionUtils.isEmpty(taskIds)) {
			return null;
		}
		SmdmContactTaskExample example = new SmdmContactTaskExample();
		SmdmContactTaskExample.Criteria createCriteria = example.createCriteria();
		createCriteria.andStatusEqualTo(HiveConstant.STATUS_NORMAL);
		createCriteria.andIdIn(taskIds);
		//总任务
		int total = contactTaskMapper.countByExample(example);
		//进行中
		createCriteria.andTaskStatusEqualTo(ContactConstant.TASK_STATUS_PROCESS);
		// This count reuses the total example with the in-progress status added, so it must run
		// after total; swapping the order would make total count only in-progress tasks.
		int processTotal = contactTaskMapper.countByExample(example);
		//已完成
		SmdmContactTaskExample doneExample = new SmdmContactTaskExample();
		SmdmContactTaskExample.Criteria doneCriteria = doneExample.createCriteria();
		doneCriteria.andIdIn(taskIds);
		doneCriteria.andStatusEqualTo(HiveConstant.STATUS_NORMAL);
		doneCriteria.andTaskStatusEqualTo(ContactConstant.TASK_STATUS_DONE);
		int doneTotal = contactTaskMapper.countByExample(doneExample);
		//逾期
		SmdmContactTaskExample overdueExample = new SmdmContactTaskExample();
		SmdmContactTaskExample.Criteria overdueCriteria = overdueExample.createCriteria();
		overdueCriteria.andIdIn(taskIds);
		// Overdue means a task status from TASK_STATUS_PROCESS to TASK_STATUS_STOP inclusive and
		// an end date earlier than the current moment.
		overdueCriteria.andTaskStatusGreaterThanOrEqualTo(ContactConstant.TASK_STATUS_PROCESS);
		overdueCriteria.andTaskStatusLessThanOrEqualTo(ContactConstant.TASK_STATUS_STOP);
		overdueCriteria.andEndDateLessThan(new Date());
		int overdueTotal = contactTaskMapper.countByExample(overdueExample);
		Map<String, Integer> resultMap = new HashMap<>();
		resultMap.put("total", total);
		resultMap.put("doneTotal", doneTotal);
		resultMap.put("processTotal", processTotal);
		resultMap.put("overdueTotal", overdueTotal);
		return resultMap;
	}

	/**
	 * 查找用户创建的任务ID
	 */
	private List<Integer> findTaskIdByCreateBy(Integer userId) {
		SmdmContactTaskExample example = new SmdmContactTaskExample();
		SmdmContactTaskExample.Criteria criteria = example.createCriteria();
		// createBy is matched by prefix: user 12 gives the pattern 12-%, which matches 12-anything
		// but not 123-anything.
		criteria.andCreateByLike(userId.toString() + "-%");
		criteria.andStatusEqualTo(HiveConstant.STATUS_NORMAL);
		List<SmdmContactTask> tasks = contactTaskMapper.selectByExample(example);
		List<Integer> ids = tasks.stream().map(SmdmContactTask::getId).collect(Collectors.toList());
		return ids;
	}

	/**
	 * 按照结束时间统计
	 */
	@Override
	public List<SmdmContactTask> statisticsByEndDate(String mode) {
		List<SmdmContactTask> list = new ArrayList<>();
		SmdmContactTask task = new SmdmContactTask();
		// Each mode sets a date-format pattern, a pageSize of 7, 4 or 12 and the done status, then
		// asks the mapper to group by end date. A mode other than D, W or M returns an empty list,
		// and a null mode throws NullPointerException from the string switch.
		switch (mode) {
		case "D":
			task.setFormat("%Y-%m-%d");
			task.setPageSize(7);
			task.setTaskStatus(ContactConstant.TASK_STATUS_DONE);
			list = contactTaskMapper.statisticsByEndDate(task);
			break;
		case "W":
			task.setFormat("%Y-%u");
			task.setPageSize(4);
			task.setTaskStatus(ContactConstant.TASK_STATUS_DONE);
			list = contactTaskMapper.statisticsByEndDate(task);
			for (SmdmContactTask ct : list) {
				// Week buckets come back as year-week text, and each is replaced in place by the
				// result of DateUtil.getDateByWeekCount.
				ct.setEndDateText(DateUtil.getDateByWeekCount(ct.getEndDateText()));
			}
			break;
		case "M":
			task.setFormat("%Y-%m");
			task.setPageSize(12);
			task.setTaskStatus(ContactConstant.TASK_STATUS_DONE);
			list = contactTaskMapper.statisticsByEndDate(task);
			break;
		default:
			break;
		}
		return list;
	}

	@Override
	public Integer selectCount(Integer number) {
		SmdmContactTaskExample example = new SmdmContactTaskExample();
		SmdmContactTaskExample.Criteria createCriteria = example.createCriteria();
		// A null number applies no condition, so every task row is counted whatever its status.
		if (number != null) {
			createCriteria.andNumberEqualTo(number);
		}
		return contactTaskMapper.countByExample(example);
	}

	@Override
	@Transactional
	public Boolean modifyTaskUser(Integer taskId, List<SmdmContactTaskUser> createList, List<Integer> revomeUserIds) {
		//删除任务人员的信息
		if (!revomeUserIds.isEmpty()) {
			removeTaskUser(taskId, revomeUserIds);
		}
		//创建任务人员信息
		if (!createList.isEmpty()) {
			createTaskUser(createList);
		}
		return true;
	}

	@Override
	public List<SmdmContactTask> selectTaskTotal(SmdmContactTask smdmContactTask) {
		return contactTaskMapper.selectTaskTotal(smdmContactTask);
	}

	@Override
	public List<SmdmContactTask> findByENameAndYear(String exhibitName, Integer year) {
		SmdmContactTaskExample example = new SmdmContactTaskExample();
		SmdmContactTaskExample.Criteria criteria = example.createCriteria();
		// A blank exhibit name or a null year drops that condition; with neither given, every task
		// is returned.
		if (StringUtil.isNotBlank(exhibitName)) {
			criteria.andExhibitNameEqualTo(exhibitName);
		}
		if (year != null) {
			criteria.andYearEqualTo(year);
		}
		return contactTaskMapper.selectByExample(example);
	}

	@Override
	public List<SmdmContactTask> findByNumber(Integer number) {
		SmdmContactTaskExample example = new SmdmContactTaskExample();
		SmdmContactTaskExample.Criteria criteria = example.createCriteria();
		criteria.andNumberEqualTo(number);
		return contactTaskMapper.selectByExample(example);
	}

	/**
	 * 统计所有任务总数
	 */
	@Override
	public Integer listContactTaskTotal() {
		SmdmContactTaskExample example = new SmdmContactTaskExample();
		SmdmContactTaskExample.Criteria criteria = example.createCriteria();
		criteria.andStatusEqualTo(HiveConstant.STATUS_NORMAL);
		// Counts normal-status tasks by loading every matching row and taking the list size rather
		// than running a count query.
		List<SmdmContactTask> list = contactTaskMapper.selectByExample(example);
		return list.size();
	}
}
