/*
 * Stores SMS tasks, turns a task's comma-separated favorite ids into a list of recipients, and
 * sends its template text in batches of 1000 mobiles through the remote MengWang export. Staff and
 * audience rows are gathered into one SmdmBusinessStaffBaseinfo list and deduplicated by mobile
 * before batching. There are two send paths. sendSms trims and validates numbers, then hands each
 * batch to sendMsg, which only returns the remote code. sendMwSms sends raw mobiles through
 * sendMwMsg, which writes one SmdmSmsMwLog per recipient when the code is "200". Both paths end by
 * setting the task to TASK_STATUS_3 through updateTaskStatus.
 */
package com.melritra.hiveboot.service.impl.task;

import com.alibaba.dubbo.config.annotation.Reference;
import com.melritra.common.bean.BaseBean;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.favorite.SmdmFavorite;
import com.melritra.hiveboot.bean.task.SmdmSmsMwLog;
import com.melritra.hiveboot.bean.task.SmdmSmsTask;
import com.melritra.hiveboot.bean.task.SmdmSmsTaskExample;
import com.melritra.hiveboot.bean.task.SmdmSmsWebpowerLog;
import com.melritra.hiveboot.bean.template.sms.SmdmSmsTemplate;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.constant.AudienceConstant;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.common.constant.TaskSmsConstant;
import com.melritra.hiveboot.common.utils.NumberUtil;
import com.melritra.common.utils.ValidateUtil;
import com.melritra.hiveboot.dao.task.SmdmSmsTaskMapper;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteService;
import com.melritra.hiveboot.service.task.SmdmSmsMwLogService;
import com.melritra.hiveboot.service.task.SmdmSmsTaskService;
import com.melritra.hiveboot.service.task.SmdmSmsWebpowerLogService;
import com.melritra.hiveboot.service.template.email.SmdmEmailLogService;
import com.melritra.hiveboot.service.template.sms.SmdmSmsTemplateService;
import com.melritra.publicservice.export.MengWangSmsServiceExport;
import com.melritra.publicservice.export.WebPowerSmsServiceExport;
import com.melritra.publicservice.pojo.Resp;
import com.melritra.publicservice.pojo.webpower.sms.SmsBatchResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

@Service
public class SmdmSmsTaskServiceImpl implements SmdmSmsTaskService {

    private static final Logger log = LoggerFactory.getLogger(SmdmSmsTaskServiceImpl.class);//括号里放当前类

    @Autowired
    private SmdmSmsTaskMapper smdmSmsTaskMapper;

    @Autowired
    private SmdmBusinessStaffBaseinfoService smdmBusinessStaffBaseinfoService;
    @Autowired
    private SmdmAudienceBaseinfoService smdmAudienceBaseinfoService;
    @Autowired
    private SmdmFavoriteService smdmFavoriteService;
    @Autowired
    private SmdmSmsTemplateService smdmSmsTemplateService;
    @Autowired
    private SmdmSmsWebpowerLogService smdmSmsWebpowerLogService;
    @Autowired
    private SmdmSmsMwLogService smdmSmsMwLogService;

    /**
     * Dubbo remote reference, resolved by the RPC framework rather than Spring, so the call goes
     * to a separate service process.
     */
    @Reference
    private WebPowerSmsServiceExport smsServiceExport;
    /**
     * Remote SMS service called by both send paths with a list of mobiles, a batch id and the
     * message text; it answers with a Resp whose code is a string.
     */
    @Reference
    private MengWangSmsServiceExport mengWangSmsServiceExport;
    @Autowired
    SmdmEmailLogService smdmEmailLogService;

    @Override
    public String createTask(SmdmSmsTask task, UserSession userSession) {
        // The task row is inserted before the template is checked, so it stays stored even when
        // the method returns the missing-template message.
        int i = smdmSmsTaskMapper.insertSelective(task);
        SmdmSmsTemplate smdmSmsTemplate = smdmSmsTemplateService.queryObject(task.getTemplateId());
        // Covers both a template that cannot be found and one whose content is empty; in either
        // case nothing is sent.
        if(ObjectUtils.isEmpty(smdmSmsTemplate)||StringUtils.isEmpty(smdmSmsTemplate.getContent())){
            return "短信模板不存在或者短信内容为空";
        }

        // Only SEND_STATUS_3 sends at once. Tasks saved with SEND_STATUS_2 and TASK_STATUS_0 are
        // the ones listTimingTask later finds by send time.
        if (task.getSendStatus() == TaskSmsConstant.SEND_STATUS_3) {
            sendSms(task, smdmSmsTemplate, userSession);
        }
        // The message reflects only the insert count, not the outcome of any send done above.
        return i > 0 ? "添加成功":"添加失败";
    }

    @Override
    public void sendSms(SmdmSmsTask task, SmdmSmsTemplate template, UserSession session) {
        String favoriteIds = task.getFavoriteIds();
        // Each comma-separated piece must parse as an Integer below. A piece such as " 2" or an
        // empty piece from "1,,2" makes Integer.valueOf throw, and a null favoriteIds throws
        // before the split.
        String[] split = favoriteIds.split(",");
        List<SmdmBusinessStaffBaseinfo> list = new ArrayList<>();
        log.debug(task.getId()+" 本次短信任务对应收藏夹id "+Arrays.asList(split).toString());
        for (String str : Arrays.asList(split)) {
            Integer favoriteId = Integer.valueOf(str);
            SmdmFavorite smdmFavorite = smdmFavoriteService.queryObject(favoriteId);
            // Favorites whose type is neither STAFF_INFO_TYPE_1 nor STAFF_INFO_TYPE_2 add no
            // recipients.
            if(smdmFavorite.getType()==AudienceConstant.STAFF_INFO_TYPE_1){
                List<SmdmBusinessStaffBaseinfo> staffList = smdmBusinessStaffBaseinfoService.selectByFavoriteId(favoriteId);

                for (SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo : staffList) {

                    // Blank mobiles are dropped here, so the mobile comparator in the dedup step
                    // never receives a null.
                    if (StringUtil.isBlank(smdmBusinessStaffBaseinfo.getMobile())) {
                        continue;
                    }
                    // This tags the loaded staff object itself with its source type, so later log
                    // rows can record baseinfoType.
                    smdmBusinessStaffBaseinfo.setInfoType(AudienceConstant.STAFF_INFO_TYPE_1);

                    list.add(smdmBusinessStaffBaseinfo);

                }
            }else if(smdmFavorite.getType()==AudienceConstant.STAFF_INFO_TYPE_2){

                List<SmdmAudienceBaseinfo> audienceList = smdmAudienceBaseinfoService.selectByFavoriteId(favoriteId);

                for (SmdmAudienceBaseinfo smdmAudienceBaseinfo : audienceList) {
                    if (StringUtil.isBlank(smdmAudienceBaseinfo.getMobile())) {
                        continue;
                    }
                    // Audience rows are copied into a staff bean so that both sources share one
                    // list type for dedup and batching.
                    SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo = new SmdmBusinessStaffBaseinfo();
                    smdmBusinessStaffBaseinfo.setMobile(smdmAudienceBaseinfo.getMobile());
                    smdmBusinessStaffBaseinfo.setBusinessName(smdmAudienceBaseinfo.getBusinessName());
                    smdmBusinessStaffBaseinfo.setId(smdmAudienceBaseinfo.getId());
                    smdmBusinessStaffBaseinfo.setInfoType(AudienceConstant.STAFF_INFO_TYPE_2);
                    smdmBusinessStaffBaseinfo.setName(smdmAudienceBaseinfo.getName());
                    smdmBusinessStaffBaseinfo.setDepartmentName(smdmAudienceBaseinfo.getDepartmentName());
                    smdmBusinessStaffBaseinfo.setPositionName(smdmAudienceBaseinfo.getPositionName());
                    list.add(smdmBusinessStaffBaseinfo);
                }
            }
        }

        log.debug(task.getId()+" 本次短信任务查出的观众信息数量： "+list.size());

        // A TreeSet keyed on mobile keeps the first bean added for each mobile, because add does
        // not replace an equal element, and it re-sorts the result by mobile. For example,
        // "13800000000" found in favorites 1 and 2 keeps the favorite-1 bean. The comparison uses
        // the untrimmed value.
        list = list.stream().collect(Collectors.collectingAndThen(Collectors.toCollection(()
                -> new TreeSet<>(Comparator.comparing(SmdmBusinessStaffBaseinfo::getMobile))), ArrayList::new));
        // Mobiles are trimmed, and only those that ValidateUtil.isTelphone accepts are kept, so
        // this list can be shorter than the deduplicated list.
        List<String> mobiles = list.stream().map(SmdmBusinessStaffBaseinfo::getMobile).map(x -> x.trim()).filter(x -> ValidateUtil.isTelphone(x)).collect(Collectors.toList());
        log.debug(task.getId().toString() + "本次短信任务发送的手机号数量： " + mobiles.size() + "---" + mobiles.size());
        // 按每批1000个手机号分批发送
        int size = 1000;
        long total = list.size();
        // Ceiling division of the recipient count by 1000. For 2500 recipients, 2500 % 1000 = 500
        // > 0, giving 2 + 1 = 3 pages; for exactly 2000 recipients it gives 2.
        long limit = total % size > 0 ? total / size + 1 : total / size;
        // Page i holds mobiles[i*1000, i*1000+1000). Collecting a parallel stream into a list
        // keeps encounter order, so the pages come out in index order.
        List<List<String>> listPage = Stream.iterate(0, integer -> integer + 1)
                .limit(limit)
                .parallel()
                .map(pageIndex -> mobiles.stream()
                        .skip(pageIndex * size)
                        .limit(size)
                        .parallel()
                        .collect(Collectors.toList()))
                .collect(Collectors.toList());
        String taskId = task.getId().toString();
        // Batches are submitted one after another on this thread, all under the same task id
        // string.
        listPage.forEach(batch -> {
            sendMsg(batch, taskId, template.getContent());
        });

        // The task is marked TASK_STATUS_3 once the batch loop finishes, whatever codes the
        // batches returned.
        updateTaskStatus(task.getId(), TaskSmsConstant.TASK_STATUS_3);
    }

    /**
     * Sends one batch with the task id as the remote batch id. It returns the remote code, or null
     * when the call throws or returns nothing.
     */
    private String sendMsg(List<String> mobiles, String taskId, String content) {
        // The signature tag is appended only when neither bracketed tag already appears anywhere
        // in the text. For example, "Hello" becomes "Hello【ITES深圳工业展】", and text that contains
        // either tag is left unchanged.
        if(content.indexOf("【深圳工业展】")<0&&content.indexOf("【ITES深圳工业展】")<0){
            content = content+"【ITES深圳工业展】";
        }
        log.debug("本次调用传输手机号数量：" + mobiles.size() + " 调用微服务参数： " + taskId + " ----- " + content);
        Resp resp = null;
        // Any exception from the remote call is logged and swallowed, so resp stays null and the
        // method returns null instead of propagating the exception.
        try {
            resp = mengWangSmsServiceExport.batchSendMsg(mobiles, taskId, content);
        } catch (Exception e) {
            log.debug("调用微服务异常");
            e.printStackTrace();
        }
        if (resp == null) {
            return null;
        }

        log.debug("调用微服务结果： " + resp.toString());

        return resp.getCode();

    }

    /**
     * Sends one batch and, when the remote code is "200", stores a log row for each recipient. It
     * returns how many rows it built, or 0 when the code differs. The index i is used only in the
     * debug log.
     */
    private Integer sendMwMsg(Integer i,List<SmdmBusinessStaffBaseinfo> list, String content, SmdmSmsTask task,UserSession session) {
        // A random 20-character value is sent as the remote batch id and stored in every log row
        // of this batch, which links the rows to that call.
        String custId = NumberUtil.getStringRandom(20);
        List<String> collect = list.stream().map(SmdmBusinessStaffBaseinfo::getMobile).collect(Collectors.toList());
        if(content.indexOf("【深圳工业展】")<0&&content.indexOf("【ITES深圳工业展】")<0){
            content = content+"【ITES深圳工业展】";
        }
        // Unlike sendMsg, there is no try/catch here. An exception propagates to sendMwSms and
        // stops the remaining batches along with the status update.
        Resp resp = mengWangSmsServiceExport.batchSendMsg(collect, custId, content);
        log.debug("========》"+i+"====短信任务发送状态接收==========》"+resp.getCode());
        List<SmdmSmsMwLog> logList = new ArrayList<>();
        // This compares the string "200". If getCode returned null, equals would throw.
        if (resp.getCode().equals("200")) {
            for (SmdmBusinessStaffBaseinfo info : list) {
                SmdmSmsMwLog smdmSmsMwLog = installMw(task, info, custId, session);
                logList.add(smdmSmsMwLog);
            }
            smdmSmsMwLogService.batchInsert(logList);
            // The count returned is the number of rows handed to batchInsert, not a value reported
            // by the insert.
            return logList.size();
        }
        return 0;
    }

    /**
     * Maps one recipient into a MengWang log row with both status fields set to STATUS_NORMAL.
     * Audit fields are filled only when a non-empty session is passed.
     */
    private SmdmSmsMwLog installMw(SmdmSmsTask task, SmdmBusinessStaffBaseinfo staffBaseinfo, String custId, UserSession session) {
        SmdmSmsMwLog smdmSmsMwLog = new SmdmSmsMwLog();
        smdmSmsMwLog.setTaskId(task.getId());
        smdmSmsMwLog.setCustId(custId);
        smdmSmsMwLog.setMobile(staffBaseinfo.getMobile());
        smdmSmsMwLog.setStatus(HiveConstant.STATUS_NORMAL);
        smdmSmsMwLog.setSendStatus(HiveConstant.STATUS_NORMAL);
        smdmSmsMwLog.setBaseinfoId(staffBaseinfo.getId());
        smdmSmsMwLog.setBaseinfoType(staffBaseinfo.getInfoType());
        smdmSmsMwLog.setBaseinfoName(staffBaseinfo.getName());
        smdmSmsMwLog.setBusinessName(staffBaseinfo.getBusinessName());
        smdmSmsMwLog.setDepartment(staffBaseinfo.getDepartmentName());
        smdmSmsMwLog.setPosition(staffBaseinfo.getPositionName());
        if(!ObjectUtils.isEmpty(session)){
            supplementBasic(smdmSmsMwLog,session);
        }
        return smdmSmsMwLog;
    }

    /**
     * Builds a WebPower log row from one per-mobile batch result plus the recipient's details. The
     * remote status goes into apiResult and the message id into messageId.
     */
    private SmdmSmsWebpowerLog install(SmsBatchResult result, SmdmSmsTask task, SmdmBusinessStaffBaseinfo staffBaseinfo, UserSession session) {
        SmdmSmsWebpowerLog smsWebpowerLog = new SmdmSmsWebpowerLog();
        smsWebpowerLog.setTaskId(task.getId());
        smsWebpowerLog.setMobile(result.getMobile());
        smsWebpowerLog.setApiResult(result.getStatus());
        smsWebpowerLog.setScheduleTime(result.getScheduleTime());
        smsWebpowerLog.setMessageId(result.getMessageID());
        smsWebpowerLog.setStatus(HiveConstant.STATUS_NORMAL);
        smsWebpowerLog.setSendStatus(HiveConstant.STATUS_NORMAL);
        smsWebpowerLog.setBaseinfoId(staffBaseinfo.getId());
        smsWebpowerLog.setBaseinfoType(staffBaseinfo.getInfoType());
        smsWebpowerLog.setBaseinfoName(staffBaseinfo.getName());
        smsWebpowerLog.setBusinessName(staffBaseinfo.getBusinessName());
        smsWebpowerLog.setDepartment(staffBaseinfo.getDepartmentName());
        smsWebpowerLog.setPosition(staffBaseinfo.getPositionName());
        String createBy = task.getCreateBy();
        // createBy is expected in the "userId-name" form that supplementBasic writes. The part
        // before the first "-" must parse as an Integer, and a null createBy throws at the split.
        String[] arrs = createBy.split("-");
        smsWebpowerLog.setSendUserId(Integer.valueOf(arrs[0]));
        if(!ObjectUtils.isEmpty(session)){
            supplementBasic(smsWebpowerLog,session);
        }
        return smsWebpowerLog;
    }
    /**
     * Writes "userId-name" into both createBy and lastUpdateBy and stamps both times with the
     * current moment. The two Date objects are created separately, so they can differ by a few
     * milliseconds.
     */
    protected void supplementBasic(BaseBean bean, UserSession session) {
        StringBuilder sb = new StringBuilder();
        sb.append(session.getUserId());
        sb.append("-");
        sb.append(session.getName());
        String str = sb.toString();
        bean.setCreateBy(str);
        bean.setLastUpdateBy(str);
        bean.setCreateTime(new Date());
        bean.setLastUpdateTime(new Date());
    }


    /**
     * 删除短信任务
     *
     * @param id
     * @return
     */
    @Override
    public boolean removeTask(Integer id) {
        // Returns true only when a row with this id was actually deleted.
        int i = smdmSmsTaskMapper.deleteByPrimaryKey(id);
        return i > 0;
    }

    /**
     * 修改短信任务
     *
     * @param task
     * @return
     */
    @Override
    public Boolean modifyTask(SmdmSmsTask task) {
        // Selective update: null fields on task are not written, so callers can pass only the
        // fields that change.
        int i = smdmSmsTaskMapper.updateByPrimaryKeySelective(task);
        return i > 0;
    }

    /**
     * 查找短信任务
     *
     * @param id
     * @return
     */
    @Override
    public SmdmSmsTask findTaskById(Integer id) {

        return smdmSmsTaskMapper.selectByPrimaryKey(id);
    }

    /**
     * 分页查找短信任务
     *
     * @param task
     * @return
     */
    @Override
    public PageData<SmdmSmsTask> selectPageByPageParam(SmdmSmsTask task) {
        // The page number and size come from the task object itself. The total is read back from
        // pageParam after the mapper call, so it reflects whatever that call left in pageParam.
        PageParam<SmdmSmsTask> pageParam = new PageParam<>(task, task.getPageNum(), task.getPageSize());
        List<SmdmSmsTask> list = smdmSmsTaskMapper.selectPageByPageParam(pageParam);
        return new PageData<>(pageParam.getPageNo(), pageParam.getPageSize(), pageParam.getDataTotal(), list);
    }

    /**
     * 批量删除
     *
     * @param ids
     * @return
     */
    @Override
    public boolean batchRemoveTask(Integer[] ids) {
        SmdmSmsTaskExample example = new SmdmSmsTaskExample();
        SmdmSmsTaskExample.Criteria criteria = example.createCriteria();
        // All given ids are deleted in one statement. The method returns true when at least one
        // row matched.
        criteria.andIdIn(Arrays.asList(ids));
        int i = smdmSmsTaskMapper.deleteByExample(example);
        return i > 0;
    }

    /**
     * 更新任务状态
     *
     * @param id
     * @param taskStatus
     * @return
     */
    @Override
    public boolean updateTaskStatus(Integer id,Integer taskStatus) {
        // Loads the full row and writes back every column with updateByPrimaryKey. An id with no
        // row gives null here, and the setter then throws.
        SmdmSmsTask smdmSmsTask = smdmSmsTaskMapper.selectByPrimaryKey(id);
        smdmSmsTask.setTaskStatus(taskStatus);
        int i = smdmSmsTaskMapper.updateByPrimaryKey(smdmSmsTask);
        return i > 0;
    }

    /**
     * 根据名称查找短信任务
     *
     * @param name
     * @return
     */
    @Override
    public List<SmdmSmsTask> findTaskByName(String name) {
        SmdmSmsTaskExample example = new SmdmSmsTaskExample();
        SmdmSmsTaskExample.Criteria criteria = example.createCriteria();
        criteria.andNameEqualTo(name);
        // Exact-name match, used to find tasks whose name is already taken.
        return smdmSmsTaskMapper.selectByExample(example);
    }

    /**
     * 查找名称除开本身
     *
     * @param name
     * @param id
     * @return
     */
    @Override
    public List<SmdmSmsTask> findTaskByNameAndNotId(String name, Integer id) {
        SmdmSmsTaskExample example = new SmdmSmsTaskExample();
        SmdmSmsTaskExample.Criteria criteria = example.createCriteria();
        criteria.andNameEqualTo(name);
        // Excludes the task's own id, so an edit that keeps the current name does not count as a
        // duplicate.
        criteria.andIdNotEqualTo(id);
        return smdmSmsTaskMapper.selectByExample(example);
    }

    /**
     * 查找定时任务
     * @param startDate
     * @param endDate
     * @return
     */
    @Override
    public List<SmdmSmsTask> listTimingTask(Date startDate, Date endDate) {
        //查找定时发送 未发送  在当前区间的短信任务
        SmdmSmsTaskExample example = new SmdmSmsTaskExample();
        SmdmSmsTaskExample.Criteria criteria = example.createCriteria();
        // Scheduled tasks that are still unprocessed and whose sendTime falls in the given window.
        // Once sent, a task moves to TASK_STATUS_3 and is no longer matched.
        criteria.andSendStatusEqualTo(TaskSmsConstant.SEND_STATUS_2);
        criteria.andTaskStatusEqualTo(TaskSmsConstant.TASK_STATUS_0);
        criteria.andSendTimeBetween(startDate,endDate);
        return smdmSmsTaskMapper.selectByExample(example);
    }

    /**
     * 更新发送状态
     *
     * @param id
     * @param sendStatus
     */
    @Override
    public void updateSendStatus(Integer id, Integer sendStatus) {
        // Only sendStatus is set, and updateByExampleSelective skips null fields, so no other
        // column of the row is touched.
        SmdmSmsTask smdmSmsTask = new SmdmSmsTask();
        smdmSmsTask.setSendStatus(sendStatus);
        SmdmSmsTaskExample example = new SmdmSmsTaskExample();
        SmdmSmsTaskExample.Criteria criteria = example.createCriteria();
        criteria.andIdEqualTo(id);
        smdmSmsTaskMapper.updateByExampleSelective(smdmSmsTask,example);
    }

    /**
     * 查找短信任务状态
     *
     * @param smdmSmsTask
     * @return
     */
    @Override
    public List<SmdmSmsTask> listTaskSmsTotal(SmdmSmsTask smdmSmsTask) {
        return smdmSmsTaskMapper.listTaskSmsTotal(smdmSmsTask);
    }

    @Override
    public Integer listContactTaskTotal() {

        // Loads every row with STATUS_NORMAL and returns how many there are; the count is taken in
        // memory, not by the database.
        SmdmSmsTaskExample example = new SmdmSmsTaskExample();
        SmdmSmsTaskExample.Criteria criteria = example.createCriteria();
        criteria.andStatusEqualTo(HiveConstant.STATUS_NORMAL);
        List<SmdmSmsTask> list = smdmSmsTaskMapper.selectByExample(example);
        return list.size();
    }

    /**
     * 发送短信
     * @param task
     * @param template
     * @param session
     */
    @Override
    public void sendMwSms(SmdmSmsTask task, SmdmSmsTemplate template, UserSession session) {

        // Collects recipients the same way as sendSms, but the mobiles are sent untrimmed and
        // unvalidated. Each recipient's details are kept for the per-row logs.
        String content = template.getContent();
        String favoriteIds = task.getFavoriteIds();
        String[] split = favoriteIds.split(",");
        List<SmdmBusinessStaffBaseinfo> list = new ArrayList<>();
        for (String str : Arrays.asList(split)) {
            Integer favoriteId = Integer.valueOf(str);
            SmdmFavorite smdmFavorite = smdmFavoriteService.queryObject(favoriteId);
            if(smdmFavorite.getType()==AudienceConstant.STAFF_INFO_TYPE_1){
                List<SmdmBusinessStaffBaseinfo> staffList = smdmBusinessStaffBaseinfoService.selectByFavoriteId(favoriteId);
                for (SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo : staffList) {
                    if (StringUtil.isBlank(smdmBusinessStaffBaseinfo.getMobile())) {
                        continue;
                    }
                    smdmBusinessStaffBaseinfo.setInfoType(AudienceConstant.STAFF_INFO_TYPE_1);
                    list.add(smdmBusinessStaffBaseinfo);
                }
            }else if(smdmFavorite.getType()==AudienceConstant.STAFF_INFO_TYPE_2){
                List<SmdmAudienceBaseinfo> audienceList = smdmAudienceBaseinfoService.selectByFavoriteId(favoriteId);
                for (SmdmAudienceBaseinfo smdmAudienceBaseinfo : audienceList)  {
                    if (StringUtil.isBlank(smdmAudienceBaseinfo.getMobile())) {
                        continue;
                    }
                    SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo = new SmdmBusinessStaffBaseinfo();
                    smdmBusinessStaffBaseinfo.setMobile(smdmAudienceBaseinfo.getMobile());
                    smdmBusinessStaffBaseinfo.setBusinessName(smdmAudienceBaseinfo.getBusinessName());
                    smdmBusinessStaffBaseinfo.setId(smdmAudienceBaseinfo.getId());
                    smdmBusinessStaffBaseinfo.setInfoType(AudienceConstant.STAFF_INFO_TYPE_2);
                    smdmBusinessStaffBaseinfo.setName(smdmAudienceBaseinfo.getName());
                    smdmBusinessStaffBaseinfo.setDepartmentName(smdmAudienceBaseinfo.getDepartmentName());
                    smdmBusinessStaffBaseinfo.setPositionName(smdmAudienceBaseinfo.getPositionName());
                    list.add(smdmBusinessStaffBaseinfo);
                }
            }
        }

        //去重
        List<SmdmBusinessStaffBaseinfo> demoList = list.stream().collect(Collectors.collectingAndThen(Collectors.toCollection(()
                -> new TreeSet<>(Comparator.comparing(SmdmBusinessStaffBaseinfo::getMobile))), ArrayList::new));
        int pointsDataLimit = 1000;
        //讨论当 数据量 大于 拼接的最大数量时
        Integer size = demoList.size();
        Integer count=0;
        // Batching starts only above 1000 recipients; exactly 1000 goes through the else branch as
        // a single call.
        if(pointsDataLimit<size) {
            // Number of full batches of 1000. For 2500 recipients, part = 2: the loop sends two
            // batches of 1000, and the 500 left over go out in the tail call below.
            int part = demoList.size() / pointsDataLimit;
            for (int i = 0; i < part; i++) {
                //list.subList(fromIndex, toIndex) 方法,他可以辅助我们达到数组分页的效果
                List<SmdmBusinessStaffBaseinfo> listPage = demoList.subList(0, pointsDataLimit);
                Integer result = sendMwMsg(i,listPage, content, task, session);
                log.debug("========》" + i + "====短信发送结果存库条数==========》" + result);
                count+=result;
                demoList.subList(0, pointsDataLimit).clear();
            }
            //表示最后剩余的数据
            if (!demoList.isEmpty()) {
                // Index 0 here only labels the debug log line; it has no effect on the send.
                Integer result = sendMwMsg(0,demoList, content, task, session);
                count+=result;
                log.debug("========》最后一批====短信发送结果存库条数==========》" + result);
            }
        }else {
            //直接传输存入数据库
            Integer result = sendMwMsg(0,demoList, content, task, session);
            count+=result;
            log.debug("========》第一批====短信发送结果存库条数==========》" + result);
        }
        log.debug("========短信发送结果存库总条数==========》" + count);
        // The task is marked TASK_STATUS_3 only if at least one batch returned "200" and produced
        // log rows. A task whose every batch failed keeps its current status.
        if(count>0){
            log.debug("=================》更新短信任务状态");
            //更新任务状态
            updateTaskStatus(task.getId(),TaskSmsConstant.TASK_STATUS_3);
        }
    }

}
