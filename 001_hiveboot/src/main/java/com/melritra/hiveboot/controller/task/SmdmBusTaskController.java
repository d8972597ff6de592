/*
 * Spring MVC controller under /busTask that creates, deletes (singly or in batches), updates,
 * looks up, lists (paged or in full) and changes the status of bus task records. Each write or
 * lookup handler first checks its required request parameters and returns an error Resp with code
 * "500" and that code's configured message when one is missing. Otherwise it hands the work to
 * SmdmBusTaskService and turns the service's boolean into Resp.success() or Resp.failure(). Read
 * handlers convert each SmdmBusTask entity into a BusTaskVO before returning it.
 */
package com.melritra.hiveboot.controller.task;

import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.task.SmdmBusTask;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.task.SmdmBusTaskService;
import com.melritra.hiveboot.vo.task.BusTaskVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
  * @Description: 巴士任务
  */
@Controller
@RequestMapping("/busTask")
public class SmdmBusTaskController extends BaseController {

	@Autowired
	private SmdmBusTaskService busTaskService;

	/**
	 * 新增巴士任务
	 */
	@ResponseBody
	@CommonController(description = "新增巴士任务")
	@RequestMapping(value = "/createTask.do", method = RequestMethod.POST)
	public Resp createTask(SmdmBusTask task) {
		// Name is the only field create checks; the other fields pass to the service as the
		// request bound them.
		if (StringUtil.isEmpty(task.getName())) {
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		// supplementBasic fills the base fields first, and then the number and exhibit name are
		// set to fixed values, replacing anything the request sent for those two fields.
		supplementBasic(task);
		task.setNumber(HiveConstant.NUMBER);
		task.setExhibitName("SIMM机械展");
		boolean result = busTaskService.createTask(task);
		return result ? Resp.success() : Resp.failure();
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
		return busTaskService.removeTask(id) ? Resp.success() : Resp.failure();
	}

	/**
	 * 批量删除任务
	 */
	@ResponseBody
	@CommonController(description = "批量删除任务")
	@RequestMapping(value = "/batchRemoveTask.do", method = RequestMethod.POST)
	public Resp batchRemoveTask(Integer[] ids) {
		// The array is rejected when ArrayUtil reports it empty, so the service is only called
		// with at least one id.
		if (ArrayUtil.isEmpty(ids)) {
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		return busTaskService.batchRemoveTask(ids) ? Resp.success() : Resp.failure();
	}

	/**
	 * 更新巴士任务
	 */
	@ResponseBody
	@CommonController(description = "更新巴士任务")
	@RequestMapping("/modifyTask.do")
	public Resp modifyTask(SmdmBusTask task) {
		// Update needs both the id and the name, but unlike create it leaves the number and
		// exhibit name as the request sent them.
		if (StringUtil.isEmpty(task.getName()) || task.getId() == null) {
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		supplementLastUpdate(task);
		Boolean result = busTaskService.modifyTask(task);
		return result ? Resp.success() : Resp.failure();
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
		// The entity is passed straight to conversion, which copies its fields into the VO
		// returned to the client.
		SmdmBusTask task = busTaskService.findTaskById(id);
		BusTaskVO vo = new BusTaskVO();
		vo.conversion(task);
		return Resp.success(vo);
	}
	/**
	 * 巴士任务列表
	 */
	@ResponseBody
	@CommonController(description = "巴士任务-分页")
	@RequestMapping("/taskListByPage.do")
	public Resp taskListByPage(SmdmBusTask task) {
		// The same bound task object carries both the filter fields and the paging parameters.
		PageData<SmdmBusTask> pageData = busTaskService.selectPageByPageParam(task);

		List<BusTaskVO> vos = new ArrayList<>();
		for (SmdmBusTask dt : pageData.getPageData()) {
			BusTaskVO vo = new BusTaskVO();
			vo.conversion(dt);
			vos.add(vo);
		}
		// PageDataUtil carries the paging data of the entity page over to a new PageData whose
		// content is the converted VO list.
		PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
		return Resp.success(pageDataVo);
	}

	/**
	 * 巴士任务集合
	 */
	@ResponseBody
	@CommonController(description = "巴士任务集合")
	@RequestMapping("/taskList.do")
	public Resp taskList(SmdmBusTask task) {
		// Same conversion as the paged list but over every matching task, with no page wrapper.
		List<SmdmBusTask> list = busTaskService.taskList(task);

		List<BusTaskVO> vos = new ArrayList<>();
		for (SmdmBusTask dt : list) {
			BusTaskVO vo = new BusTaskVO();
			vo.conversion(dt);
			vos.add(vo);
		}
		return Resp.success(vos);
	}


	/**
	 * 跟新巴士任务状态
	 */
	@ResponseBody
	@CommonController(description = "跟新任务状态")
	@RequestMapping("/updateTaskStatus.do")
	public Resp updateTaskStatus(Integer id, Integer taskStatus) {
		// Both the id and the new status must be present before the service is called.
		if (id == null || null == taskStatus) {
			return Resp.error("500", PropertiesUtil.getMessage("500"));
		}
		boolean result = busTaskService.updateTaskStatus(id, taskStatus);
		return result ? Resp.success() : Resp.failure();
	}
}
