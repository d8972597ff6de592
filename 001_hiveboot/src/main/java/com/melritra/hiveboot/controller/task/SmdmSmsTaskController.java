/*
 * Exposes the /smsTask HTTP endpoints for managing SMS tasks and for pulling in delivery data. The
 * task endpoints check their input, fill audit fields through BaseController helpers, and hand the
 * work to SmdmSmsTaskService; sendSms sets the task's status fields around the actual send. Two
 * polling endpoints fetch delivery and click reports from the remote smsServiceExport, starting at
 * a stored nextId cursor, and write them to the log and click tables. importExcel turns
 * spreadsheet rows into send-log records through installSheetData, and mwSendData takes pushed
 * delivery reports and answers with a JSON acknowledgement.
 */
package com.melritra.hiveboot.controller.task;

import com.alibaba.dubbo.config.annotation.Reference;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavirel.sso.annotation.ExculdeLogin;
import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.DateUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageDataUtil;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.task.SmdmSmsTask;
import com.melritra.hiveboot.bean.task.SmdmSmsWebpowerClick;
import com.melritra.hiveboot.bean.task.SmdmSmsWebpowerCode;
import com.melritra.hiveboot.bean.task.SmdmSmsWebpowerLog;
import com.melritra.hiveboot.bean.template.sms.SmdmSmsTemplate;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.annotation.TuominAnn;
import com.melritra.hiveboot.common.constant.AudienceConstant;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.common.constant.TaskSmsConstant;
import com.melritra.hiveboot.common.utils.ExcelTool;
import com.melritra.hiveboot.common.utils.SupplementBasicUtil;
import com.melritra.common.utils.ValidateUtil;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.dto.mw.SendDataDto;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.basic.SmdmNumbersService;
import com.melritra.hiveboot.service.contact.SmdmContactTaskService;
import com.melritra.hiveboot.service.task.SmdmSmsMengWangReportService;
import com.melritra.hiveboot.service.task.SmdmSmsMwLogService;
import com.melritra.hiveboot.service.task.SmdmSmsTaskService;
import com.melritra.hiveboot.service.task.SmdmSmsWebpowerClickService;
import com.melritra.hiveboot.service.task.SmdmSmsWebpowerCodeService;
import com.melritra.hiveboot.service.task.SmdmSmsWebpowerLogService;
import com.melritra.hiveboot.service.template.sms.SmdmSmsTemplateService;
import com.melritra.hiveboot.vo.task.SmsTaskVO;
import com.melritra.publicservice.export.WebPowerSmsServiceExport;
import com.melritra.publicservice.pojo.webpower.sms.SmsBatchReportsObject;
import com.melritra.publicservice.pojo.webpower.sms.SmsClick;
import com.melritra.publicservice.pojo.webpower.sms.SmsClickReports;
import com.melritra.publicservice.pojo.webpower.sms.SmsReportsObject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * 短信任务
 *
 */
@Controller
@RequestMapping("/smsTask")
public class SmdmSmsTaskController extends BaseController {

    /**
     * Logger used by the sync and push endpoints for debug, info and error output.
     */
    private static final Logger log = LoggerFactory.getLogger(SmdmSmsTaskController.class);

    protected static final Logger logger = LoggerFactory.getLogger(SmdmSmsTaskController.class);

    @Autowired
    private SmdmSmsTaskService smsTaskService;

    @Autowired
    private SmdmContactTaskService contactTaskService;

    @Autowired
    private SmdmSmsTemplateService smdmSmsTemplateService;

    /**
     * Dubbo remote reference rather than a local bean, so the reports and clickReports calls go
     * over RPC and hand back the shared-module Resp type.
     */
    @Reference
    private WebPowerSmsServiceExport smsServiceExport;

    /**
     * Stores one send-log row per message keyed by messageId; callBackData reads its report cursor
     * from here and batch-updates these rows.
     */
    @Autowired
    private SmdmSmsWebpowerLogService smdmSmsWebpowerLogService;

    /**
     * Supplies the status-code table that callBackData uses to set each delivered message's
     * classification and reason.
     */
    @Autowired
    private SmdmSmsWebpowerCodeService codeService;

    /**
     * Stores click rows and supplies the cursor that callBackClickData resumes from.
     */
    @Autowired
    private SmdmSmsWebpowerClickService clickService;

    /**
     * Looked up by mobile during import when type equals STAFF_INFO_TYPE_2.
     */
    @Autowired
    private SmdmAudienceBaseinfoService baseinfoService;

    /**
     * Looked up by mobile during import when type equals STAFF_INFO_TYPE_1.
     */
    @Autowired
    private SmdmBusinessStaffBaseinfoService staffBaseinfoService;

    @Autowired
    private SmdmNumbersService numbersService;

    @Autowired
    private SmdmSmsMwLogService smdmSmsMwLogService;

    /**
     * Saves the delivery reports pushed to mwSendData.
     */
    @Autowired
    private SmdmSmsMengWangReportService smdmSmsMengWangReportService;

    /**
     * @Description: 新增短信任务
     */
    @ResponseBody
    @CommonController(description = "新增短信任务")
    @RequestMapping(value = "/createTask.do", method = RequestMethod.POST)
    public Resp createTask(SmdmSmsTask task) {
        // Name and sendStatus are both required; a missing one returns code "500" with the message
        // configured under that key.
        if (StringUtil.isEmpty(task.getName())
                || task.getSendStatus() == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        String name = task.getName();

        // Names must be unique across tasks: any existing match rejects the create before anything
        // is written.
        List<SmdmSmsTask> list = smsTaskService.findTaskByName(name);
        if (ArrayUtil.isNotEmpty(list)) {
            return Resp.error("500", "任务名称已存在。");
        }

        // Applied before the send-status branch so the task passed to the service already carries
        // the base fields.
        supplementBasic(task);

        // When the client asks for SEND_STATUS_3, the send time is forced to now and the task
        // status to TASK_STATUS_1, whatever values the request held.
        if (task.getSendStatus() == TaskSmsConstant.SEND_STATUS_3) {
            task.setSendTime(new Date());
            task.setTaskStatus(TaskSmsConstant.TASK_STATUS_1);
        }

        // The service's String result goes back to the caller as the response data.
        String result = smsTaskService.createTask(task, getSession());

        return Resp.success(result);
    }

    /**
     * @Description: 删除任务
     */
    @ResponseBody
    @CommonController(description = "删除任务")
    @RequestMapping(value = "/removeTask.do", method = RequestMethod.POST)
    public Resp removeTask(Integer id) {
        if (null == id) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        // The service's boolean becomes success or failure; the caller cannot tell an unknown id
        // from a failed delete.
        return smsTaskService.removeTask(id) ? Resp.success() : Resp.failure();
    }

    /**
     * @Description: 批量删除任务
     */
    @ResponseBody
    @CommonController(description = "批量删除任务")
    @RequestMapping(value = "/batchRemoveTask.do", method = RequestMethod.POST)
    public Resp batchRemoveTask(Integer[] ids) {
        // A null or empty array is rejected before the service is called.
        if (ArrayUtil.isEmpty(ids)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        return smsTaskService.batchRemoveTask(ids) ? Resp.success() : Resp.failure();
    }

    /**
     * @Description: 更新短信任务
     */
    @ResponseBody
    @CommonController(description = "更新短信任务")
    @RequestMapping(value = "/modifyTask.do", method = RequestMethod.POST)
    public Resp modifyTask(SmdmSmsTask task) {
        // Unlike createTask, an id is required and name uniqueness is not checked again here;
        // clients check it through nameIsExists.do.
        if (StringUtil.isEmpty(task.getName())
                || task.getId() == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        supplementLastUpdate(task);

        // Same rule as createTask: asking for SEND_STATUS_3 stamps the send time and sets
        // TASK_STATUS_1.
        if (task.getSendStatus() == TaskSmsConstant.SEND_STATUS_3) {
            task.setSendTime(new Date());
            task.setTaskStatus(TaskSmsConstant.TASK_STATUS_1);
        }

        Boolean result = smsTaskService.modifyTask(task);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * @Description: 验证任务名称是否重复
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "验证任务名称是否重复")
    @RequestMapping(value = "/nameIsExists.do", method = RequestMethod.POST)
    public Resp mobileIsExists(String name, Integer id) {
        // A blank name is rejected. Otherwise the response data is true when the name is free.
        if (StringUtil.isBlank(name)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        // Without an id (a new task), any task with this name counts as a clash. With an id (an
        // edit), that task is left out, so saving a task under its own name still reports the name
        // as free.
        if (id == null) {
            List<SmdmSmsTask> list = smsTaskService.findTaskByName(name);
            return Resp.success(ArrayUtil.isEmpty(list));
        } else {
            List<SmdmSmsTask> list = smsTaskService.findTaskByNameAndNotId(name, id);
            return Resp.success(ArrayUtil.isEmpty(list));
        }
    }

    /**
     * @Description: 根据id查询任务详情
     */
    @ResponseBody
    @CommonController(description = "根据id查询任务")
    @RequestMapping(value = "/findTaskById.do", method = RequestMethod.GET)
    public Resp findTaskById(Integer id) {
        if (id == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        // The result is used without a null check, so an unknown id fails at the conversion below.
        SmdmSmsTask task = smsTaskService.findTaskById(id);

        SmsTaskVO vo = new SmsTaskVO();
        vo.conversion(task);

        // Set after conversion, so the DateUtil.toDate value is the one returned and is not
        // overwritten by the copy.
        vo.setSendTime(DateUtil.toDate(task.getSendTime()));
        return Resp.success(vo);
    }

    /**
     * @Description: 短信任务-分页
     */
    @ResponseBody
    @CommonController(description = "短信任务-分页")
    @RequestMapping(value = "/taskListByPage.do", method = RequestMethod.POST)
    public Resp taskListByPage(SmdmSmsTask task) {
        // When an association type is given, results are limited to the current session user's
        // tasks.
        if (null != task.getTaskAssociatedType()) {
            task.setUserId(getSession().getUserId());
        }
        PageData<SmdmSmsTask> list = smsTaskService.selectPageByPageParam(task);

        List<SmsTaskVO> vos = new ArrayList<>();
        // Each entity becomes a view object with its send-status name looked up from its numeric
        // code.
        for (SmdmSmsTask dt : list.getPageData()) {
            SmsTaskVO vo = new SmsTaskVO();
            vo.setSendStatusName(TaskSmsConstant.getSendStatusNameByCode(dt.getSendStatus()));
            vo.setSendTime(DateUtil.toDate(dt.getSendTime()));
            vo.conversion(dt);
            vos.add(vo);
        }

        // Copies the paging metadata from the entity page into a new PageData whose rows are the
        // view objects.
        PageData pageDataVo = PageDataUtil.conversionPageDataVo(list, new PageData(), vos);
        return Resp.success(pageDataVo);
    }

    /**
     * @Description: 更新任务状态
     */
    @ResponseBody
    @CommonController(description = "更新任务状态")
    @RequestMapping(value = "/updateTaskStatus.do", method = RequestMethod.POST)
    public Resp updateTaskStatus(Integer id, Integer taskStatus) {
        // Both the id and the new status are required; the status value is passed on without
        // checking it here.
        if (id == null || null == taskStatus) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        boolean result = smsTaskService.updateTaskStatus(id, taskStatus);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * @Description: 发送短信
     */
    @ResponseBody
    @CommonController(description = "发送短信")
    @RequestMapping(value = "/sendSms.do", method = RequestMethod.POST)
    public Resp sendSms(Integer id) {
        if (id == null) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        // The task is used without a null check, so an unknown id fails on the next line.
        SmdmSmsTask smdmSmsTask = smsTaskService.findTaskById(id);

        // Only tasks whose send status equals SEND_STATUS_1 are sent; for any other status the
        // call does nothing and still returns success.
        if (smdmSmsTask.getSendStatus() == TaskSmsConstant.SEND_STATUS_1) {
            SmdmSmsTemplate smdmSmsTemplate = smdmSmsTemplateService.queryObject(smdmSmsTask.getTemplateId());
            // The order matters: the task status becomes TASK_STATUS_1 before sending, and the
            // send status moves to SEND_STATUS_3 only after sendSms returns, so if the send
            // throws, the send status stays unchanged.
            smsTaskService.updateTaskStatus(smdmSmsTask.getId(), TaskSmsConstant.TASK_STATUS_1);
            smsTaskService.sendSms(smdmSmsTask, smdmSmsTemplate, getSession());
            smsTaskService.updateSendStatus(smdmSmsTask.getId(), TaskSmsConstant.SEND_STATUS_3);
        }
        return Resp.success();
    }

    /**
     * @Description: 全部短信联络任务的任务数量
     */
    @ResponseBody
    @CommonController(description = "查询所有短信-联络任务")
    @RequestMapping(value = "/listSmsTaskTotal.do", method = RequestMethod.POST)
    public Resp listSmsTaskTotal() {
        // Returns two independent counts, SMS tasks and contact tasks, under the map keys used
        // below.
        Integer SmsTasktotal = smsTaskService.listContactTaskTotal();
        Integer contactTasktotal = contactTaskService.listContactTaskTotal();
        Map<String, Integer> map = new HashMap<>();
        map.put("contactTasktotal", contactTasktotal);
        map.put("SmsTasktotal", SmsTasktotal);
        return Resp.success(map);
    }

    /**
     * 同步短信到达数据
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "同步webpower平台回传数据")
    @RequestMapping(value = "/callBackData.do", method = RequestMethod.POST)
    public Resp callBackData() {
        // The campaign id comes from the config key smsTaskCampaignId; a missing or non-numeric
        // value makes Integer.valueOf throw before any remote call.
        Integer CAMPAIGNID = Integer.valueOf(PropertiesUtil.getConfig("smsTaskCampaignId"));

        // Cursor for the remote report feed; a blank value restarts the feed at "1".
        String nextId = smdmSmsWebpowerLogService.findNextId();

        if (StringUtil.isBlank(nextId)) {
            nextId = "1";
        }

        com.melritra.publicservice.pojo.Resp resp = smsServiceExport.reports(nextId, CAMPAIGNID);

        // A response code other than "200" skips all processing and still returns success, so the
        // caller cannot tell that the sync did nothing.
        if (resp.getCode().equals("200")) {
            SmsBatchReportsObject reportsObject = (SmsBatchReportsObject) resp.getData();
            // A missing payload or empty result list ends the sync with no writes.
            if (Objects.isNull(reportsObject) || CollectionUtils.isEmpty(reportsObject.getResultlist())) {
                log.debug("WebPowerSmsCallBackData====>接口返回为空 end");
                return Resp.success();
            }

            List<SmsReportsObject> reportsObjects = reportsObject.getResultlist();
            SmdmSmsWebpowerLog webpowerLog = new SmdmSmsWebpowerLog();
            // Loads only the log rows whose nextId is "0". Once a row is matched it is given the
            // page's nextID, so it drops out of this set on later syncs.
            webpowerLog.setNextId("0");
            List<SmdmSmsWebpowerLog> logList = smdmSmsWebpowerLogService.getlogListByParams(webpowerLog);
            // If no log rows are waiting, the fetched reports are thrown away.
            if (CollectionUtils.isEmpty(logList)) {
                return Resp.success();
            }
            // Keyed by messageId; if two rows share an id, the merge function keeps the first one.
            Map<String, SmdmSmsWebpowerLog> logMap = logList
                    .stream()
                    .collect(Collectors.toMap(SmdmSmsWebpowerLog::getMessageId, b -> b, (a, b) -> a));

            List<SmdmSmsWebpowerCode> codeList = codeService.getListByModel(null);
            // Keyed by delivery status code, so each report's status can be turned into a
            // classification and reason.
            Map<String, SmdmSmsWebpowerCode> codeObjectMap = codeList.stream().collect(Collectors.toMap(SmdmSmsWebpowerCode::getCode, b -> b));
            List<SmdmSmsWebpowerLog> updateLogList = new ArrayList<>();
            for (SmsReportsObject smsReportsObject : reportsObjects) {
                // Reports whose messageID matches no waiting log row are skipped.
                SmdmSmsWebpowerLog logObject = logMap.get(smsReportsObject.getMessageID());
                if (!ObjectUtils.isEmpty(logObject)) {
                    logObject.setNextId(reportsObject.getNextID());
                    logObject.setDeliveredTime(smsReportsObject.getDeliveredTime());
                    logObject.setDeliverStatus(smsReportsObject.getDeliverStatus());
                    logObject.setSmsCount(smsReportsObject.getSmsCount());
                    // Defaults used when the status code is not in the code table; a matching code
                    // overwrites both.
                    logObject.setCodeClassify("其他");
                    logObject.setRemark("未找到对应code码");
                    SmdmSmsWebpowerCode code = codeObjectMap.get(smsReportsObject.getDeliverStatus());
                    if (!ObjectUtils.isEmpty(code)) {
                        logObject.setCodeClassify(code.getClassify());
                        logObject.setRemark(code.getReason());
                    }
                    logObject.setLastUpdateTime(new Date());
                }
                // Only rows with a database id are queued, since the batch update needs one to
                // find the row.
                if (!ObjectUtils.isEmpty(logObject) && logObject.getId() != null) {
                    updateLogList.add(logObject);
                }
            }
            if (CollectionUtils.isEmpty(updateLogList)) {
                return Resp.success();
            }

            // One batch update covers every matched row on this page. For example, 50 reports
            // matching 30 waiting rows update those 30 rows, each stamped with the page's nextID.
            smdmSmsWebpowerLogService.batchModify(updateLogList);
        }
        log.debug("结束");
        return Resp.success();
    }

    /**
     * 同步短信数据点击
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "同步webpower平台短链点击数据")
    @RequestMapping(value = "/callBackClickData.do", method = RequestMethod.POST)
    public Resp callBackClickData() {
        // Click cursor, handled the same way as the delivery cursor: blank means start at "1".
        String nextId = clickService.getNextId();
        if (StringUtil.isBlank(nextId)) {
            nextId = "1";
        }

        com.melritra.publicservice.pojo.Resp resp = smsServiceExport.clickReports(nextId);

        // A response code other than "200" or an empty result list writes nothing and still
        // returns success.
        if (resp.getCode().equals("200")) {
            SmsClickReports clickReports = (SmsClickReports) resp.getData();
            if (Objects.isNull(clickReports) || CollectionUtils.isEmpty(clickReports.getResultlist())) {
                return Resp.success();
            }

            List<SmsClick> clickList = clickReports.getResultlist();
            List<SmdmSmsWebpowerClick> webpowerClicks = new ArrayList<>();
            // Each click becomes a new row stamped with the page's nextID and the current time for
            // both create and update.
            for (SmsClick click : clickList) {
                SmdmSmsWebpowerClick webpowerClick = new SmdmSmsWebpowerClick();
                webpowerClick.setNextId(clickReports.getNextID());
                webpowerClick.setMobile(click.getMobile());
                webpowerClick.setBrowser(click.getBrowser());
                webpowerClick.setBrowserVersion(click.getBrowserVersion());
                webpowerClick.setClickDate(click.getClickDate());
                webpowerClick.setIp(click.getIp());
                webpowerClick.setLink(click.getLink());
                webpowerClick.setMessageId(click.getMessageID());
                webpowerClick.setShortUrl(click.getShortUrl());
                webpowerClick.setSignature(click.getSignature());
                webpowerClick.setSystem(click.getSystem());
                webpowerClick.setCreateTime(new Date());
                webpowerClick.setLastUpdateTime(new Date());
                webpowerClicks.add(webpowerClick);
            }
            // All clicks from the page are inserted in one batch call.
            clickService.batchInsert(webpowerClicks);
        }
        return Resp.success();
    }

    /**
     * 导入短信发送记录
     */
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "导入excel新增短信发送记录")
    @RequestMapping(value = "/importExcel.do", method = RequestMethod.POST)
    public Resp importExcel(@RequestParam(value = "file") MultipartFile file, Integer taskId, Integer type) throws Exception {
        // A missing or empty upload fails early with a message instead of throwing.
        if (file == null || file.isEmpty()) {
            return Resp.failure("文件不存在！");
        }

        Workbook workbook = ExcelTool.getWorkbook(file);

        // Only the first sheet is read; any other sheets are ignored.
        Sheet sheet = workbook.getSheetAt(0);
        if (sheet == null) {
            return Resp.failure("第一个sheet为空");
        }

        List<SmdmSmsWebpowerLog> logs = new ArrayList<>();
        // Fills logs in place. taskId and type are passed through as given and may be null.
        installSheetData(sheet, getSession(), taskId, logs, type);
        // Inserts only when at least one row produced a record.
        if (!CollectionUtils.isEmpty(logs)) {
            smdmSmsWebpowerLogService.batchSplitInsert(logs);
        }
        return Resp.success();
    }

    /**
     * 初始化sheet表格信息
     */
    @Transactional
    public void installSheetData(Sheet sheet, UserSession session, Integer taskId, List<SmdmSmsWebpowerLog> logs, Integer type) throws ParseException {
        // getLastRowNum is the zero-based index of the last row, and the loop starts at 1 to skip
        // the header. A header plus three data rows gives lastRowNum 3, so rows 1 to 3 are read.
        int rowNum = sheet.getLastRowNum();
        for (int i = 1; i <= rowNum; i++) {
            StringBuilder remark = new StringBuilder();
            Boolean dataFlag = true;
            Row currentRow = sheet.getRow(i);
            // Missing or blank rows are skipped without error.
            if (null == currentRow || ExcelTool.isRowEmpty(currentRow)) {
                continue;
            }

            String currentCellValue = null;

            // 第1列：手机号
            currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(0));
            currentCellValue.replaceAll("", "");
            // A row with a blank or badly formed mobile number is dropped silently; the caller is
            // not told.
            if (StringUtil.isBlank(currentCellValue) || !ValidateUtil.isTelphone(currentCellValue)) {
                remark.append("手机号码为空或者格式不正确,");
                dataFlag = false;
            }
            if (!dataFlag) {
                continue;
            }

            SmdmSmsWebpowerLog webpowerLog = new SmdmSmsWebpowerLog();
            // type selects where the mobile is looked up: STAFF_INFO_TYPE_2 uses the audience
            // table and STAFF_INFO_TYPE_1 the business-staff table. For any other type, or when no
            // one matches, the identity fields and mobile stay unset, but the row is still saved.
            if (type == AudienceConstant.STAFF_INFO_TYPE_2) {
                SmdmAudienceBaseinfo baseInfo = baseinfoService.findAudienceInfoByMobile(currentCellValue);
                if (baseInfo != null) {
                    webpowerLog.setBaseinfoId(baseInfo.getId());
                    webpowerLog.setBaseinfoName(baseInfo.getName());
                    webpowerLog.setBusinessName(baseInfo.getBusinessName());
                    webpowerLog.setBaseinfoType(AudienceConstant.STAFF_INFO_TYPE_2);
                    webpowerLog.setDepartment(baseInfo.getDepartmentName());
                    webpowerLog.setPosition(baseInfo.getPositionName());
                    webpowerLog.setMobile(currentCellValue);
                }
            } else if (type == AudienceConstant.STAFF_INFO_TYPE_1) {
                SmdmBusinessStaffBaseinfo staffBaseinfo = staffBaseinfoService.findStaffInfoByMobile(currentCellValue);
                if (staffBaseinfo != null) {
                    webpowerLog.setBaseinfoId(staffBaseinfo.getId());
                    webpowerLog.setBaseinfoName(staffBaseinfo.getName());
                    webpowerLog.setBusinessName(staffBaseinfo.getBusinessName());
                    webpowerLog.setBaseinfoType(AudienceConstant.STAFF_INFO_TYPE_1);
                    webpowerLog.setDepartment(staffBaseinfo.getDepartmentName());
                    webpowerLog.setPosition(staffBaseinfo.getPositionName());
                    webpowerLog.setMobile(currentCellValue);
                }
            }

            // 第6列：messageId
            currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(5));
            currentCellValue.replaceAll("", "");
            webpowerLog.setMessageId(currentCellValue.trim());

            // Imported rows are marked as accepted, with normal send and record status, and linked
            // to the given task.
            webpowerLog.setApiResult("OK");
            webpowerLog.setTaskId(taskId);
            webpowerLog.setSendStatus(HiveConstant.STATUS_NORMAL);
            webpowerLog.setStatus(HiveConstant.STATUS_NORMAL);

            // Fills the shared base fields from the session before the row is collected.
            SupplementBasicUtil.supplementBasic(webpowerLog, session);
            logs.add(webpowerLog);
        }
    }

    /**
     * Excluded from login and security checks so the external push can reach it; data-masking
     * applies through TuominAnn.
     */
    @ExculdeLogin
    @ExculdeSecurity
    @ResponseBody
    @RequestMapping(value = "/mwSendData.do", method = RequestMethod.POST)
    @TuominAnn
    public String mwSendData(@RequestBody SendDataDto dto) {
        log.info("梦网推送数据：{}", JSON.toJSONString(dto));
        // Every reply carries cmd RPT_RESP and echoes the request's seqid so the sender can match
        // the acknowledgement.
        JSONObject json = new JSONObject();
        json.put("cmd", "RPT_RESP");
        json.put("seqid", dto.getSeqid());

        UserSession session = getSession();

        try {
            // With no seqid or no reports, the reply goes back without a result field and nothing
            // is saved.
            if (dto.getSeqid() == null || ArrayUtil.isEmpty(dto.getRpts())) {
                return json.toString();
            }

            smdmSmsMengWangReportService.batchInsert(dto.getRpts(), session);
        } catch (Exception e) {
            e.printStackTrace();
            json.put("result", -1);
            log.error("保存梦网推送报告异常");
            return json.toString();
        }

        // result 0 tells the sender the batch was stored.
        json.put("result", 0);
        return json.toString();
    }

}
