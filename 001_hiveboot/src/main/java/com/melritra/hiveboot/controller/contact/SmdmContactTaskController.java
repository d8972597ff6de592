/*
 * Exposes the HTTP endpoints under /contactTask that create, update, delete, query and page
 * contact tasks, and that link staff users and SMS or email templates to a task. Request
 * parameters bind into SmdmContactTask. Comma-separated id strings on the task, or passed beside
 * it, are split into child rows (task users, email templates, SMS templates). Each child row is
 * stamped through supplementBasic with the caller's session and handed to SmdmContactTaskService
 * together with the task. Read endpoints convert entities to ContactTaskVO, reformat dates to the
 * short form and rebuild template id strings from the two template services. Several endpoints
 * reject a missing required parameter with Resp.error("500", ...) before touching any service.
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
import com.melritra.hiveboot.bean.contact.SmdmContactTask;
import com.melritra.hiveboot.bean.contact.SmdmContactTaskEmailTemplate;
import com.melritra.hiveboot.bean.contact.SmdmContactTaskSmsTemplate;
import com.melritra.hiveboot.bean.contact.SmdmContactTaskUser;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.contact.SmdmContactTaskEmailTemplateService;
import com.melritra.hiveboot.service.contact.SmdmContactTaskService;
import com.melritra.hiveboot.service.contact.SmdmContactTaskSmsTemplateService;
import com.melritra.hiveboot.service.contact.SmdmContactTaskUserService;
import com.melritra.hiveboot.vo.contact.ContactTaskTotalVO;
import com.melritra.hiveboot.vo.contact.ContactTaskVO;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @desc   客户联络任务表Controller
 */
@Controller
@RequestMapping("/contactTask")
public class SmdmContactTaskController extends BaseController {

    /**
     * Task status value 3. In taskListByPage a task with this status is never flagged as expired.
     * In modifyTaskStatus, setting this status also sets the end date to the current time.
     */
    private static Integer TASK_STATUS_3 = 3;

    @Autowired
    private SmdmContactTaskService contactTaskService;

    @Autowired
    private SmdmContactTaskUserService contactTaskUserService;

    @Autowired
    private SmdmContactTaskSmsTemplateService smdmContactTaskSmsTemplateService;

    @Autowired
    private SmdmContactTaskEmailTemplateService smdmContactTaskEmailTemplateService;


    /**
     * 新增任务
     */
    @ResponseBody
    @CommonController(description = "新增任务")
    @RequestMapping(value = "/createTask.do", method = RequestMethod.POST)
    public Resp createTask(SmdmContactTask task){
        // The name is the only field checked before insert, and the check runs before the session
        // is read, so a blank name fails without building any child rows.
        if(StringUtil.isEmpty(task.getName())){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        UserSession session = getSession();
        // The same session is passed to supplementBasic for the task and for every child row built
        // by the three install methods below.
        supplementBasic(task, session);
        task.setStatus(HiveConstant.STATUS_NORMAL);
        // Each install method returns an empty list when its id string is blank, so a task can be
        // created with no users and no templates.
        List<SmdmContactTaskUser> taskUserList = installTaskUser(task, session);
        List<SmdmContactTaskEmailTemplate> taskEmailList = installTaskEmail(task, session);
        List<SmdmContactTaskSmsTemplate> taskSmsList = installTaskSms(task,session);
        // The task and all three child lists reach the service in one call; its boolean result is
        // mapped to success or failure.
        boolean result = contactTaskService.createTask(task, taskUserList, taskEmailList, taskSmsList);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     *
     * @Description 封装成员数据
     */
    private List<SmdmContactTaskUser> installTaskUser(SmdmContactTask task,UserSession session) {
        // 联络人员Ids
        String userIds = task.getCreateUserIds();
        // Rows built here get no taskId. createTask hands them to the service alongside the task
        // instead.
        List<SmdmContactTaskUser> list = new ArrayList<>();
        if(StringUtil.isNotBlank(userIds)){
            // The string is passed through StringUtil.abandonStartEndStr with "," before
            // splitting. Each piece must parse as an integer: for "3,7" two rows are built, with
            // userId 3 and 7, while an empty piece such as the middle of "3,,7" makes
            // Integer.valueOf throw NumberFormatException.
            userIds = StringUtil.abandonStartEndStr(userIds, ",");
            String [] split = userIds.split(",");
            for (String str : split) {
                SmdmContactTaskUser smdmContactTaskUser = new SmdmContactTaskUser();
                smdmContactTaskUser.setUserId(Integer.valueOf(str));
                smdmContactTaskUser.setStatus(HiveConstant.STATUS_NORMAL);
                supplementBasic(smdmContactTaskUser,session);
                list.add(smdmContactTaskUser);
            }
        }
        return list;
    }

    /**
     *
     * @Description 封装邮件模板id数据
     */
    private List<SmdmContactTaskEmailTemplate> installTaskEmail(SmdmContactTask task,UserSession session) {
        // Same split-and-build pattern as installTaskUser, applied to the task's email template
        // ids. Each piece becomes one row with a templateId, normal status and session fields.
        String emailTemplateIds = task.getEmailTemplateIds();
        List<SmdmContactTaskEmailTemplate> list = new ArrayList<>();
        if(StringUtil.isNotBlank(emailTemplateIds)){
            emailTemplateIds = StringUtil.abandonStartEndStr(emailTemplateIds, ",");
            String [] split = emailTemplateIds.split(",");
            for (String str : split) {
                SmdmContactTaskEmailTemplate smdmContactTaskEmailTemplate = new SmdmContactTaskEmailTemplate();
                smdmContactTaskEmailTemplate.setTemplateId(Integer.valueOf(str));
                smdmContactTaskEmailTemplate.setStatus(HiveConstant.STATUS_NORMAL);
                supplementBasic(smdmContactTaskEmailTemplate,session);
                list.add(smdmContactTaskEmailTemplate);
            }
        }
        return list;
    }

    /**
     *
     * @Description 封装短信模板id数据
     */
    private List<SmdmContactTaskSmsTemplate> installTaskSms(SmdmContactTask task,UserSession session) {
        // 短信模板Ids
        String smsTemplateIds = task.getSmsTemplateIds();
        // Same pattern again for SMS template ids. A blank string yields an empty list, not null.
        List<SmdmContactTaskSmsTemplate> list = new ArrayList<>();
        if(StringUtil.isNotBlank(smsTemplateIds)){
            smsTemplateIds = StringUtil.abandonStartEndStr(smsTemplateIds, ",");
            String [] split = smsTemplateIds.split(",");
            for (String str : split) {
                SmdmContactTaskSmsTemplate smdmContactTaskSmsTemplate = new SmdmContactTaskSmsTemplate();
                smdmContactTaskSmsTemplate.setTemplateId(Integer.valueOf(str));
                smdmContactTaskSmsTemplate.setStatus(HiveConstant.STATUS_NORMAL);
                supplementBasic(smdmContactTaskSmsTemplate,session);
                list.add(smdmContactTaskSmsTemplate);
            }
        }
        return list;
    }

    /**
     * 删除任务
     */
    @ResponseBody
    @CommonController(description = "删除任务")
    @RequestMapping(value = "/removeTask.do", method = RequestMethod.POST)
    public Resp removeTask(Integer[] ids){
        // Rejects both a null array and a zero-length array.
        if(ArrayUtil.isEmpty(ids)){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // Arrays.asList wraps the bound array as a fixed-size list of task ids.
        List<Integer> listId = Arrays.asList(ids);
        return contactTaskService.removeTask(listId) ? Resp.success() : Resp.failure();
    }

    /**
     * 更新联络任务
     */
    @ResponseBody
    @CommonController(description = "更新联络任务")
    @RequestMapping("/modifyTask.do")
    public Resp modifyTask(SmdmContactTask task, String removeUserIds, String createUserIds){
        // An update needs both a name and the id of the existing task.
        if(StringUtil.isEmpty(task.getName()) || task.getId() == null){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // Added user ids become full rows that carry this task's id, while removed ids stay plain
        // integers for the service to match against.
        List<SmdmContactTaskUser> assembleCreateList = assembleCreateList(createUserIds, task.getId());
        List<Integer> assembleRemoveList = assembleRemoveList(removeUserIds);
        // Only supplementLastUpdate is applied to the task itself here; createTask applies
        // supplementBasic instead.
        supplementLastUpdate(task);
        UserSession session = getSession();
        // Template lists are rebuilt from the id strings on the bound task. If a string is blank,
        // an empty list is passed to modifyTask.
        List<SmdmContactTaskEmailTemplate> taskEmailList = installTaskEmail(task, session);
        List<SmdmContactTaskSmsTemplate> taskSmsList = installTaskSms(task,session);
        Boolean result = contactTaskService.modifyTask(task, assembleCreateList, assembleRemoveList,taskEmailList,taskSmsList);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 更新联络任务联络人
     */
    @ResponseBody
    @CommonController(description = "更新联络任务联络人")
    @RequestMapping("/modifyTaskUser.do")
    public Resp modifyTaskUser(Integer taskId,String removeUserIds, String createUserIds ){
        // Only taskId is required. Both id strings may be blank, which gives two empty lists.
        if(taskId == null ){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        List<SmdmContactTaskUser> assembleCreateList = assembleCreateList(createUserIds, taskId);
        List<Integer> assembleRemoveList = assembleRemoveList(removeUserIds);
        Boolean result = contactTaskService.modifyTaskUser(taskId, assembleCreateList, assembleRemoveList);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * Turns a comma-separated id string into integers; for example "4,9" gives [4, 9].
     */
    private List<Integer> assembleRemoveList(String removeUserIds) {
        List<Integer> removeListInt = new ArrayList<>();
        removeUserIds = StringUtil.abandonStartEndStr(removeUserIds, ",");
        // The blank check runs after abandonStartEndStr, so a string left blank by it returns an
        // empty list rather than null.
        if(StringUtil.isBlank(removeUserIds)){return removeListInt;}
        List<String> removeList =  Arrays.asList(removeUserIds.split(","));
        for (String userId : removeList) {
            // Integer.parseInt throws NumberFormatException on any non-numeric piece, and the
            // exception ends the request.
            removeListInt.add(Integer.parseInt(userId));
        }
        return removeListInt;
    }

    /**
     * Builds new task-user rows for an existing task, for example "4,9" with taskId 12 gives two
     * rows (12,4) and (12,9).
     */
    private List<SmdmContactTaskUser> assembleCreateList(String createUserIds, Integer taskId) {
        List<SmdmContactTaskUser> list = new ArrayList<>();
        // The session is read once and shared by every row built in the loop.
        UserSession session = getSession();
        createUserIds = StringUtil.abandonStartEndStr(createUserIds, ",");
        if(StringUtil.isBlank(createUserIds)){return list;}
        List<String> createList =  Arrays.asList(createUserIds.split(","));
        for (String userId : createList) {
            SmdmContactTaskUser smdmContactTaskUser = new SmdmContactTaskUser();
            // Unlike installTaskUser, rows here carry the task id because the task already exists.
            smdmContactTaskUser.setTaskId(taskId);
            smdmContactTaskUser.setUserId(Integer.parseInt(userId));
            smdmContactTaskUser.setStatus(HiveConstant.STATUS_NORMAL);
            supplementBasic(smdmContactTaskUser,session);
            list.add(smdmContactTaskUser);
        }
        return list;
     }


    /**
     * 根据id查询任务
     */
    @ResponseBody
    @CommonController(description = "根据id查询任务")
    @RequestMapping("/findTaskById.do")
    public Resp findTaskById(Integer id){
        if(id == null){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // The task comes from the service, and the template id strings come from separate lookups
        // by the same id.
        SmdmContactTask task = contactTaskService.findTaskById(id);
        ContactTaskVO vo = new ContactTaskVO();
        vo.setSmsTemplateIds(installSmsTemplateIds(id));
        vo.setEmailTemplateIds(installEmailTemplateIds(id));
        // vo.conversion(task) runs after the two template strings have been set on the VO.
        vo.conversion(task);
        return Resp.success(vo);
    }

    /**
     * @Description 查询所有任务
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "查询所有任务")
    @RequestMapping("/findTaskAll.do")
    public Resp findTaskAll(String mode){
        // The mode value is passed unchanged as the status filter; no null check is made.
        List<SmdmContactTask> list = contactTaskService.findTaskByStatus(mode);
        List<ContactTaskVO> vos = new ArrayList<>();
        for (SmdmContactTask task : list) {
            ContactTaskVO vo = new ContactTaskVO();
            vo.conversion(task);
            // Both dates are set after conversion, so the short-format strings replace whatever
            // conversion placed in these fields.
            vo.setBeginDate(DateUtil.toDateShort(task.getBeginDate()));
            vo.setEndDate(DateUtil.toDateShort(task.getEndDate()));
            vos.add(vo);
        }
        return Resp.success(vos);
    }

    /**
     * @Description 查询目标下的任务
     */
    @ResponseBody
    @CommonController(description = "查询目标下的任务")
    @RequestMapping("/findTaskByTargetId.do")
    public Resp findTaskByTargetId(Integer targetId){
        if(targetId == null){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // Each returned task is converted exactly as in findTaskAll; no template ids are added.
        List<SmdmContactTask> list = contactTaskService.findTaskByTargetId(targetId);
        List<ContactTaskVO> vos = new ArrayList<>();
        for (SmdmContactTask task : list) {
            ContactTaskVO vo = new ContactTaskVO();
            vo.conversion(task);
            vo.setBeginDate(DateUtil.toDateShort(task.getBeginDate()));
            vo.setEndDate(DateUtil.toDateShort(task.getEndDate()));
            vos.add(vo);
        }
        return Resp.success(vos);
    }

    /**
     * @Description 查询所有联络任务
     */
    @ResponseBody
    @CommonController(description = "查询所有联络任务")
    @RequestMapping("/listContactTaskTotal.do")
    public Resp listContactTaskTotal(){
        // Returns the single integer count from the service inside a success response.
        Integer total = contactTaskService.listContactTaskTotal();
        return Resp.success(total);
    }


    /**
     * Pages tasks by the filter fields bound into task and enriches each row with template ids,
     * short dates, an expiry flag and a completion percentage.
     */
    @ResponseBody
    @CommonController(description = "联络任务-分页")
    @RequestMapping("/taskListByPage.do")
    public Resp taskListByPage(SmdmContactTask task){
        Date endDate = task.getEndDate();
        // Only a non-null end date is passed through DateUtil.to24Hour before filtering.
        if (endDate != null) {
            endDate = DateUtil.to24Hour(endDate);
            task.setEndDate(endDate);
        }
        // When an association type is given, the query is narrowed to the current session user's
        // id.
        if (null != task.getTaskAssociatedType()){
            task.setUserId(getSession().getUserId());
        }
        PageData<SmdmContactTask> pageData = contactTaskService.selectPageByPageParam(task);
        List<ContactTaskVO> vos = new ArrayList<>();
        for (SmdmContactTask dt : pageData.getPageData()) {
            ContactTaskVO vo = new ContactTaskVO();
            vo.conversion(dt);
            // Each row triggers two extra service queries, one for SMS template ids and one for
            // email template ids.
            vo.setSmsTemplateIds(installSmsTemplateIds(dt.getId()));
            vo.setEmailTemplateIds(installEmailTemplateIds(dt.getId()));
            vo.setBeginDate(DateUtil.toDateShort(dt.getBeginDate()));
            vo.setEndDate(DateUtil.toDateShort(dt.getEndDate()));
            // A status-3 task is never shown as expired; any other status is compared with
            // DateUtil.compareDate(now, endDate).
            if (vo.getTaskStatus() == TASK_STATUS_3){
                vo.setIsExpire(false);
            }else {
                vo.setIsExpire(DateUtil.compareDate(new Date(),dt.getEndDate()));
            }
            // The "0.0%" pattern multiplies by 100 and keeps one decimal, so 3 completed of 8
            // gives 0.375, which formats as "37.5%".
            DecimalFormat df = new DecimalFormat("0.0%");
            Integer totalStaffComplete = vo.getTotalStaffComplete();
            // A zero completed count gives the literal "0%" without a decimal and without
            // dividing.
            if (totalStaffComplete == 0){
                vo.setPercentages("0%");
            }else {
                vo.setPercentages(df.format((double)vo.getTotalStaffComplete() / (double)vo.getTotalStaffAll()));
            }
            vos.add(vo);
        }
        // The original page and the converted VO list are passed to
        // PageDataUtil.conversionPageDataVo to build the page that is returned.
        PageData pageDataVo = PageDataUtil
                .conversionPageDataVo(pageData, new PageData(), vos);
        return Resp.success(pageDataVo);
    }

    /**
     * Joins a task's SMS template ids with a trailing comma each, so ids 5 and 8 give "5,8,".
     */
    private String installSmsTemplateIds(Integer taskId){
        StringBuilder sb = new StringBuilder();
        List<SmdmContactTaskSmsTemplate> list = smdmContactTaskSmsTemplateService.findTemplateByTaskId(taskId);
        // Returns null rather than an empty string when the task has no SMS templates.
        if(ArrayUtil.isEmpty(list)){return null;}
         for (SmdmContactTaskSmsTemplate info : list) {
              sb.append(info.getTemplateId().toString()).append(",");
         }
        return sb.toString();
    }

    /**
     * Same joining as installSmsTemplateIds, applied to email templates: ids 2 and 6 give "2,6,",
     * and no templates gives null.
     */
    private String installEmailTemplateIds(Integer taskId){
        StringBuilder sb = new StringBuilder();
        List<SmdmContactTaskEmailTemplate> list = smdmContactTaskEmailTemplateService.findTemplateByTaskId(taskId);
        if(ArrayUtil.isEmpty(list)){return null;}
        for (SmdmContactTaskEmailTemplate info : list) {
            sb.append(info.getTemplateId().toString()).append(",");
        }
        return sb.toString();
    }

    /**
     * @Description 联络任务分配工作人员
     */
    @ResponseBody
    @CommonController(description = "联络任务分配工作人员")
    @RequestMapping("/taskUser.do")
    public Resp createTaskUser(Integer taskId, String userIds) {
        // Only taskId is required. A null or empty userIds skips the insert and still returns
        // success.
        if (taskId == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        if (StringUtil.isNotEmpty(userIds)) {
            UserSession session = getSession();
            List<SmdmContactTaskUser> list = new ArrayList<>();
            userIds = StringUtil.abandonStartEndStr(userIds, ",");
            String[] split = userIds.split(",");
            for (String str : split) {
                SmdmContactTaskUser contactTaskUser = new SmdmContactTaskUser();
                contactTaskUser.setTaskId(taskId);
                contactTaskUser.setUserId(Integer.valueOf(str));
                contactTaskUser.setStatus(HiveConstant.STATUS_NORMAL);
                supplementBasic(contactTaskUser, session);
                list.add(contactTaskUser);
            }
            // The boolean result of batchInsert is not checked, so this endpoint answers success
            // whenever no exception is thrown.
            contactTaskUserService.batchInsert(list);
        }
        return Resp.success();
    }


    /**
     * @Description 查询目标下的任务数量详情
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "查询目标下的任务数量详情")
    @RequestMapping("/findTaskTotleByTargetId.do")
    public Resp findTaskTotleByTargetId(Integer targetId){
        // targetId is passed to the service without a null check.
        List<SmdmContactTask> list = contactTaskService.findTaskTotleByTargetId(targetId);
        List<ContactTaskTotalVO> vos = new ArrayList<>();
        if (ArrayUtil.isNotEmpty(list)){
            for (SmdmContactTask dt : list) {
                ContactTaskTotalVO vo = new ContactTaskTotalVO();
                // BeanUtils.copyProperties copies each property whose name and type match from the
                // task to the totals VO.
                BeanUtils.copyProperties(dt, vo);
                vos.add(vo);
            }
        }
        return Resp.success(vos);
    }

    /**
     * 更新联络任务状态
     */
    @ResponseBody
    @CommonController(description = "更新联络任务状态")
    @RequestMapping("/modifyTaskStatus.do")
    public Resp modifyTaskStatus(Integer id, Integer taskStatus){
        // Both the task id and the new status are required.
        if(null == taskStatus || id == null){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // The stored task is loaded first, so only the last-update fields, the status and possibly
        // the end date change before it is saved.
        SmdmContactTask smdmContactTask = contactTaskService.findTaskById(id);
        supplementLastUpdate(smdmContactTask);
        smdmContactTask.setTaskStatus(taskStatus);
        // Moving a task to status 3 also sets its end date to the current time.
        if (TASK_STATUS_3 == taskStatus){
            smdmContactTask.setEndDate(new Date());
        }
        Boolean result = contactTaskService.modifyTaskStatus(smdmContactTask);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * @Description 展会跟年份级联联络任务
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "展会跟年份级联联络任务")
    @RequestMapping("/findByENameAndYear.do")
    public Resp findByENameAndYear(String exhibitName,Integer year){
        // Matching entities are returned directly, without VO conversion or date reformatting.
        List<SmdmContactTask> list = contactTaskService.findByENameAndYear(exhibitName,year);
        return Resp.success(list);
    }

}
