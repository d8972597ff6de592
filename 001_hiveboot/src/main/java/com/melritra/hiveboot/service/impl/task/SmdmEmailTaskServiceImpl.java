/*
 * Collects recipient email addresses for mail tasks and keeps the task table in step through the
 * mapper: creation, status and send-status changes, deletes, name lookups and paged or filtered
 * lists. When a new task is marked for immediate sending, createTask calls sendEmail inside its
 * own transaction. sendEmail reads every favorite folder listed on the task and pulls staff or
 * audience contacts depending on the folder type. It then removes duplicate addresses and stores
 * the remaining ones on the task row as a JSON array.
 */
package com.melritra.hiveboot.service.impl.task;

import com.alibaba.dubbo.config.annotation.Reference;
import com.alibaba.fastjson.JSON;
import com.melritra.common.bean.BaseBean;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.favorite.SmdmFavorite;
import com.melritra.hiveboot.bean.task.SmdmEmailTask;
import com.melritra.hiveboot.bean.task.SmdmEmailTaskExample;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.constant.AudienceConstant;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.common.constant.TaskEmailConstant;
import com.melritra.hiveboot.common.enums.EmailTaskSendStatus;
import com.melritra.hiveboot.dao.task.SmdmEmailTaskMapper;
import com.melritra.hiveboot.service.audience.SmdmAudienceBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteService;
import com.melritra.hiveboot.service.task.SmdmEmailTaskService;
import com.melritra.hiveboot.service.template.email.SmdmEmailLogService;
import com.melritra.hiveboot.service.template.email.SmdmEmailTemplateService;
import com.melritra.hiveboot.service.template.email.SmdmEmailTemplateWebpowerService;
import com.melritra.publicservice.export.LDCXEmailServiceExport;
import com.melritra.publicservice.export.WebPowerEmailServiceExport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>@Description smdm邮件任务表 service实现层 </p>
 */
@Service
public class SmdmEmailTaskServiceImpl implements SmdmEmailTaskService {


    /**
     * sf4j打印工具
     */
    private static final Logger log = LoggerFactory.getLogger(SmdmEmailTaskServiceImpl.class);

    /**
     * 邮件任务dao
     */
    @Autowired
    private SmdmEmailTaskMapper smdmEmailTaskMapper;

    /**
     * 组织人员信息表业务层
     */
    @Autowired
    private SmdmBusinessStaffBaseinfoService smdmBusinessStaffBaseinfoService;

    /**
     * 观众基本信息表业务层
     */
    @Autowired
    private SmdmAudienceBaseinfoService smdmAudienceBaseinfoService;

    /**
     * 收藏夹基本信息表业务层
     */
    @Autowired
    private SmdmFavoriteService smdmFavoriteService;

    //region webpower相关的接口对象

    /**
     * Webpower邮件模板业务层
     */
    @Autowired
    private SmdmEmailTemplateWebpowerService smdmEmailTemplateWebpowerService;

    /**
     * Webpower邮件操作对象
     */
    @Reference
    private WebPowerEmailServiceExport webPowerEmailServiceExport;

    /**
     * 邮件模板业务层
     */
    @Autowired
    private SmdmEmailTemplateService smdmEmailTemplateService;

    //endregion

    /**
     * LDCX邮件操作对象
     */
    @Reference
    private LDCXEmailServiceExport ldcxEmailServiceExport;

    /**
     * 邮件日志业务层
     */
    @Autowired
    private SmdmEmailLogService smdmEmailLogService;


    /**
     * Inserts the task and, for immediate sending, gathers its recipients in the same transaction.
     * Any exception thrown by sendEmail rolls back the insert as well, because rollback covers
     * every Exception.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String createTask(SmdmEmailTask smdmEmailTask, UserSession session) {

        // The insert has to come first so that the email update in sendEmail targets a stored row.
        int rows = smdmEmailTaskMapper.insertSelective(smdmEmailTask);

        // 如果是立即发送
        if (smdmEmailTask.getSendStatus().equals(EmailTaskSendStatus.IMMEDIATELY_SEND.getStatus())) {

            // Tasks with any other send status are only stored here, and their recipients are not
            // gathered by this call.
            this.sendEmail(smdmEmailTask);

        }

        // Returns a text message rather than a boolean. It reports failure only when the insert
        // affected no rows.
        return rows > 0 ? "添加成功" : "添加失败";
    }

    /**
     * 汇总任务收藏夹中的邮箱，去重后记录到任务中
     *
     * @param smdmEmailTask
     */
    @Override
    public void sendEmail(SmdmEmailTask smdmEmailTask) {

        // 获取任务里的收藏夹id
        String favoriteIds = smdmEmailTask.getFavoriteIds();
        // favoriteIds is a comma-separated list such as "3,7", which gives ["3","7"]. Each entry
        // must parse as an integer with no spaces, otherwise Integer.valueOf throws
        // NumberFormatException.
        String[] ids = favoriteIds.split(",");

        // Staff and audience contacts both go into this one list of staff objects, so that the
        // dedupe below works on a single type.
        List<SmdmBusinessStaffBaseinfo> audienceMail = new ArrayList<>();

        log.debug("本次邮件任务对应的收藏夹id： " + Arrays.asList(ids));

        // 遍历各个收藏夹，分别查询其中的人员信息
        for (String favoriteId : ids) {

            Integer fId = Integer.valueOf(favoriteId);

            // A favorite whose type matches neither constant adds no contacts.
            SmdmFavorite favorite = smdmFavoriteService.queryObject(fId);

            // 如果是商务人员
            if (favorite.getType().equals(AudienceConstant.STAFF_INFO_TYPE_1)) {

                List<SmdmBusinessStaffBaseinfo> smdmBusinessStaffBaseinfoList = smdmBusinessStaffBaseinfoService.selectByFavoriteId(fId);

                for (SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo : smdmBusinessStaffBaseinfoList) {

                    // 排除email为空的数据
                    if (StringUtil.isBlank(smdmBusinessStaffBaseinfo.getEmail())) {

                        continue;

                    }

                    // Tags each entry with its source, because the list mixes both kinds of
                    // contact.
                    smdmBusinessStaffBaseinfo.setInfoType(AudienceConstant.STAFF_INFO_TYPE_1);

                    audienceMail.add(smdmBusinessStaffBaseinfo);
                }

            // 如果是观众
            } else if (favorite.getType().equals(AudienceConstant.STAFF_INFO_TYPE_2)) {

                // Audience rows are copied into staff objects, and only the email, id and the type
                // tag are carried over.
                List<SmdmAudienceBaseinfo> smdmAudienceBaseinfos = smdmAudienceBaseinfoService.selectByFavoriteId(fId);

                for (SmdmAudienceBaseinfo smdmAudienceBaseinfo : smdmAudienceBaseinfos) {

                    if (StringUtil.isBlank(smdmAudienceBaseinfo.getEmail())) {
                        continue;
                    }

                    // 将观众对象的基本信息填充到商务人员对象里去
                    SmdmBusinessStaffBaseinfo smdmBusinessStaffBaseinfo = new SmdmBusinessStaffBaseinfo();

                    smdmBusinessStaffBaseinfo.setEmail(smdmAudienceBaseinfo.getEmail());
                    smdmBusinessStaffBaseinfo.setId(smdmAudienceBaseinfo.getId());

                    // The id comes from the audience table, so the infoType tag is what tells it
                    // apart from a staff id.
                    smdmBusinessStaffBaseinfo.setInfoType(AudienceConstant.STAFF_INFO_TYPE_2);

                    audienceMail.add(smdmBusinessStaffBaseinfo);
                }

            }
        }// forEach


        // Next comes the dedupe: a TreeSet ordered by email keeps the first contact seen for each
        // address and drops later ones, and the result is sorted by email. For example, "b@x",
        // "a@x", "b@x" becomes ["a@x", "b@x"]. The comparison is case-sensitive, so "A@x" and
        // "a@x" both stay.
        log.debug("本次邮件任务查出的观众信息数量：" + audienceMail.size());

        // 对收藏里的人员信息列表去重(邮箱去重, 将去重后的信息放在新的list里)
        ArrayList<SmdmBusinessStaffBaseinfo> demoList = audienceMail.stream().collect(
                Collectors.collectingAndThen(
                        Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(SmdmBusinessStaffBaseinfo::getEmail))), ArrayList::new)
        );

        //  将最终的邮箱地址信息记录到本次任务中
        List<String> emailAddressList = demoList.stream().map(SmdmBusinessStaffBaseinfo::getEmail).collect(Collectors.toList());

        // The id is dereferenced here, so the task must already carry its primary key. The address
        // list is then written to the task row as a JSON array string.
        log.debug(smdmEmailTask.getId().toString() + "本次邮件任务去重之后的邮箱数量：" + emailAddressList.size());


        // 邮件地址更新到任务里
        smdmEmailTaskMapper.updateEmailById(JSON.toJSONString(emailAddressList), smdmEmailTask.getId());

    }


    /**
     * 填充创建人、修改人及时间信息
     *
     * @param entity
     * @param session
     */
    protected void supplementBasic(BaseBean entity, UserSession session) {
        // Builds the audit string "userId-name", for example "42-admin", and uses it for both
        // creator and last updater. The two separate new Date() calls can differ by a few
        // milliseconds.
        StringBuilder lastUpdate = new StringBuilder();
        lastUpdate.append(session.getUserId());
        lastUpdate.append("-");
        lastUpdate.append(session.getName());
        String lastUpdateStr = lastUpdate.toString();
        entity.setCreateBy(lastUpdateStr);
        entity.setLastUpdateBy(lastUpdateStr);
        entity.setCreateTime(new Date());
        entity.setLastUpdateTime(new Date());
    }

    /**
     * 删除smdm邮件任务表
     *
     * @param id
     * @return
     */
    @Override
    public boolean removeTask(Integer id) {
        // True if the delete removed at least one row.
        int rows = smdmEmailTaskMapper.deleteByPrimaryKey(id);
        return rows > 0 ? true : false;
    }

    /**
     * 修改smdm邮件任务表
     *
     * @param smdmEmailTask
     * @return
     */
    @Override
    public Boolean modifyTask(SmdmEmailTask smdmEmailTask) {
        // The selective update writes only the non-null fields of the passed task.
        int rows = smdmEmailTaskMapper.updateByPrimaryKeySelective(smdmEmailTask);
        return rows > 0 ? true : false;
    }

    /**
     * 根据ID获取smdm邮件任务表详情
     *
     * @param id
     * @return
     */
    @Override
    public SmdmEmailTask findTaskById(Integer id) {
        return smdmEmailTaskMapper.selectByPrimaryKey(id);
    }

    /**
     * 获取smdm邮件任务表列表
     *
     * @param smdmEmailTask
     * @return
     */
    @Override
    public PageData<SmdmEmailTask> selectPageByPageParam(SmdmEmailTask smdmEmailTask) {
        // Page number and size are read from the filter object itself.
        PageParam<SmdmEmailTask> pageParam = new PageParam<>(smdmEmailTask, smdmEmailTask.getPageNum(),
                smdmEmailTask.getPageSize());
        List<SmdmEmailTask> list = smdmEmailTaskMapper.selectPageByPageParam(pageParam);
        // The total is read from pageParam after the mapper query has run on it.
        return new PageData<SmdmEmailTask>(pageParam.getPageNo(), pageParam.getPageSize(),
                pageParam.getDataTotal(), list);
    }

    /**
     * 批量删除smdm邮件任务表
     *
     * @param ids
     * @return
     */
    @Override
    public boolean batchRemoveTask(Integer[] ids) {

        SmdmEmailTaskExample smdmEmailTaskExample = new SmdmEmailTaskExample();

        SmdmEmailTaskExample.Criteria criteria = smdmEmailTaskExample.createCriteria();

        // Every id in the array is matched in one IN condition, and the result is true if any row
        // was deleted.
        criteria.andIdIn(Arrays.asList(ids));

        int rows = smdmEmailTaskMapper.deleteByExample(smdmEmailTaskExample);

        return rows > 0 ? true : false;
    }

    /**
     * 根据邮件任务id修改邮件任务状态
     *
     * @param id
     * @param status
     * @return
     */
    @Override
    public boolean updateTaskStatus(Integer id, Integer status) {

        // 根据邮件Id查询任务详情
        SmdmEmailTask smdmEmailTask = smdmEmailTaskMapper.selectByPrimaryKey(id);

        // The row is loaded first because updateByPrimaryKey writes every column back. Only the
        // task status changes, and every other field is kept as loaded.
        smdmEmailTask.setTaskStatus(status);

        int row = smdmEmailTaskMapper.updateByPrimaryKey(smdmEmailTask);

        return row > 0 ? true : false;
    }

    /**
     * 根据名称查询邮件任务
     *
     * @param name 邮件任务名称
     * @return
     */
    @Override
    public List<SmdmEmailTask> findTaskByName(String name) {

        SmdmEmailTaskExample example = new SmdmEmailTaskExample();

        SmdmEmailTaskExample.Criteria criteria = example.createCriteria();

        // Exact name match; returns every task with that name.
        criteria.andNameEqualTo(name);

        return smdmEmailTaskMapper.selectByExample(example);
    }

    /**
     * 查询同名但主键不为id的邮件任务
     *
     * @param name 邮件任务名称
     * @param id   邮件任务主键id
     * @return
     */
    @Override
    public List<SmdmEmailTask> findTaskByNameAndNotId(String name, Integer id) {

        SmdmEmailTaskExample example = new SmdmEmailTaskExample();

        SmdmEmailTaskExample.Criteria criteria = example.createCriteria();

        criteria.andNameEqualTo(name);
        // Used to check for a duplicate name while editing: other tasks with the same name,
        // leaving out the task being edited.
        criteria.andIdNotEqualTo(id);

        return smdmEmailTaskMapper.selectByExample(example);
    }

    /**
     * @param dMDmid
     * @param status
     * @Description 根据邮件活动id修改邮件任务状态
     */
    @Override
    public boolean updateTaskStatusByMailId(Integer dMDmid, Integer status) {

        // Only taskStatus is set, so the selective update below leaves every other column as it
        // is.
        SmdmEmailTask smdmEmailTask = new SmdmEmailTask();
        smdmEmailTask.setTaskStatus(status);

        // 按邮件活动id匹配任务
        SmdmEmailTaskExample example = new SmdmEmailTaskExample();
        SmdmEmailTaskExample.Criteria criteria = example.createCriteria();
        // Matches every task linked to this webpower mailing id, and all of them get the new
        // status.
        criteria.andWebpowerMailingIdEqualTo(dMDmid);

        //  根据DMDmid修改任务的状态
        int row = smdmEmailTaskMapper.updateByExampleSelective(smdmEmailTask, example);

        // True if at least one task matched the mailing id.
        return row > 0 ? true : false;

    }

    /**
     * @param startDate
     * @param endDate
     * @Description 查找未执行的且规定时间段内的任务列表
     */
    @Override
    public List<SmdmEmailTask> listTimingTask(Date startDate, Date endDate) {
        // Finds scheduled tasks that are still in the created-or-modified state and due within the
        // given window.
        SmdmEmailTaskExample example = new SmdmEmailTaskExample();
        SmdmEmailTaskExample.Criteria criteria = example.createCriteria();
        criteria.andSendStatusEqualTo(TaskEmailConstant.SEND_STATUS_2);//邮件发送状态为定时发送
        criteria.andTaskStatusEqualTo(TaskEmailConstant.TASK_STATUS_0);//邮件任务状态为创建或修改状态
        criteria.andSendTimeBetween(startDate, endDate);//发送时间内
        return smdmEmailTaskMapper.selectByExample(example);
    }

    /**
     * 修改邮件发送状态
     *
     * @param id
     * @param sendStatus
     */
    @Override
    public void updateSendStatus(Integer id, Integer sendStatus) {
        SmdmEmailTask smdmEmailTask = new SmdmEmailTask();
        // Only sendStatus is set, and the selective update by id leaves the other columns
        // unchanged.
        smdmEmailTask.setSendStatus(sendStatus);
        SmdmEmailTaskExample example = new SmdmEmailTaskExample();
        SmdmEmailTaskExample.Criteria criteria = example.createCriteria();
        criteria.andIdEqualTo(id);
        smdmEmailTaskMapper.updateByExampleSelective(smdmEmailTask, example);
    }

    /**
     * @Description 获取全部任务列表
     */
    @Override
    public List<SmdmEmailTask> listTaskEmailTotal(SmdmEmailTask smdmEmailTask) {
        // The filtering is done by the mapper query, which receives the whole task object.
        List<SmdmEmailTask> list = smdmEmailTaskMapper.listTaskEmailTotal(smdmEmailTask);
        return list;
    }

    /**
     * @Description 获取联系人任务个数
     * @Return java.lang.Integer
     */
    @Override
    public Integer listContactTaskTotal() {
        // Loads every task with normal status and returns how many there are. The count is taken
        // from the size of the loaded list.
        SmdmEmailTaskExample example = new SmdmEmailTaskExample();
        SmdmEmailTaskExample.Criteria criteria = example.createCriteria();
        criteria.andStatusEqualTo(HiveConstant.STATUS_NORMAL);
        List<SmdmEmailTask> result = smdmEmailTaskMapper.selectByExample(example);
        return result.size();
    }

    /**
     * Which task counts as "latest unsent" is decided by the mapper query.
     */
    @Override
    public SmdmEmailTask getLatestUnSendEmailTask() {

        //  查询未发送状态下的最新邮件任务数据
        return smdmEmailTaskMapper.getLatestUnSendEmailTask();
    }

    /**
     * 更新任务所对应的邮箱数据
     *
     * @param noRepeatMailJSONStr 无重复邮箱JSON数组String
     * @param id                  任务表主键
     */
    @Override
    public void updateEmailById(String noRepeatMailJSONStr, Integer id) {

        // Expects a JSON array string of addresses, in the same format that sendEmail writes.
        smdmEmailTaskMapper.updateEmailById(noRepeatMailJSONStr, id);

    }

}
