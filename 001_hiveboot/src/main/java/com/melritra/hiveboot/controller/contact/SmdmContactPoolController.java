/*
 * Spring MVC endpoints under /contactPool manage the pool rows that link a contact task to staff
 * or audience members. When members are added, the current pool rows for the task are read first
 * so that staff ids already present are skipped. Profile fields are copied from a business staff
 * or audience record onto each new row, which is then stamped with audit fields from the session
 * via supplementBasic and given a normal status. The new rows are inserted together in one batch.
 * Bulk import, deletion, updates, reassignment and quick search are handed to
 * SmdmContactPoolService, and list results are converted into ContactPoolVO.
 */
package com.melritra.hiveboot.controller.contact;

import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.BeanHelper;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.contact.SmdmContactPool;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.constant.ContactConstant;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.contact.SmdmContactPoolService;
import com.melritra.hiveboot.vo.contact.ContactPoolVO;
import com.melritra.hiveboot.vo.contact.QuickQueryVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @ClassName SmdmContactPoolController.java
 * @Description 联络任务与观众关联表 控制器
 */
@Controller
@RequestMapping(value = "/contactPool")
public class SmdmContactPoolController extends BaseController {

    @Autowired
    private SmdmContactPoolService contactPoolService;
    /**
     * This service supplies the staff profile copied into new rows for type-1 tasks and for every
     * row built by installList.
     */
    @Autowired
    private SmdmBusinessStaffBaseinfoService businessStaffBaseinfoService;
    /**
     * This service supplies the audience profile copied into new rows for type-2 tasks in
     * createTaskPool.
     */
    @Autowired
    private SmdmAudienceBaseinfoService audienceBaseinfoService;


    /**
     * 任务观众池展示
     *
     * @param pool 查询条件
     * @return
     */
    @ResponseBody
    @CommonController(description = "联络任务观众池-分页")
    @RequestMapping(value = "/taskPoolListByPage.do")
    public Resp taskPoolListByPage(SmdmContactPool pool) {
        PageData<SmdmContactPool> pageData = contactPoolService.selectPageByPageParam(pool);
        List<ContactPoolVO> vos = new ArrayList<>();
        for (SmdmContactPool dt : pageData.getPageData()) {
            ContactPoolVO vo = new ContactPoolVO();
            vo.conversion(dt);
            // The status code is turned into a display name through ContactConstant. Only this
            // paged listing fills it, and query.do does not.
            vo.setContactProcessStatusName(ContactConstant.getNameByCodeInContactProcess(vo.getContactProcessStatus()));
            vos.add(vo);
        }
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
        return Resp.success(pageDataVo);
    }

    /**
     * 新增任务&员工关系
     *
     * @param taskId
     * @return
     */
    @ResponseBody
    @CommonController(description = "新增任务&观众人员关系")
    @RequestMapping(value = "/createTaskPool.do")
    public Resp createTaskPool(Integer taskId, String staffIds, Integer type) {
        // Only taskId is checked here, and staffIds and type are used without a null check.
        if (null == taskId) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        List<Integer> existStaffIds = new ArrayList<>();
        // The staff ids already linked to this task are collected so that a repeated request does
        // not insert the same member twice. existStaffIds is not extended inside the loop, so an
        // id that appears twice in staffIds yields one row per occurrence.
        List<SmdmContactPool> queryList = contactPoolService.queryListByTaskId(taskId);
        if (ArrayUtil.isNotEmpty(queryList)) {
            for (SmdmContactPool smdmContactPool : queryList) {
                existStaffIds.add(smdmContactPool.getStaffId());
            }
        }
        UserSession session = getSession();
        // staffIds is passed through StringUtil.abandonStartEndStr with "," and then split on
        // commas. Each piece must parse as an integer, or Integer.valueOf throws
        // NumberFormatException and nothing is inserted.
        staffIds = StringUtil.abandonStartEndStr(staffIds, ",");
        String[] split = staffIds.split(",");
        List<SmdmContactPool> list = new ArrayList<>();
        for (String str : split) {
            SmdmContactPool contactPool = new SmdmContactPool();
            Integer staffId = Integer.valueOf(str);
            if (!existStaffIds.contains(staffId)) {
                // type selects the profile source. Type 1 copies from the business staff record.
                // Type 2 copies from the audience record and also sets businessName and
                // departmentName explicitly. Any other value leaves only the fields set below.
                if (ContactConstant.CONTACT_TASK_TYPE_1 == type) {
                    SmdmBusinessStaffBaseinfo staffBaseinfo = businessStaffBaseinfoService.queryObject(staffId);
                    BeanHelper.copyProperties(staffBaseinfo, contactPool);
                } else if (ContactConstant.CONTACT_TASK_TYPE_2 == type) {
                    SmdmAudienceBaseinfo smdmAudienceBaseinfo = audienceBaseinfoService.queryObject(staffId);
                    BeanHelper.copyProperties(smdmAudienceBaseinfo, contactPool);
                    contactPool.setBusinessName(smdmAudienceBaseinfo.getBusinessName());
                    contactPool.setDepartmentName(smdmAudienceBaseinfo.getDepartmentName());
                }
                contactPool.setTaskId(taskId);
                contactPool.setStaffId(staffId);
                // The audit fields come from the session taken once before the loop, so every row
                // in this request carries the same values.
                supplementBasic(contactPool, session);
                contactPool.setStatus(HiveConstant.STATUS_NORMAL);
                // contactProcessStatus starts at the same normal constant as status, unlike the
                // rows built by installList.
                contactPool.setContactProcessStatus(HiveConstant.STATUS_NORMAL);
                list.add(contactPool);
            }
        }
        // The batch insert runs only when there is at least one new row. If every id is already
        // linked, the request succeeds without writing.
        if (ArrayUtil.isNotEmpty(list)) {
            contactPoolService.batchInsert(list);
        }
        return Resp.success();
    }


    /**
     * 新增任务&核心观众人员关系--全部导入
     *
     * @param
     * @return
     */
    @ResponseBody
    @CommonController(description = "新增任务&核心观众人员关系--全部导入")
    @RequestMapping(value = "/saveTaskPoolAllStaff.do")
    public Resp saveTaskPoolAllStaff(@RequestParam Integer taskIdBind, SmdmBusinessStaffBaseinfo staffBaseInfo) {

        // The bound staff filter and the target task id are passed on as they are, and the service
        // selects and inserts the members.
        contactPoolService.saveBusinessContactPoolList(taskIdBind, staffBaseInfo);

        return Resp.success();
    }


    /**
     * 新增任务&普通观众人员关系--全部导入
     *
     * @param
     * @return
     */
    @ResponseBody
    @CommonController(description = "新增任务&普通观众人员关系--全部导入")
    @RequestMapping(value = "/saveTaskPoolAllAudience.do")
    public Resp saveTaskPoolAllAudience(@RequestParam Integer taskIdBind, SmdmAudienceBaseinfo audienceBaseInfo) {

        // Same as the staff import, but the audience filter is passed to the audience-specific
        // service method.
        contactPoolService.saveAudienceContactPoolList(taskIdBind, audienceBaseInfo);

        return Resp.success();
    }


    /**
     * 删除联络池观众
     *
     * @param id
     * @return
     */
    @ResponseBody
    @CommonController(description = "删除联络池观众")
    @RequestMapping(value = "/delete.do")
    public Resp delete(@RequestParam String id) {
        // id is a comma-separated list of pool row ids, for example "4,9". Every id is parsed
        // before the service's delete is called once with the whole list.
        id = StringUtil.abandonStartEndStr(id, ",");
        String[] split = id.split(",");
        List<Integer> list = new ArrayList<>();
        for (String str : split) {
            list.add(Integer.valueOf(str));
        }
        contactPoolService.delete(list);
        return Resp.success();
    }


    /**
     * 更新通讯池
     *
     * @param contactPool 通讯池对应的业务数据对象
     * @return
     */
    @ResponseBody
    @CommonController(description = "更新联络池观众数据")
    @RequestMapping(value = "/update.do")
    public Resp update(SmdmContactPool contactPool) {
        // Both name and id must be present, and a blank name rejects the update.
        if (StringUtil.isEmpty(contactPool.getName()) || null == contactPool.getId()) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // The last-update audit fields are stamped before the row is written.
        supplementLastUpdate(contactPool);
        Boolean result = contactPoolService.modifyPool(contactPool);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 更新任务&观众人员关系：保存新选择的员工，移除指定的员工
     *
     * @param taskId         smdm_contact_pool 任务id
     * @param createStaffIds 前端选择要保存的员工id数组
     * @param removeStaffIds 要移除的员工id数组
     * @return
     */
    @ResponseBody
    @CommonController(description = "更新任务&观众人员关系")
    @RequestMapping(value = "/updateTaskPool.do")
    public Resp updateTaskPool(Integer taskId, Integer createStaffIds[], Integer removeStaffIds[]) {
        // The request needs a taskId and at least one non-empty array. A request with neither
        // additions nor removals returns the "500" error.
        if (null != taskId && (!ArrayUtil.isEmpty(createStaffIds) || !ArrayUtil.isEmpty(removeStaffIds))) {
            // list stays null when nothing is to be added, and the service then receives null for
            // the additions.
            List<SmdmContactPool> list = null;
            if (ArrayUtil.isNotEmpty(createStaffIds)) {
                list = installList(taskId, createStaffIds, getSession());
            }
            // Additions and removals for the task go to the service in a single call.
            contactPoolService.modifyTaskStaff(list, removeStaffIds, taskId);
        } else {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        return Resp.success();
    }

    /**
     * Builds new pool rows for the createStaffIds that are not yet linked to the task. It copies
     * from the business staff record regardless of task type and sets status but not
     * contactProcessStatus.
     */
    private List<SmdmContactPool> installList(Integer taskId, Integer createStaffIds[], UserSession session) {
        List<SmdmContactPool> list = new ArrayList<>();
        List<SmdmContactPool> listPool = contactPoolService.queryListByTaskId(taskId);
        List<Integer> ids = new ArrayList<>();
        if (!ArrayUtil.isEmpty(listPool)) {
            for (SmdmContactPool pool : listPool) {
                ids.add(pool.getStaffId());
            }
        }
        // As in createTaskPool, ids is not updated inside the loop, so a staff id repeated in the
        // array is added once per occurrence.
        for (Integer staffId : createStaffIds) {
            if (!ids.contains(staffId)) {
                SmdmContactPool contactPool = new SmdmContactPool();
                SmdmBusinessStaffBaseinfo staffBaseinfo = businessStaffBaseinfoService.queryObject(staffId);
                BeanHelper.copyProperties(staffBaseinfo, contactPool);
                contactPool.setTaskId(taskId);
                contactPool.setStaffId(staffId);
                supplementBasic(contactPool, session);
                contactPool.setStatus(HiveConstant.STATUS_NORMAL);
                list.add(contactPool);
            }
        }
        return list;
    }

    /**
     * 根据id查询
     *
     * @param id
     * @return
     */
    @ResponseBody
    @CommonController(description = "根据id查询")
    @RequestMapping(value = "/query.do")
    public Resp query(Integer id) {
        if (null == id) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        SmdmContactPool smdmContactPool = contactPoolService.findPoolById(id);
        ContactPoolVO vo = new ContactPoolVO();
        // The row is converted directly, and contactProcessStatusName is not resolved here.
        vo.conversion(smdmContactPool);
        return Resp.success(vo);
    }

    /**
     * 修改联络人、联络人id
     *
     * @param id
     * @param userId
     * @return
     */
    @ResponseBody
    @CommonController(description = "更改联络人")
    @RequestMapping(value = "/updateContactProcessUserId.do")
    public Resp updateContactProcessUserId(Integer id, Integer userId) {
        if (null == id || null == userId) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // The pool row's contact user is reassigned by the service, whose boolean result selects
        // success or failure.
        boolean result = contactPoolService.updateContactProcessUserId(id, userId);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 快速定位查询
     * <p>
     * type 查询类型
     * searchKey  查询关键字
     *
     * @param vo
     * @return
     */
    @ResponseBody
    @CommonController(description = "快速定位查询")
    @RequestMapping(value = "/quickQuery.do")
    public Resp quickQuery(@RequestBody QuickQueryVO vo) throws Exception {
        // The VO is read from a JSON request body. A blank searchKey or a missing type is rejected
        // before the service runs the search and paging.
        if (StringUtil.isBlank(vo.getSearchKey()) || null == vo.getType()) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        PageData pageData = contactPoolService.quickQuery(vo);
        return Resp.success(pageData);
    }
}
