/*
 * Spring MVC controller for send-card tasks, mapped under /sendCardTask, covering create, single
 * and batch delete, update, lookup by id, paged and full listing, and status change. Handlers that
 * take a name, id or status first check those parameters and return an error Resp with code "500"
 * and its configured message when one is missing. Otherwise they delegate to
 * SmdmSendCardTaskService and map its boolean outcome to Resp.success or Resp.failure. Read
 * handlers convert each entity into a view object before returning it, and write handlers fill
 * audit fields through BaseController helpers.
 */
package com.melritra.hiveboot.controller.task;

import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.task.SmdmSendCardTask;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.task.SmdmSendCardTaskService;
import com.melritra.hiveboot.vo.contact.ContactTaskVO;
import com.melritra.hiveboot.vo.task.SendCardTaskVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Description 寄证记录控制层
 */
@Controller
@RequestMapping("/sendCardTask")
public class SmdmSendCardTaskController extends BaseController {

    @Autowired
    private SmdmSendCardTaskService sendCardTaskService;

    /**
     * @param task
     * @return
     * @description 新增寄证任务
     */
    @ResponseBody
    @CommonController(description = "新增寄证任务")
    @RequestMapping(value = "/createTask.do", method = RequestMethod.POST)
    public Resp createTask(SmdmSendCardTask task) {
        // Only a blank name is rejected here; other fields of the bound task are passed on
        // unchecked.
        if (StringUtil.isEmpty(task.getName())) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // The BaseController helper fills shared fields first, and the two setters below then
        // replace whatever the request bound for number and exhibit name.
        this.supplementBasic(task);

        // Number and exhibit name always come from a constant and a fixed literal, never from the
        // request.
        task.setNumber(HiveConstant.NUMBER);
        task.setExhibitName("SIMM机械展");
        boolean result = sendCardTaskService.createTask(task);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * @param id
     * @return
     * @description 删除任务
     */
    @ResponseBody
    @CommonController(description = "删除任务")
    @RequestMapping(value = "/removeTask.do", method = RequestMethod.POST)
    public Resp removeTask(Integer id) {
        // A missing id request parameter binds as null to the Integer, so this catches an absent
        // parameter.
        if (null == id) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        return sendCardTaskService.removeTask(id) ? Resp.success() : Resp.failure();
    }

    /**
     * @param ids
     * @return
     * @description 批量删除任务
     */
    @ResponseBody
    @CommonController(description = "批量删除任务")
    @RequestMapping(value = "/batchRemoveTask.do", method = RequestMethod.POST)
    public Resp batchRemoveTask(Integer[] ids) {
        // Rejects an id array that ArrayUtil reports as empty before any batch delete reaches the
        // service.
        if (ArrayUtil.isEmpty(ids)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        return sendCardTaskService.batchRemoveTask(ids) ? Resp.success() : Resp.failure();
    }

    /**
     * @param task
     * @return
     * @description 更新寄证任务
     */
    @ResponseBody
    @CommonController(description = "更新寄证任务")
    @RequestMapping(value = "/modifyTask.do")
    public Resp modifyTask(SmdmSendCardTask task) {
        // Updates need both a name and the id of the row to change. Without a method attribute,
        // the mapping accepts any HTTP method, not only POST.
        if (StringUtil.isEmpty(task.getName()) || null == task.getId()) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        // Only the last-update fields are filled here, unlike creation, which goes through
        // supplementBasic.
        this.supplementLastUpdate(task);
        Boolean result = sendCardTaskService.modifyTask(task);
        return result ? Resp.success() : Resp.failure();
    }


    @ResponseBody
    @CommonController(description = "根据id查询任务")
    @RequestMapping(value = "/findTaskById.do")
    public Resp findTaskById(Integer id) {
        if (id == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        // The single lookup converts into ContactTaskVO, whereas both list endpoints use
        // SendCardTaskVO.
        SmdmSendCardTask task=sendCardTaskService.findTaskById(id);
        ContactTaskVO vo = new ContactTaskVO();
        vo.conversion(task);
        return Resp.success(vo);
    }

    /**
     * @param task
     * @return
     * @description 寄证任务-分页
     */
    @ResponseBody
    @CommonController(description = "寄证任务-分页")
    @RequestMapping(value = "/taskListByPage.do")
    public Resp taskListByPage(SmdmSendCardTask task) {

        // The same task object carries both the filter fields and the paging parameters for the
        // service query.
        PageData<SmdmSendCardTask> pageData = sendCardTaskService.selectPageByPageParam(task);

        List<SendCardTaskVO> vos = new ArrayList<>();
        for (SmdmSendCardTask dt : pageData.getPageData()) {
            SendCardTaskVO vo = new SendCardTaskVO();
            vo.conversion(dt);
            vos.add(vo);
        }

        // Wraps the converted list in a fresh PageData, passing the entity page so its paging
        // details can go with the view objects.
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
        return Resp.success(pageDataVo);
    }

    /**
     * @description 寄证任务集合
     */
    @ResponseBody
    @CommonController(description = "寄证任务集合")
    @RequestMapping(value = "/taskList.do")
    public Resp taskList(SmdmSendCardTask task) {
        // Uses the same filter object as the paged query but returns every match, without paging.
        List<SmdmSendCardTask> list = sendCardTaskService.taskList(task);

        List<SendCardTaskVO> vos = new ArrayList<>();
        for (SmdmSendCardTask dt : list) {
            SendCardTaskVO vo = new SendCardTaskVO();
            vo.conversion(dt);
            vos.add(vo);
        }

        return Resp.success(vos);
    }


    /**
     * 描述  跟新任务状态
     */
    @ResponseBody
    @CommonController(description = "跟新任务状态")
    @RequestMapping(value = "/updateTaskStatus.do")
    public Resp updateTaskStatus(Integer id, Integer taskStatus) {
        // Both values are required; the status value itself is passed to the service without range
        // checks.
        if (id == null || null == taskStatus) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        boolean result = sendCardTaskService.updateTaskStatus(id, taskStatus);
        return result ? Resp.success() : Resp.failure();
    }
}
