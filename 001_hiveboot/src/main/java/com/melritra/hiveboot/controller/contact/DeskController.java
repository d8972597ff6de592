/*
 * Serves the contact workbench under /desk. A user enters a task's desk and gets one contact pool
 * record back, built up with its field check flags, contact history, questionnaire, help template,
 * visit logs, trade tags, pre-registration status and WeChat flag. Saving the desk records the
 * contact outcome, replaces the person's trade tags, syncs edited fields back to the staff or
 * audience base record, and hands the pool, log and answers to the pool service. Exiting releases
 * a pool row that the current user is processing. Other endpoints push people to an external
 * pre-registration API, upload call recordings to object storage under RECORD_FOLDER, and list or
 * skip people from the same company.
 */
package com.melritra.hiveboot.controller.contact;

import cn.hutool.core.collection.CollUtil;

import com.quavirel.sso.annotation.ExculdeLogin;
import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.BeanHelper;
import com.melritra.common.utils.DateUtil;
import com.melritra.common.utils.OssUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.hiveboot.api.WebApi;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoSpectacleLog;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfoTrade;
import com.melritra.hiveboot.bean.audience.SmdmBusinessBaseInfo;
import com.melritra.hiveboot.bean.audience.SmdmBusinessDepartment;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfoSpectacleLog;
import com.melritra.hiveboot.bean.audience.SmdmExhibitorPotential;
import com.melritra.hiveboot.bean.contact.SmdmContactLog;
import com.melritra.hiveboot.bean.contact.SmdmContactPool;
import com.melritra.hiveboot.bean.contact.SmdmContactTask;
import com.melritra.hiveboot.bean.contact.SmdmContactTaskUser;
import com.melritra.hiveboot.bean.contact.SmdmQuestion;
import com.melritra.hiveboot.bean.contact.SmdmQuestionnaire;
import com.melritra.hiveboot.bean.contact.SmdmQuestionnaireQuestion;
import com.melritra.hiveboot.bean.contact.SmdmQuestionnaireUser;
import com.melritra.hiveboot.bean.contact.SmdmWorkbenchRegisterRecord;
import com.melritra.hiveboot.bean.label.SmdmTrade;
import com.melritra.hiveboot.bean.staffpool.SmdmPreStaffBaseInfo;
import com.melritra.hiveboot.bean.template.help.SmdmHelpTemplate;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.annotation.TuominAnn;
import com.melritra.hiveboot.common.constant.AudienceConstant;
import com.melritra.hiveboot.common.constant.ContactConstant;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.common.utils.FfmpegUtil;
import com.melritra.hiveboot.common.utils.HttpClientUtils;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.dto.QuestionnaireUserDTO;
import com.melritra.hiveboot.dto.SmdmContactDTO;
import com.melritra.hiveboot.dto.SmdmQuestionDTO;
import com.melritra.hiveboot.dto.ites.VisitRegistInfoDTO;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoSpectacleLogService;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoTradeService;
import com.melritra.hiveboot.service.audience.SmdmBusinessBaseInfoService;
import com.melritra.hiveboot.service.audience.SmdmBusinessDepartmentService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoSpectacleLogService;
import com.melritra.hiveboot.service.audience.SmdmExhibitorPotentialService;
import com.melritra.hiveboot.service.companywechat.SmdmWeFlowerCustomerRelService;
import com.melritra.hiveboot.service.contact.SmdmContactLogService;
import com.melritra.hiveboot.service.contact.SmdmContactPoolService;
import com.melritra.hiveboot.service.contact.SmdmContactStaffCheckService;
import com.melritra.hiveboot.service.contact.SmdmContactTaskService;
import com.melritra.hiveboot.service.contact.SmdmContactTaskUserService;
import com.melritra.hiveboot.service.contact.SmdmQuestionService;
import com.melritra.hiveboot.service.contact.SmdmQuestionnaireQuestionService;
import com.melritra.hiveboot.service.contact.SmdmQuestionnaireService;
import com.melritra.hiveboot.service.contact.SmdmWorkbenchRegisterRecordService;
import com.melritra.hiveboot.service.label.SmdmTradeService;
import com.melritra.hiveboot.service.staffpool.SmdmPreStaffBaseInfoService;
import com.melritra.hiveboot.service.template.help.SmdmHelpTemplateService;
import com.melritra.hiveboot.vo.audience.BaseinfoSpectacleLogVO;
import com.melritra.hiveboot.vo.contact.ContactLogVO;
import com.melritra.hiveboot.vo.contact.ContactPoolVO;
import com.melritra.hiveboot.vo.contact.ContactStaffDeskVO;
import com.melritra.hiveboot.vo.contact.QuestionVO;
import com.melritra.hiveboot.vo.contact.QuestionnaireVO;
import com.melritra.hiveboot.vo.template.help.HelpTemplateVO;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * Every endpoint reads the logged-in user through getSession from BaseController, and the audit
 * fields on new beans come from supplementBasic in the same base class.
 */
@Controller
@RequestMapping("/desk")
public class DeskController extends BaseController {
    /**
     * Besides errors, intoDesk writes a timestamped debug line after each stage of building the
     * desk.
     */
    private static final Logger log = LoggerFactory.getLogger(DeskController.class);

    /**
     * 录音文件在存储桶中的目录，上传只写入此目录
     */
    private static final String RECORD_FOLDER = "hive/record/";

    /**
     * Central service for pool rows: it finds the row to work on, persists the desk save, and
     * updates process status.
     */
    @Autowired
    private SmdmContactPoolService contactPoolService;

    @Autowired
    private SmdmContactLogService smdmContactLogService;
    @Autowired
    private SmdmContactTaskService smdmContactTaskService;
    @Autowired
    private SmdmContactTaskUserService smdmContactTaskUserService;
    @Autowired
    private SmdmPreStaffBaseInfoService smdmPreStaffBaseInfoService;

    @Autowired
    private SmdmQuestionnaireQuestionService smdmQuestionnaireQuestionService;
    @Autowired
    private SmdmQuestionService smdmQuestionService;
    @Autowired
    private SmdmQuestionnaireService smdmQuestionnaireService;
    @Autowired
    private SmdmBusinessStaffBaseinfoService businessStaffBaseinfoService;
    @Autowired
    private SmdmAudienceBaseinfoService audienceBaseinfoService;
    @Autowired
    private SmdmHelpTemplateService smdmHelpTemplateService;
    @Autowired
    private SmdmContactStaffCheckService smdmContactStaffCheckService;
    @Autowired
    private SmdmBusinessBaseInfoService smdmBusinessBaseInfoService;
    @Autowired
    private SmdmBusinessDepartmentService smdmBusinessDepartmentService;
    @Autowired
    private SmdmBusinessStaffBaseinfoSpectacleLogService businessStaffBaseinfoSpectacleLogService;
    @Autowired
    private SmdmAudienceBaseinfoSpectacleLogService audienceBaseinfoSpectacleLogService;
    @Autowired
    private SmdmExhibitorPotentialService smdmExhibitorPotentialService;
    @Autowired
    private SmdmAudienceBaseinfoTradeService smdmAudienceBaseinfoTradeService;
    @Autowired
    private SmdmTradeService smdmTradeService;
    @Autowired
    private SmdmWorkbenchRegisterRecordService smdmWorkbenchRegisterRecordService;
    @Autowired
    private SmdmWeFlowerCustomerRelService weFlowerCustomerRelService;
    /**
     * Used only by autoRegister. autoRegisterByIds posts through HttpClientUtils instead.
     */
    @Resource
    private WebApi webApi;

    /**
     * 根据baseInfoIds直接预登记
     *
     * @param baseinfoIds
     */
    @ExculdeSecurity
    @ResponseBody
    @PostMapping("/autoRegisterByIds")
    public Resp autoRegisterByIds(@RequestBody List<Integer> baseinfoIds) {

        // A null or empty id list returns success with no data, not an empty failure list.
        if (CollUtil.isEmpty(baseinfoIds)) {
            return Resp.success();
        }
        // Collects the request DTO of every call that did not answer HTTP 200, so the caller can
        // see who was not registered.
        List<VisitRegistInfoDTO> failureData = new ArrayList<>();
        for (Integer baseinfoId : baseinfoIds) {
            SmdmAudienceBaseinfo audienceBaseinfo = audienceBaseinfoService.selectById(baseinfoId);
            // Ids with no audience record are skipped and do not appear in failureData.
            if (Objects.isNull(audienceBaseinfo)) {
                continue;
            }
            VisitRegistInfoDTO dto = new VisitRegistInfoDTO();
            dto.setName(audienceBaseinfo.getName());
            dto.setMobile(audienceBaseinfo.getMobile());
            dto.setEmail(audienceBaseinfo.getEmail());
            dto.setCompany(audienceBaseinfo.getBusinessName());
            dto.setDepartment(audienceBaseinfo.getDepartmentName());
            dto.setPosition(audienceBaseinfo.getPositionName());
            dto.setCountryId(audienceBaseinfo.getCountryId());
            dto.setCountry(audienceBaseinfo.getCountryName());
            dto.setProvinceId(audienceBaseinfo.getProvinceId());
            dto.setProvince(audienceBaseinfo.getProvinceName());
            dto.setCityId(audienceBaseinfo.getCityId());
            dto.setCity(audienceBaseinfo.getCityName());
            dto.setAddress(audienceBaseinfo.getAddress());
            // Every request carries the fixed HiveConstant.NUMBER and is tagged with the workbench
            // auto-register source.
            dto.setNumbers(HiveConstant.NUMBER);
            dto.setSource(HiveConstant.PRE_SOURCE_KEY_WORKBENCH_AUTO_REGISTER);
            // One synchronous POST per id to the configured domain.ites-api base URL plus the
            // autoRegister path, so a list of 50 ids makes 50 calls in sequence.
            CloseableHttpResponse response = HttpClientUtils.postJson(PropertiesUtil.getConfig("domain.ites-api") + "/visit/regist/info/autoRegister", dto);
            // The status is read before the response is closed. closeQuietly then releases it
            // whether or not the call succeeded.
            int statusCode = response.getStatusLine().getStatusCode();
            org.apache.http.client.utils.HttpClientUtils.closeQuietly(response);
            // Only an exact 200 counts as success. A 201 or a 500 both put the DTO in failureData.
            if (statusCode != 200) {
                failureData.add(dto);
            }
        }
        // Returns success even when every call failed. The failure list is the real result.
        return Resp.success(failureData);
    }

    /**
     * 调用接口 - 自动预登记
     */
    @ExculdeSecurity
    @ResponseBody
    @PostMapping("/autoRegister")
    @ExculdeLogin
    public Resp autoRegister(@RequestBody SmdmContactDTO smdmContactDTO) {
        // Fields are filled from the submitted pool row, not reloaded from the database, so the
        // caller's edits are what get registered.
        VisitRegistInfoDTO visitRegistInfoDTO = new VisitRegistInfoDTO();
        setValueForDTO(smdmContactDTO, visitRegistInfoDTO);
        visitRegistInfoDTO.setSource(HiveConstant.PRE_SOURCE_KEY_WORKBENCH_AUTO_REGISTER);

        // resp.getCode() is compared as a string, so the remote code must be the text "200".
        Resp resp = webApi.autoRegister(visitRegistInfoDTO);
        // 如返回code为200，code与data不为null，则保存自动预登记记录
        if (!"200".equals(resp.getCode())) {
            // A non-200 reply returns a failure and writes no register record.
            return Resp.failure("调用自动预登记接口失败");
        }
        String code = resp.getCode();
        Object data = resp.getData();
        // A 200 reply with null data returns the remote response unchanged and writes no record.
        if (code.equals("200") && data != null) {
            // The session user id becomes both the record owner and the create/update audit value,
            // so a session user is required here.
            Integer userId = getSession().getUserId();
            Date current = new Date();
            SmdmWorkbenchRegisterRecord record = new SmdmWorkbenchRegisterRecord();
            // The pool row's staffId is stored as the base info id, tying the record to the person
            // rather than the pool row.
            record.setBaseinfoId(smdmContactDTO.getSmdmContactPool().getStaffId());
            record.setUserId(userId);
            record.setContactTaskId(smdmContactDTO.getSmdmContactPool().getTaskId());
            record.setPreRegistTime(current);
            record.setCreateBy(userId.toString());
            record.setCreateTime(current);
            record.setUpdateBy(userId.toString());
            record.setUpdateTime(current);
            smdmWorkbenchRegisterRecordService.insert(record);
        }
        // The remote Resp is passed back unchanged to the caller.
        return resp;
    }

    /**
     * 将值填入VisitRegistInfoDTO对象中
     *
     * @param smdmContactDTO
     * @param dto
     */
    public void setValueForDTO(SmdmContactDTO smdmContactDTO, VisitRegistInfoDTO dto) {
        // 填入调用接口所需各个值
        SmdmContactPool smdmContactPool = smdmContactDTO.getSmdmContactPool();
        // Needs smdmContactDTO.getSmdmContactPool() to be non-null. Unlike autoRegisterByIds, it
        // sends area and landline but no country.
        dto.setNumbers(HiveConstant.NUMBER);
        dto.setName(smdmContactDTO.getSmdmContactPool().getName());
        dto.setCompany(smdmContactPool.getBusinessName());
        dto.setDepartment(smdmContactPool.getDepartmentName());
        dto.setPosition(smdmContactPool.getPositionName());
        dto.setMobile(smdmContactPool.getMobile());
        dto.setEmail(smdmContactPool.getEmail());
        dto.setProvince(smdmContactPool.getProvinceName());
        dto.setProvinceId(smdmContactPool.getProvinceId());
        dto.setCity(smdmContactPool.getCityName());
        dto.setCityId(smdmContactPool.getCityId());
        dto.setArea(smdmContactPool.getAreaName());
        dto.setAreaId(smdmContactPool.getAreaId());
        dto.setAddress(smdmContactPool.getAddress());
        dto.setLandlinePhone(smdmContactPool.getTelphone());
        // Sets the source here as well, so autoRegister's own setSource afterwards writes the same
        // value.
        dto.setSource(HiveConstant.PRE_SOURCE_KEY_WORKBENCH_AUTO_REGISTER);

    }


    /**
     * 进入工作台
     *
     * @param taskId
     * @return
     */
    @ResponseBody
    @CommonController(description = "进入工作台")
    @RequestMapping("/intoDesk.do")
    public Resp intoDesk(Integer taskId, Integer staffId) {
        // The timestamps in these debug lines help time each loading stage.
        log.debug("=================>进入工作台" + DateUtil.toDate(new Date()));
        // A missing taskId yields error code 500 with its configured message.
        if (null == taskId) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        // 指定人员进入时不做任务权限判断
        if (staffId == null) {
            // 判断登录用户是否有该任务，无任务无法进入工作台
            List<SmdmContactTaskUser> taskUserList = smdmContactTaskUserService.listTaskByTaskIdAndUserId(taskId,
                    getSession().getUserId());
            // An empty result returns success with a message and null data. Callers tell it apart
            // from a loaded desk by the null data.
            if (ArrayUtil.isEmpty(taskUserList)) {
                return Resp.success("登录用户不在任务分配的联络人中，无法进入工作台", null);
            }
        }

        // The install methods below fill this VO one part at a time.
        ContactStaffDeskVO vo = new ContactStaffDeskVO();
        //取任务下的受邀人
        SmdmContactPool smdmContactPool = this.getStaffInfo(taskId, staffId);
        log.debug("=================>取任务下的人员" + DateUtil.toDate(new Date()));
        if (null != smdmContactPool) {
            // Must run first: the trade id and pre-registration steps below write into
            // vo.getPoolVO(), which this call creates.
            installPoolVO(vo, smdmContactPool);
            log.debug("=================>组装人员池" + DateUtil.toDate(new Date()));
            // Contact history is split into all of this person's logs for the task type and the
            // logs of this task alone.
            installContactLog(taskId, vo, smdmContactPool);
            log.debug("=================>组装联络历史" + DateUtil.toDate(new Date()));
            // Returns the task it loaded so installHelpTemplate can read the help template id
            // without another lookup.
            SmdmContactTask smdmContactTask = installQuestionnaireVO(taskId, vo);
            log.debug("=================>取出帮助模板" + DateUtil.toDate(new Date()));
            installHelpTemplate(vo, smdmContactTask);
            log.debug("=================>组装观展日志" + DateUtil.toDate(new Date()));
            // Passes the pool row's staffId, not the pool id, because visit logs are keyed by the
            // person.
            installSpectacleLogVO(vo, taskId, smdmContactPool.getStaffId());

            List<SmdmAudienceBaseinfoTrade> smdmAudienceBaseinfoTrades = smdmAudienceBaseinfoTradeService.queryListByBaseinfoId(smdmContactPool.getStaffId());
            // Trade ids are set only when the person has tags. Otherwise tradeIds keeps whatever
            // conversion left.
            if (smdmAudienceBaseinfoTrades != null && smdmAudienceBaseinfoTrades.size() > 0) {
                List<Integer> tradeIds = smdmAudienceBaseinfoTrades.stream().map(SmdmAudienceBaseinfoTrade::getTradeId).collect(Collectors.toList());
                vo.getPoolVO().setTradeIds(tradeIds);
            }

            // Any positive count becomes status 1: a count of 2 gives 1, 0 gives 0.
            Integer preRegisterExist = audienceBaseinfoService.isPreRegisterForNumber(smdmContactPool.getMobile(),HiveConstant.NUMBER);
            vo.getPoolVO().setPreRegisterStatus(preRegisterExist > 0 ? 1 : 0);
            // WeChat status is looked up by mobile number alone.
            vo.setAddWxFlag(weFlowerCustomerRelService.isAddWx(smdmContactPool.getMobile()));

            return Resp.success(vo);
        } else {
            // No row to work on (null pool) returns success with a message and null data, as in
            // the no-permission case.
            return Resp.success("工作台任务已完成或没导入人员数据", null);
        }
    }

    /**
     * Task type 1 reads business staff visit logs and type 2 reads audience visit logs. Any other
     * type leaves an empty list, never null. The task must exist, since its type is read without a
     * null check.
     */
    private void installSpectacleLogVO(ContactStaffDeskVO vo, Integer taskId, Integer staffId) {
        List<BaseinfoSpectacleLogVO> listLog = new ArrayList<>();
        SmdmContactTask smdmContactTask = smdmContactTaskService.findTaskById(taskId);
        Integer type = smdmContactTask.getType();
        if (ContactConstant.CONTACT_TASK_TYPE_1 == type) {
            List<SmdmBusinessStaffBaseinfoSpectacleLog> list = businessStaffBaseinfoSpectacleLogService.queryList(staffId);
            if (ArrayUtil.isNotEmpty(list)) {
                // Inside these loops, log names the visit record and hides the class logger.
                for (SmdmBusinessStaffBaseinfoSpectacleLog log : list) {
                    BaseinfoSpectacleLogVO logVo = new BaseinfoSpectacleLogVO();
                    logVo.conversion(log);
                    listLog.add(logVo);
                }
            }
        } else if (ContactConstant.CONTACT_TASK_TYPE_2 == type) {
            List<SmdmAudienceBaseinfoSpectacleLog> list = audienceBaseinfoSpectacleLogService.queryList(staffId);
            if (ArrayUtil.isNotEmpty(list)) {
                for (SmdmAudienceBaseinfoSpectacleLog log : list) {
                    BaseinfoSpectacleLogVO logVo = new BaseinfoSpectacleLogVO();
                    logVo.conversion(log);
                    listLog.add(logVo);
                }
            }
        }
        vo.setLogListSpectacleVO(listLog);
    }

    /**
     * 问卷
     *
     * @param taskId
     * @param vo
     */
    private SmdmContactTask installQuestionnaireVO(Integer taskId, ContactStaffDeskVO vo) {
        // Expects the task to exist. Its type is copied to the VO so the page knows whether it
        // shows staff or audience.
        SmdmContactTask smdmContactTask = smdmContactTaskService.findTaskById(taskId);
        vo.setType(smdmContactTask.getType());
        Integer questionnaireId = smdmContactTask.getQuestionnaireId();
        // Tasks without a questionnaire leave questionnaireVO unset.
        if (null != questionnaireId) {
            QuestionnaireVO questionnaireVO = this.questionnaireInfo(questionnaireId);
            vo.setQuestionnaireVO(questionnaireVO);
        }
        return smdmContactTask;
    }

    private void installHelpTemplate(ContactStaffDeskVO vo, SmdmContactTask smdmContactTask) {
        //帮助模板
        Integer helpTemplateId = smdmContactTask.getHelpTemplateId();
        // Tasks without a help template leave helpTemplateVO unset.
        if (helpTemplateId != null) {
            SmdmHelpTemplate smdmHelpTemplate = smdmHelpTemplateService.queryObject(helpTemplateId);
            HelpTemplateVO helpTemplateVO = new HelpTemplateVO();
            helpTemplateVO.conversion(smdmHelpTemplate);
            vo.setHelpTemplateVO(helpTemplateVO);
        }
    }

    /**
     * 人员池VO
     *
     * @param vo
     * @param smdmContactPool
     */
    private void installPoolVO(ContactStaffDeskVO vo, SmdmContactPool smdmContactPool) {
        // conversion copies the pool fields first. Each flag then asks the check service about one
        // field by its constant: 1 name, 2 business, 3 mobile, 4 email, 5 telphone, 6 address.
        ContactPoolVO poolVO = new ContactPoolVO();
        poolVO.conversion(smdmContactPool);
        Integer poolId = smdmContactPool.getId();
        poolVO.setNameIsCheck(smdmContactStaffCheckService.isCheck(poolId, ContactConstant.STAFF_CHECK_1));
        poolVO.setBusinessIsCheck(smdmContactStaffCheckService.isCheck(poolId, ContactConstant.STAFF_CHECK_2));
        poolVO.setEamilIsCheck(smdmContactStaffCheckService.isCheck(poolId, ContactConstant.STAFF_CHECK_4));
        poolVO.setMobileIsCheck(smdmContactStaffCheckService.isCheck(poolId, ContactConstant.STAFF_CHECK_3));
        poolVO.setAddressIsCheck(smdmContactStaffCheckService.isCheck(poolId, ContactConstant.STAFF_CHECK_6));
        poolVO.setTelphoneIsCheck(smdmContactStaffCheckService.isCheck(poolId, ContactConstant.STAFF_CHECK_5));
        vo.setPoolVO(poolVO);
    }

    /**
     * 联络历史
     *
     * @param taskId
     * @param vo
     * @param smdmContactPool
     */
    private void installContactLog(Integer taskId, ContactStaffDeskVO vo, SmdmContactPool smdmContactPool) {
        // Unlike the other loaders, this one tolerates a missing task. The log query then filters
        // by staffId only.
        SmdmContactTask smdmContactTask = smdmContactTaskService.findTaskById(taskId);
        //联络日志
        SmdmContactLog smdmContactLog = new SmdmContactLog();
        // The first query matches on staffId and task type, so it returns this person's logs from
        // every task of that type.
        smdmContactLog.setStaffId(smdmContactPool.getStaffId());
        if (null != smdmContactTask) {
            smdmContactLog.setType(smdmContactTask.getType());
        }
        List<SmdmContactLog> logListAll = smdmContactLogService.queryList(smdmContactLog);
        if (ArrayUtil.isNotEmpty(logListAll)) {
            List<ContactLogVO> vos = new ArrayList<>();
            // Each log triggers its own task lookup to show the task name. Logs whose task is gone
            // keep a null name.
            for (SmdmContactLog log : logListAll) {
                ContactLogVO logVO = new ContactLogVO();
                logVO.conversion(log);
                // The display time is the log's createTime formatted by DateUtil.toDate.
                logVO.setContactTime(DateUtil.toDate(log.getCreateTime()));
                SmdmContactTask task = smdmContactTaskService.findTaskById(log.getTaskId());
                if (null != task) {
                    logVO.setTaskName(task.getName());
                }
                vos.add(logVO);
            }
            vo.setLogListAllVO(vos);
        }
        // The same filter object gets taskId only now, after the wider query. Setting it earlier
        // would drop the other tasks from the full history.
        smdmContactLog.setTaskId(taskId);
        List<SmdmContactLog> logListTask = smdmContactLogService.queryList(smdmContactLog);
        if (ArrayUtil.isNotEmpty(logListTask)) {
            List<ContactLogVO> vos = new ArrayList<>();
            for (SmdmContactLog log : logListTask) {
                ContactLogVO logVO = new ContactLogVO();
                logVO.conversion(log);
                vos.add(logVO);
            }
            vo.setLogListTaskVO(vos);
        }
    }

    /**
     * 问卷
     *
     * @param questionnaireId
     * @return
     */
    private QuestionnaireVO questionnaireInfo(Integer questionnaireId) {
        // The id is set even if the questionnaire record is missing, so the VO is never empty of
        // it.
        QuestionnaireVO questionnaireVO = new QuestionnaireVO();
        questionnaireVO.setId(questionnaireId);
        //问卷下问题
        List<SmdmQuestionnaireQuestion> questionnaireQuestionList = smdmQuestionnaireQuestionService.queryListByQId(questionnaireId);
        if (ArrayUtil.isNotEmpty(questionnaireQuestionList)) {
            List<Integer> questionIds = new ArrayList<>();
            for (SmdmQuestionnaireQuestion smdmQuestionnaireQuestion : questionnaireQuestionList) {
                questionIds.add(smdmQuestionnaireQuestion.getQuestionId());
            }
            List<SmdmQuestion> smdmQuestions = smdmQuestionService.queryListByQIds(questionIds);
            List<QuestionVO> smdmQuestionVos = new ArrayList<>();
            for (SmdmQuestion smdmQuestion : smdmQuestions) {
                QuestionVO questionVO = new QuestionVO();
                questionVO.conversion(smdmQuestion);
                smdmQuestionVos.add(questionVO);
            }
            questionnaireVO.setListVo(smdmQuestionVos);
        }
        //问卷
        SmdmQuestionnaire smdmQuestionnaire = smdmQuestionnaireService.queryObject(questionnaireId);
        // A missing questionnaire leaves the name null but still returns any questions found.
        if (null != smdmQuestionnaire) {
            questionnaireVO.setName(smdmQuestionnaire.getName());
        }
        return questionnaireVO;
    }

    /**
     * 获取人员信息
     *
     * @param taskId
     * @return
     */
    private SmdmContactPool getStaffInfo(Integer taskId, Integer staffId) {

        // Returns null when no row matches, and the caller then shows the task as finished or
        // empty.
        SmdmContactPool smdmContactPool = null;
        if (staffId != null) {
            // Arguments go in as (taskId, staffId), matching the service's parameter order.
            smdmContactPool = contactPoolService.findPoolByPoolIdAndTaskId(taskId, staffId);
        } else {
            UserSession session = this.getSession();
            smdmContactPool = contactPoolService.getStaffInfo(taskId, session);
        }
        if (smdmContactPool == null) {
            return null;
        }

        // A blank company name is filled from the business record by businessId. This changes only
        // the object in memory, which intoDesk then converts for display.
        if (StringUtil.isBlank(smdmContactPool.getBusinessName())) {
            Integer businessId = smdmContactPool.getBusinessId();
            SmdmBusinessBaseInfo businessBaseInfo = smdmBusinessBaseInfoService.queryObject(businessId);
            if (businessBaseInfo != null) {
                smdmContactPool.setBusinessName(businessBaseInfo.getName());
            }
        }

        // Same fill-in for the department name, from the department record by departmentId.
        if (StringUtil.isBlank(smdmContactPool.getDepartmentName())) {
            Integer departmentId = smdmContactPool.getDepartmentId();
            SmdmBusinessDepartment businessDepartment = smdmBusinessDepartmentService.queryObject(departmentId);
            if (businessDepartment != null) {
                smdmContactPool.setDepartmentName(businessDepartment.getName());
            }
        }

        return smdmContactPool;
    }

    /**
     * 工作台退出
     */
    @ResponseBody
    @CommonController(description = "工作台退出")
    @RequestMapping("/exitDesk.do")
    public Resp exitDesk(Integer poolId) {

        // A missing poolId is a no-op that still reports success.
        if (null == poolId) {
            return Resp.success();
        }

        UserSession session = this.getSession();
        Integer userId = session.getUserId();
        // Expects the row to exist and to have a process user set, since both are read directly.
        SmdmContactPool smdmContactPool = contactPoolService.findPoolById(poolId);
        //当前登录人正在处理
        if (smdmContactPool.getContactProcessUserId().equals(userId)
                && (smdmContactPool.getContactProcessStatus() == ContactConstant.CONTACT_PROCESS_STATUS_2)) {
            // Clearing the user and going back to status 1 returns the row to the unprocessed
            // state so it can be picked again.
            smdmContactPool.setContactProcessUserId(null);
            smdmContactPool.setContactProcessStatus(ContactConstant.CONTACT_PROCESS_STATUS_1);
            Boolean result = contactPoolService.modifyPool(smdmContactPool);
            return result ? Resp.success() : Resp.failure();
        }
        // Rows held by another user, or not in status 2, are left unchanged and still report
        // success.
        return Resp.success();
    }


    /**
     * 工作台提交，暂存
     * 包括联络历史及问卷
     */
    @ResponseBody
    @CommonController(description = "工作台信息提交")
    @RequestMapping("/saveDeskStaffInfo.do")
    public Resp saveDeskStaffInfo(@RequestBody SmdmContactDTO smdmContactDTO) {

        //验证 person
        boolean flag = this.validateDate(smdmContactDTO);
        // Missing log fields or pool contact status reject the whole save with error 500 before
        // anything is written.
        if (!flag) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        SmdmContactPool smdmContactPool = smdmContactDTO.getSmdmContactPool();
        SmdmContactLog smdmContactLog = smdmContactDTO.getSmdmContactLog();
        QuestionnaireUserDTO questionnaireUserDTO = smdmContactDTO.getQuestionnaireUserDTO();
        // Answers are built first. A null questionnaire DTO gives a null list, which is passed on
        // to the service.
        List<SmdmQuestionnaireUser> questionnaireUserList = this.installAnswer(questionnaireUserDTO, smdmContactPool);

        this.supplementLastUpdate(smdmContactPool);
        // Status 120 moves the row to process status 4 and keeps an appointment time. Any other
        // status gives process status 3 and clears the appointment.
        if (smdmContactLog.getContactStatus().equals(ContactConstant.CONTACT_STATUS_120)) {
            smdmContactPool.setContactProcessStatus(ContactConstant.CONTACT_PROCESS_STATUS_4);
						String appointContactTimeStr = smdmContactPool.getAppointContactTimeStr();
						if (StringUtil.isNotBlank(appointContactTimeStr)) {
								// The string is read as epoch milliseconds. Non-numeric text
								// throws NumberFormatException, which nothing here catches. The
								// value is turned into a string by DateUtil.toDate and back into a
								// Date by stringToDateLong.
								long l = new Long(appointContactTimeStr);
								String date = DateUtil.toDate(l);
								smdmContactPool.setAppointContactTime(DateUtil.stringToDateLong(date));
						}
        } else {
            smdmContactPool.setContactProcessStatus(ContactConstant.CONTACT_PROCESS_STATUS_3);
						smdmContactPool.setAppointContactTime(null);
        }
				// The contact time is stamped with the server clock, and the row is credited to
				// the session user.
				smdmContactPool.setContactTime(new Date());
        smdmContactPool.setContactProcessUserId(getSession().getUserId());


        /**
         * 删除之前添加的标签
         */
        smdmAudienceBaseinfoTradeService.deleteByStaffBaseInfoId(smdmContactDTO.getSmdmContactPool().getStaffId());
        /**
         * 添加标签
         */
        List<SmdmAudienceBaseinfoTrade> baseinfoTrades = new ArrayList<>();
        // Old tags are deleted just before this, so the submitted tradeIds replace the tag set. An
        // empty or null list leaves the person with no tags.
        if (smdmContactDTO.getSmdmContactPool().getTradeIds() != null && smdmContactDTO.getSmdmContactPool().getTradeIds().size() > 0) {
            for (Integer tradeId : smdmContactDTO.getSmdmContactPool().getTradeIds()) {
                // Unknown trade ids are skipped. The stored name is read from the trade record,
                // not from the request.
                SmdmTrade trade = smdmTradeService.findById(tradeId);
                if (trade != null) {
                    SmdmAudienceBaseinfoTrade baseinfoTrade = new SmdmAudienceBaseinfoTrade();
                    baseinfoTrade.setBaseinfoId(smdmContactDTO.getSmdmContactPool().getStaffId());
                    baseinfoTrade.setTradeId(tradeId);
                    baseinfoTrade.setTradeName(trade.getName());
                    this.supplementBasic(baseinfoTrade);
                    baseinfoTrades.add(baseinfoTrade);
                }
            }
        }
        // The batch insert is skipped when nothing valid was submitted.
        if (baseinfoTrades.size() > 0) {
            smdmAudienceBaseinfoTradeService.saveBaseInfo(baseinfoTrades);
        }
        /* 修改人员、观众信息 start */
        SmdmPreStaffBaseInfo smdmPreStaffBaseInfo = null;
        // Any failure while syncing the base record is printed and swallowed, so the contact log
        // and pool save below still run.
        try {
            Integer staffId = smdmContactPool.getStaffId();  // 获取 “观众/人员” id
            // The type comes from the submitted log, not from the task. Types other than 1 or 2
            // skip the sync.
            Integer type = smdmContactLog.getType();
            boolean flag1 = true;
            if (ContactConstant.CONTACT_TASK_TYPE_1 == type) {    // 人员
                SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo = businessStaffBaseinfoService.queryObject(staffId);
                // Compares only the listed contact fields. If any differ, all matching properties
                // except id and the audit fields are copied onto the staff record, which is marked
                // with source PRE_SOURCE_ID_6 and saved.
                flag1 = BeanHelper.equalsObject(smdmContactPool, smdmBusinessStaffBaseinfo, new String[]{"name", "businessName","departmentName", "positionName", "mobile", "telphone", "fax", "eamil", "qq", "weixin", "address", "countryId", "countryName", "provinceId", "provinceName", "cityId", "cityName", "areaId", "areaName"});
                if (!flag1) {
                    BeanHelper.copyProperties(smdmContactPool, smdmBusinessStaffBaseinfo, new String[]{"id", "createBy", "createTime", "lastUpdateBy", "lastUpdateTime"});
                    smdmBusinessStaffBaseinfo.setSourceId(AudienceConstant.PRE_SOURCE_ID_6);
                    businessStaffBaseinfoService.saveOrUpdate(smdmBusinessStaffBaseinfo);
                }
            } else if (ContactConstant.CONTACT_TASK_TYPE_2 == type) {   // 观众
                SmdmAudienceBaseinfo smdmAudienceBaseinfo = audienceBaseinfoService.queryObject(staffId);
                // Audience records compare a shorter field list (no telphone, fax, qq or weixin),
                // but the copy below still covers every matching property.
                flag1 = BeanHelper.equalsObject(smdmContactPool, smdmAudienceBaseinfo, new String[]{"name", "businessName", "departmentName", "positionName", "mobile", "eamil", "address", "countryId", "countryName", "provinceId", "provinceName", "cityId", "cityName", "areaId", "areaName"});
                if (!flag1) {
                    BeanHelper.copyProperties(smdmContactPool, smdmAudienceBaseinfo, new String[]{"id", "createBy", "createTime", "lastUpdateBy", "lastUpdateTime"});
                    smdmAudienceBaseinfo.setSourceId(AudienceConstant.PRE_SOURCE_ID_6);
                    audienceBaseinfoService.saveOrUpdate(smdmAudienceBaseinfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        /* 修改人员、观众信息 end */

        smdmContactLog = this.installContactLog(smdmContactLog, smdmContactPool.getMobile());
        // The pool row, the contact log and the answers go to one service call, and the response
        // reflects only its boolean result.
        boolean result = contactPoolService.saveDeskStaffInfo(smdmContactPool, smdmContactLog, questionnaireUserList, smdmPreStaffBaseInfo);
        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 数据验证
     *
     * @param smdmContactDTO
     * @return
     */

    private boolean validateDate(SmdmContactDTO smdmContactDTO) {

        // Requires the log and pool parts of the DTO to be present. Any missing id, a missing
        // status or a blank remark makes the submission invalid.
        SmdmContactLog smdmContactLog = smdmContactDTO.getSmdmContactLog();
        if (smdmContactLog.getContactStatus() == null
                || smdmContactLog.getDetailStatus() == null
                || smdmContactLog.getPoolId() == null
                || smdmContactLog.getStaffId() == null
                || smdmContactLog.getTaskId() == null
                || StringUtil.isBlank(smdmContactLog.getRemark())) {
            return false;
        }

        SmdmContactPool smdmContactPool = smdmContactDTO.getSmdmContactPool();
        if (smdmContactPool.getContactStatus() == null) {
            return false;
        }

        return true;
    }

    /**
     * 问卷答案
     *
     * @param questionnaireUser
     * @param smdmContactPool
     */
    private List<SmdmQuestionnaireUser> installAnswer(QuestionnaireUserDTO questionnaireUser, SmdmContactPool smdmContactPool) {
        // No questionnaire in the request means no answers are saved.
        if (null == questionnaireUser) {
            return null;
        }

        List<SmdmQuestionnaireUser> listQuestionUser = new ArrayList<>();
        Integer questionnaireId = questionnaireUser.getQuestionnaireId();
        List<SmdmQuestionDTO> list = questionnaireUser.getList();
        // Each answer map becomes one row. A question with answers {no:A} and {no:B} gives two
        // rows, and a question with an empty list gives none. A map missing "no" or "answer"
        // throws on toString.
        for (SmdmQuestionDTO smdmQuestionDTO : list) {
            List<HashMap<String, String>> qAnswer = smdmQuestionDTO.getAnswer();
            Integer questionId = smdmQuestionDTO.getId();
            for (int i = 0; i < qAnswer.size(); i++) {
                SmdmQuestionnaireUser bo = new SmdmQuestionnaireUser();
                HashMap<String, String> hashMap = qAnswer.get(i);
                String answerNo = hashMap.get("no").toString();
                String answerContent = hashMap.get("answer").toString();
                bo.setQuestionId(questionId);
                bo.setQuestionnaireId(questionnaireId);
                bo.setAnswerNo(answerNo);
                bo.setUserAnswer(answerContent);
                // Rows are tied to both the pool row and the person, so answers can be found by
                // either.
                bo.setPoolId(smdmContactPool.getId());
                bo.setStaffId(smdmContactPool.getStaffId());
                this.supplementBasic(bo);

                listQuestionUser.add(bo);
            }
        }
        return listQuestionUser;
    }

    /**
     * 补充联络历史信息
     *
     * @param smdmContactLog
     * @param mobile
     * @return
     */
    private SmdmContactLog installContactLog(SmdmContactLog smdmContactLog, String mobile) {
        // Every desk log is recorded as a phone call under the session user, with the fixed
        // number, the normal status and the current year constant.
        UserSession session = getSession();
        smdmContactLog.setMode("call");  //通讯方式：电话
        smdmContactLog.setNumber(HiveConstant.NUMBER);
        smdmContactLog.setUserId(session.getUserId());
        smdmContactLog.setUserName(session.getName());
        smdmContactLog.setModeInformation(mobile);//通讯内容
        smdmContactLog.setStatus(HiveConstant.STATUS_NORMAL);
        smdmContactLog.setYear(HiveConstant.YEAR);
        this.supplementBasic(smdmContactLog);
        return smdmContactLog;
    }

    /**
     * 上传录音文件
     */
    @ExculdeLogin
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "上传录音文件")
    @RequestMapping("/newUpload.do")
    @TuominAnn
    public String newUpload(@RequestParam("file") MultipartFile file, String filePath) throws IOException {

        // 100 * 1024 * 1024 = 104,857,600 bytes. Larger files, or a target path outside the record
        // folder, get the plain string "false" instead of a Resp.
        long fileMaxSize = 100 * 1024 * 1024;
        if (file.getSize() > fileMaxSize || !inRecordFolder(filePath)) {
            return "false";

        }

        String bucketName = PropertiesUtil.getConfig("bucketName");
        // The stream goes straight to the bucket under filePath. The returned URL is only logged,
        // and the caller gets "true".
        String url = OssUtil.uploadObject(file.getInputStream(), filePath, bucketName);
        log.debug("newUpload=====================>" + url);
        return "true";
    }



    @ExculdeLogin
    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "上传录音文件")
    @RequestMapping("/upload.do")
    public Resp uploadFiles(@RequestParam("filedata1") MultipartFile filedata1, String filePath,
                            HttpServletRequest request) {
        // Same 104,857,600-byte limit as newUpload.
        long fileMaxSize = 100 * 1024 * 1024;
        String fileMaxSizeMsg = "请上传文件大小在2M以内的文件";
        if (filedata1.getSize() > fileMaxSize) {
            return Resp.failure(fileMaxSizeMsg);

        }
        // The storage key must pass the same record-folder check as newUpload.
        if (!inRecordFolder(filePath)) {
            return Resp.failure("上传失败");
        }

        String bucketName = PropertiesUtil.getConfig("bucketName");
        String url = null;
        // The raw upload is saved in the first directory and the ffmpeg output in new/. Only new/
        // is created when missing.
        String linuxFilePath = "/home/simm/callcenter/";
        String linuxNewFilePath = "/home/simm/callcenter/new/";
        // 只取文件名部分，避免路径穿越
        String fileName = new File(filedata1.getOriginalFilename()).getName();
        // The raw copy keeps the uploaded file name, so two uploads with the same name overwrite
        // each other locally.
        File file = new File(linuxFilePath, fileName);
        //判断新文件夹目录是否存在，不存在则新建
        File newFilePath = new File(linuxNewFilePath);
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            // Only when new/ exists or can be created is the original pushed to storage and
            // written to disk. Otherwise conversion below runs without a raw file.
            if (newFilePath.exists() || newFilePath.mkdirs()) {
                fos = new FileOutputStream(file);
                bos = new BufferedOutputStream(fos);
                // 上传同时将文件写入到服务器中备份
                OssUtil.uploadObject(filedata1.getInputStream(), filePath, bucketName);
                // getBytes reads the whole upload into memory, up to the 100 MB limit.
                bos.write(filedata1.getBytes());
                bos.flush();
                fos.flush();
            }
        } catch (IOException e) {
            // A write failure is only printed, and the method still tries the conversion.
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A false result from ffmpeg skips the second upload and falls through to the failure
        // response.
        boolean result = FfmpegUtil.conversion(linuxFilePath + fileName, linuxNewFilePath + fileName);
        InputStream stream = null;
        if (result) {
            try {
                File file2 = new File(linuxNewFilePath + fileName);
                stream = new FileInputStream(file2);
                // The converted file is uploaded to the same filePath key as the original upload,
                // and this call's URL is what the client receives.
                url = OssUtil.uploadObject(stream, filePath, bucketName);

                // Both local files are deleted only on the success path. A failed conversion
                // leaves the raw file on disk.
                if (file.exists()) {
                    file.delete();
                }

                if (file2.exists()) {
                    file2.delete();
                }
                // Closed here before returning. The finally block closes it again if an exception
                // stops things earlier.
                if (stream != null) stream.close();
                return Resp.success("上传成功", url);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (stream != null) stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when conversion fails or the second upload throws.
        return Resp.failure("上传失败");
    }

    /**
     * Accepts only keys under RECORD_FOLDER with no "..": "hive/record/a.mp3" passes, while
     * "hive/other/a.mp3", "hive/record/../a.mp3" and null fail.
     */
    private boolean inRecordFolder(String filePath) {
        return filePath != null && filePath.startsWith(RECORD_FOLDER) && !filePath.contains("..");
    }


    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "工作台页面-本公司的人")
    @RequestMapping("/sameBusinessPerson.do")
    public Resp sameBusinessPerson(Integer taskId, String businessName) {
        // Both a task and a non-blank company name are required.
        if (null == taskId || StringUtil.isBlank(businessName)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        // Uses sameBusinessPersonAll, while skipSameBusinessPerson uses sameBusinessPerson, so the
        // listed rows and the skipped rows come from different queries.
        List<SmdmContactPool> list = contactPoolService.sameBusinessPersonAll(taskId, businessName);
        List<ContactPoolVO> vos = new ArrayList<>();
        if (ArrayUtil.isNotEmpty(list)) {
            for (SmdmContactPool info : list) {
                ContactPoolVO vo = new ContactPoolVO();
                vo.conversion(info);
                vos.add(vo);
            }
        }
        return Resp.success(vos);
    }

    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "工作台页面-跳过本公司的人联络任务")
    @RequestMapping("/skipSameBusinessPerson.do")
    public Resp skipSameBusinessPerson(Integer taskId, String businessName) {

        // Starts true so that finding nobody to skip still reports success.
        Boolean result = true;
        if (null == taskId || StringUtil.isBlank(businessName)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        List<SmdmContactPool> list = contactPoolService.sameBusinessPerson(taskId, businessName);
        // The service is expected to return a list, possibly empty, since it is streamed without a
        // null check.
        List<Integer> ids = list.stream().map(SmdmContactPool::getId).collect(Collectors.toList());
        if (ArrayUtil.isNotEmpty(ids)) {
            // All matched rows are updated in one call, and its boolean becomes the response.
            result = contactPoolService.updateContactProcessByIds(ids);
        }

        return result ? Resp.success() : Resp.failure();
    }

    /**
     * 设置为潜在展商
     *
     * @param staffBaseinfoId
     * @param taskId
     * @param exhibitorType
     * @return
     */
    @ResponseBody
    @CommonController(description = "设置为潜在展商")
    @RequestMapping("/setPotentialExhibitor.do")
    public Resp setPotentialExhibitor(Integer staffBaseinfoId, Integer taskId, String exhibitorType, String remark) {

        // Person, task and exhibitor type are required. The remark may be empty.
        if (staffBaseinfoId == null || taskId == null || StringUtil.isBlank(exhibitorType)) {
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }
        SmdmExhibitorPotential smdmExhibitorPotential = new SmdmExhibitorPotential();
        // Same argument order as getStaffInfo: (taskId, staffId). Properties with matching names
        // are copied from the pool row into the new exhibitor record.
        SmdmContactPool smdmContactPool = contactPoolService.findPoolByPoolIdAndTaskId(taskId, staffBaseinfoId);
        BeanHelper.copyProperties(smdmContactPool, smdmExhibitorPotential);

        // Runs after the copy, so whatever base fields it sets are not overwritten by the pool
        // row's values.
        this.supplementBasic(smdmExhibitorPotential);

        // Type and remark come from the request and are set last, so the copied pool values cannot
        // replace them.
        smdmExhibitorPotential.setExhibitorType(exhibitorType);
        smdmExhibitorPotential.setRemark(remark);
        boolean result = smdmExhibitorPotentialService.save(smdmExhibitorPotential);
        return result ? Resp.success() : Resp.failure();
    }

}
