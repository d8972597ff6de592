/*
 * Spring MVC endpoints under /contactLog for contact log records, all delegating to
 * SmdmContactLogService and wrapping results in Resp. The paged listing and the two list endpoints
 * build a query entity from request values, fetch log rows and convert each row into a
 * ContactLogVO. The two list endpoints also look up each row's contact task, and findLogByStaffId
 * also looks up one staff record, to fill display names. A missing required parameter returns
 * Resp.error with code "500" and the message that PropertiesUtil holds under that key. The
 * endpoints share no state beyond the injected services.
 */
package com.melritra.hiveboot.controller.contact;

import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.contact.SmdmContactLog;
import com.melritra.hiveboot.bean.contact.SmdmContactTask;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.contact.SmdmContactLogService;
import com.melritra.hiveboot.service.contact.SmdmContactTaskService;
import com.melritra.hiveboot.vo.contact.ContactLogVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @ClassName SmdmContactLogController.java
 * @Description 联络日志表 控制器
 */
@Controller
@RequestMapping(value = "/contactLog")
public class SmdmContactLogController extends BaseController {
    @Autowired
    private SmdmContactLogService contactLogService;
    @Autowired
    private SmdmContactTaskService smdmContactTaskService;
    @Autowired
    private SmdmBusinessStaffBaseinfoService smdmBusinessStaffBaseinfoService;

    /**
     * 联络日志数据展示
     *
     * @param contactLog 联络分页数据查询参数
     * @return
     */
    @ResponseBody
    @CommonController(description = "联络任务观众池日志-分页")
    @RequestMapping(value = "/taskLogListByPage.do")
    public Resp taskLogListByPage(SmdmContactLog contactLog) {
        // Paging and filter values come from the request fields bound into contactLog. Each row on
        // the returned page is converted one-to-one into a VO. PageDataUtil then combines the
        // original page with the VO list into the PageData sent back.
        PageData<SmdmContactLog> pageData = contactLogService.selectPageByPageParam(contactLog);
        List<ContactLogVO> vos = new ArrayList<>();
        for (SmdmContactLog dt : pageData.getPageData()) {
            ContactLogVO vo = new ContactLogVO();
            vo.conversion(dt);
            vos.add(vo);
        }
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(pageData, new PageData(), vos);
        return Resp.success(pageDataVo);
    }

    /***
     * 联络任务观众日志-新增
     * @param contactLog  SmdmContactLog
     * @return Resp
     */
    @ResponseBody
    @CommonController(description = "联络任务观众日志-新增")
    @RequestMapping(value = "/createTaskLog.do")
    public Resp createTaskLog(SmdmContactLog contactLog) {
        // All three ids are required, and a single null rejects the request before anything is
        // written.
        if (null == contactLog.getStaffId() || null == contactLog.getPoolId() || null == contactLog.getTaskId()) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        Boolean result = contactLogService.createLog(contactLog);
        // The service's Boolean outcome decides between Resp.success and Resp.failure.
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 查询联络任务观众日志 根据人员id
     *
     * @param staffId 职员id
     * @return com.melritra.common.resp.Resp
     */
    @ResponseBody
    @CommonController(description = "查询联络任务观众日志根据人员id")
    @RequestMapping(value = "/findLogByStaffId.do")
    public Resp findLogByStaffId(Integer staffId) {
        if (null == staffId) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        // The staff record is fetched once, before the loop, because every log returned shares
        // this staffId. If it is null, staffName is left unset on every VO.
        SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo = smdmBusinessStaffBaseinfoService.queryObject(staffId);
        SmdmContactLog smdmContactLog = new SmdmContactLog();
        smdmContactLog.setStaffId(staffId);
        // The query entity carries only staffId, so the service receives that as the sole
        // criterion set here.
        List<SmdmContactLog> list = contactLogService.queryList(smdmContactLog);
        List<ContactLogVO> vos = new ArrayList<>();
        if (ArrayUtil.isNotEmpty(list)) {
            for (SmdmContactLog log : list) {
                ContactLogVO vo = new ContactLogVO();
                vo.conversion(log);
                if (null != smdmBusinessStaffBaseinfo) {
                    vo.setStaffName(smdmBusinessStaffBaseinfo.getName());
                }
                Integer taskId = log.getTaskId();
                // One task lookup is made per log row, so 20 rows cause 20 calls. A missing task
                // leaves taskName unset rather than dropping the row.
                SmdmContactTask smdmContactTask = smdmContactTaskService.findTaskById(taskId);
                if (null != smdmContactTask) {
                    vo.setTaskName(smdmContactTask.getName());
                }
                vos.add(vo);
            }
        }
        // A null or empty result still returns success, with an empty list.
        return Resp.success(vos);
    }

    /**
     * 联络历史--联络观众
     * @param staffId
     * @param type
     * @return
     */
    @ResponseBody
    @CommonController(description = "联络历史")
    @RequestMapping(value = "/logListAll.do")
    public Resp logListAll(Integer staffId, Integer type) {
        // Both staffId and type are required, and either one being null returns the "500" error.
        if (null == staffId || null == type) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        SmdmContactLog log = new SmdmContactLog();
        log.setStaffId(staffId);
        log.setType(type);
        List<SmdmContactLog> logListAll = contactLogService.queryList(log);
        List<ContactLogVO>  vos = new ArrayList<>();
        if (ArrayUtil.isNotEmpty(logListAll)) {
            for (SmdmContactLog smdmContactLog : logListAll) {
                ContactLogVO vo = new ContactLogVO();
                vo.conversion(smdmContactLog);
                // The task id is read from the converted VO here, whereas findLogByStaffId reads
                // it from the entity. Only taskName is enriched, and staffName is not set.
                SmdmContactTask smdmContactTask = smdmContactTaskService.findTaskById(vo.getTaskId());
                if (null != smdmContactTask) {
                    vo.setTaskName(smdmContactTask.getName());
                }
                vos.add(vo);
            }
        }
        return Resp.success(vos);
    }
}
