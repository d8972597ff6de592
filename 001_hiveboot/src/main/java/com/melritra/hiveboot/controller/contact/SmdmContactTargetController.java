/*
 * Exposes the contact-target endpoints under /contactTarget: create, delete, update, look up by
 * id, list all and list by page, each answering with a Resp body. Deletion and the paged list also
 * ask the task service for the tasks of each target. Deletion is refused while a target still has
 * tasks, and the paged list counts total, complete and incomplete tasks per row. Bad input returns
 * Resp.error with code "500" and the message stored under key "500" before any service call.
 */
package com.melritra.hiveboot.controller.contact;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.DateUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.contact.SmdmContactTarget;
import com.melritra.hiveboot.bean.contact.SmdmContactTask;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.contact.SmdmContactTargetService;
import com.melritra.hiveboot.service.contact.SmdmContactTaskService;
import com.melritra.hiveboot.vo.contact.ContactTargetVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 联络目标
 *
 */
@Controller
@RequestMapping("/contactTarget")
public class SmdmContactTargetController  extends BaseController {

    /**
     * Target persistence service, called by every endpoint in this controller.
     */
    @Autowired
    private SmdmContactTargetService contactTargetService;
    /**
     * Task service, used only through findTaskByTargetId: to block deletion and to count tasks on
     * the paged list.
     */
    @Autowired
    private SmdmContactTaskService contactTaskService;

    @ResponseBody
    @CommonController(description = "新增目标")
    @RequestMapping(value = "/createTarget.do", method = RequestMethod.POST)
    public Resp createTarget(SmdmContactTarget target) {
        // A target without a name is rejected and nothing is stored.
        if (StringUtil.isEmpty(target.getName())){
            return Resp.error("500",PropertiesUtil.getMessage("500"));
        }
        UserSession session = getSession();
        // The session from getSession is passed to the inherited supplementBasic helper before the
        // status is forced.
        supplementBasic(target,session);
        // New targets always start in STATUS_NORMAL, the status findTargetAll filters on, so they
        // show up in that list at once.
        target.setStatus(HiveConstant.STATUS_NORMAL);
        boolean result =  contactTargetService.createTarget(target);
        return result ? Resp.success():Resp.failure();
    }


    @ResponseBody
    @CommonController(description = "删除联络目标")
    @RequestMapping(value = "/removeTarget.do" , method = RequestMethod.POST)
    public Resp removeTarget(Integer[] ids){
        // A missing or empty id array is rejected before any task lookup.
        if (ArrayUtil.isEmpty(ids)){
            return Resp.error("500",PropertiesUtil.getMessage("500"));
        }
        List<Integer> listId= Arrays.asList(ids);
        // Every id is checked before anything is removed, and the first id with tasks ends the
        // whole request with an error. Sending ids 1 and 2 where only 2 has tasks removes neither.
        for (Integer targetId : listId) {
            List<SmdmContactTask> contactTaskList =  contactTaskService.findTaskByTargetId(targetId);
            if (!CollectionUtils.isEmpty(contactTaskList)){
                return Resp.error("500","联络目标下存在任务");
            }
        }
        // removeHive gets the full id list only after every id has passed the task check.
        return contactTargetService.removeHive(listId) ? Resp.success():Resp.failure();
    }


    @ResponseBody
    @CommonController(description = "更新联络目标")
    @RequestMapping(value ="/modifyTarget.do")
    public Resp modifyTarget(SmdmContactTarget target){
        // The update needs the id to pick its row as well as a name. With no method on the
        // mapping, any HTTP method reaches this endpoint.
        if (StringUtil.isEmpty(target.getName()) || target.getId() == null){
            return Resp.error("500",PropertiesUtil.getMessage("500"));
        }
        // Only the last-update fields are filled in here. Status and creation fields keep whatever
        // the request bound.
        supplementLastUpdate(target);
        Boolean result =  contactTargetService.modifyTarget(target);
        return result ? Resp.success():Resp.failure();
    }

    @ResponseBody
    @CommonController(description = "根据id查询目标")
    @RequestMapping(value = "/findTargetById.do", method = RequestMethod.GET)
    public Resp findTargetById(Integer id){
        if (id ==null){
            return Resp.error("500",PropertiesUtil.getMessage("500"));
        }
        SmdmContactTarget target = contactTargetService.findTargetById(id);
        ContactTargetVO vo = new ContactTargetVO();
        vo.conversion(target);
        // This single lookup formats dates with DateUtil.toDate, while the list endpoints use
        // toDateShort.
        vo.setBeginDate(DateUtil.toDate(target.getBeginDate()));
        vo.setEndDate(DateUtil.toDate(target.getEndDate()));
        return Resp.success(vo);
    }

    /**
     * Carries ExculdeSecurity, unlike the other endpoints here, and returns only targets whose
     * status is STATUS_NORMAL.
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "查询所有目标")
    @RequestMapping(value = "/findTargetAll.do", method = RequestMethod.GET)
    public Resp findTargetAll(){
        List<SmdmContactTarget> list = contactTargetService.findTargetByStatus(HiveConstant.STATUS_NORMAL);
        List<ContactTargetVO> vos = new ArrayList<>();
        for (SmdmContactTarget target : list) {
            ContactTargetVO vo = new ContactTargetVO();
            vo.conversion(target);
            vo.setBeginDate(DateUtil.toDateShort(target.getBeginDate()));
            vo.setEndDate(DateUtil.toDateShort(target.getEndDate()));
            vos.add(vo);
        }
        return Resp.success(vos);
    }

    @ResponseBody
    @CommonController(description = "联络目标-分页")
    @RequestMapping("/targetListByPage.do")
    public Resp targetListByPage(SmdmContactTarget target){
        // The query filters and pages by whatever fields the request bound onto the target object.
        PageData<SmdmContactTarget> pageData = contactTargetService.selectPageByPageParam(target);
        List<ContactTargetVO> vos = new ArrayList<>();
        for (SmdmContactTarget dt : pageData.getPageData()) {
            ContactTargetVO vo = new ContactTargetVO();
            vo.conversion(dt);
            vo.setBeginDate(DateUtil.toDateShort(dt.getBeginDate()));
            vo.setEndDate(DateUtil.toDateShort(dt.getEndDate()));
            //任务数
            List<SmdmContactTask> contactTasks = contactTaskService.findTaskByTargetId(dt.getId());
            // Tasks are fetched once per target on the page. An empty result sets all three
            // counters to zero.
            if (ArrayUtil.isEmpty(contactTasks)){
                vo.setTotal(0);
                vo.setCompleteTotal(0);
                vo.setNoCompleteTotal(0);
            }else {
                vo.setTotal(contactTasks.size());
                // Only tasks with taskStatus 3 count as complete. For 5 tasks, 2 of them with
                // status 3, total is 5, complete 2 and incomplete 3.
                List<SmdmContactTask> collect = contactTasks.stream().filter(v -> v.getTaskStatus() == 3).collect(Collectors.toList());
                vo.setCompleteTotal(collect.size());
                vo.setNoCompleteTotal(contactTasks.size() - collect.size());
            }
            vos.add(vo);
        }
        // The service's page and the converted VO rows are combined into a new PageData, which
        // becomes the response body.
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
        return Resp.success(pageDataVo);
    }

}
