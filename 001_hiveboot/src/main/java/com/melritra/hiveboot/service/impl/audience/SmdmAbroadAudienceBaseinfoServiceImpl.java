/*
 * Manages overseas audience base records and their child rows (topic labels, trade labels and one
 * optional exhibition-year log) through an example-and-criteria mapper and sibling services.
 * Single-record save and update write the parent row first and then the label rows through
 * insertLableList, which copies the parent id into each child, so it must run after the insert or
 * update. The spreadsheet import reads rows into a qualified or an unqualified list and inserts
 * the qualified ones through batchInsert. It may then bind them to a favorite group, and it
 * returns the rejected rows with their accumulated remarks. A second spreadsheet path finds
 * existing records by email and overwrites only the fields whose cells are non-blank.
 */
package com.melritra.hiveboot.service.impl.audience;

import com.melritra.common.bean.BaseBean;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.ValidateUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfoExample;
import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfoSpectacleLog;
import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfoTopic;
import com.melritra.hiveboot.bean.audience.SmdmAbroadAudienceBaseinfoTrade;
import com.melritra.hiveboot.bean.basic.SmdmDataSourceEn;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.label.SmdmTopicEn;
import com.melritra.hiveboot.bean.label.SmdmTradeEn;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.common.utils.ExcelTool;
import com.melritra.hiveboot.common.utils.NumberUtil;
import com.melritra.hiveboot.dao.audience.SmdmAbroadAudienceBaseinfoMapper;
import com.melritra.hiveboot.service.audience.SmdmAbroadAudienceBaseinfoService;
import com.melritra.hiveboot.service.audience.SmdmAbroadAudienceBaseinfoSpectacleLogService;
import com.melritra.hiveboot.service.audience.SmdmAbroadAudienceBaseinfoTopicService;
import com.melritra.hiveboot.service.audience.SmdmAbroadAudienceBaseinfoTradeService;
import com.melritra.hiveboot.service.basic.SmdmDataSourceEnService;
import com.melritra.hiveboot.service.basic.SmdmUserService;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.label.SmdmIndustryEnService;
import com.melritra.hiveboot.service.label.SmdmTopicEnService;
import com.melritra.hiveboot.service.label.SmdmTradeEnService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * Spring singleton service; the lookup caches and duplicate-email sets used by the spreadsheet
 * paths are local to each call, so nothing is shared between imports.
 */
@Service
public class SmdmAbroadAudienceBaseinfoServiceImpl implements SmdmAbroadAudienceBaseinfoService {

    /**
     * Parent-table mapper; each filtered query here builds one Example with one Criteria, so its
     * conditions are combined with AND.
     */
    @Autowired
    private SmdmAbroadAudienceBaseinfoMapper smdmAbroadAudienceBaseinfoMapper;

    /**
     * Writes, deletes and reads the topic label rows tied to a parent record by its baseinfoId.
     */
    @Autowired
    private SmdmAbroadAudienceBaseinfoTopicService smdmAudienceBaseinfoTopicService;

    /**
     * Writes, deletes and reads the trade label rows tied to a parent record by its baseinfoId.
     */
    @Autowired
    private SmdmAbroadAudienceBaseinfoTradeService smdmAudienceBaseinfoTradeService;

    /**
     * Persists the exhibition-year log built during import, after batchInsert has copied the new
     * parent id into it.
     */
    @Autowired
    private SmdmAbroadAudienceBaseinfoSpectacleLogService abroadAudienceBaseinfoSpectacleLogService;

    @Autowired
    private SmdmUserService smdmUserService;

    @Autowired
    private SmdmDataSourceEnService smdmDataSourceEnService;

    @Autowired
    private SmdmIndustryEnService smdmIndustryEnService;

    @Autowired
    private SmdmTopicEnService smdmTopicEnService;

    @Autowired
    private SmdmTradeEnService smdmTradeEnService;

    @Autowired
    private SmdmFavoriteBusinessStaffBaseinfoService smdmFavoriteBusinessStaffBaseinfoService;

    /**
     * Deletes every parent row whose id is in ids with a single delete statement; no label or log
     * rows are removed by this method.
     */
    @Override
    public void batchRemove(Integer[] ids) {
        SmdmAbroadAudienceBaseinfoExample example = new SmdmAbroadAudienceBaseinfoExample();
        SmdmAbroadAudienceBaseinfoExample.Criteria criteria = example.createCriteria();
        criteria.andIdIn(Arrays.asList(ids));
        smdmAbroadAudienceBaseinfoMapper.deleteByExample(example);
    }

    /**
     * Inserts the populated fields, then the attached topic and trade labels; the result reports
     * only whether the parent insert touched a row, not whether labels were written.
     */
    @Override
    public Boolean save(SmdmAbroadAudienceBaseinfo smdmAudienceBaseinfo) {
        int i = smdmAbroadAudienceBaseinfoMapper.insertSelective(smdmAudienceBaseinfo);
        insertLableList(smdmAudienceBaseinfo);
        return i > 0;
    }

    /**
     * Replaces the label sets completely: existing topic and trade rows for this id are deleted,
     * then whatever lists the bean carries are reinserted.
     */
    @Override
    public Boolean update(SmdmAbroadAudienceBaseinfo smdmAudienceBaseinfo) {
        int i = smdmAbroadAudienceBaseinfoMapper.updateByPrimaryKeySelective(smdmAudienceBaseinfo);

        // Deleting before reinserting keeps the label sets from accumulating duplicates; a bean
        // with null or empty lists therefore ends with no labels at all.
        smdmAudienceBaseinfoTopicService.deleteByStaffBaseInfoId(smdmAudienceBaseinfo.getId());
        smdmAudienceBaseinfoTradeService.deleteByStaffBaseInfoId(smdmAudienceBaseinfo.getId());
        insertLableList(smdmAudienceBaseinfo);
        return i > 0;
    }

    /**
     * Selectively updates every parent row whose mobile equals the bean's mobile; the bean's own
     * id plays no part in the match, so several rows can change at once.
     */
    @Override
    public Boolean updateByMobile(SmdmAbroadAudienceBaseinfo smdmAudienceBaseinfo) {
        SmdmAbroadAudienceBaseinfoExample example = new SmdmAbroadAudienceBaseinfoExample();
        SmdmAbroadAudienceBaseinfoExample.Criteria criteria = example.createCriteria();
        criteria.andMobileEqualTo(smdmAudienceBaseinfo.getMobile());
        int i = smdmAbroadAudienceBaseinfoMapper.updateByExampleSelective(smdmAudienceBaseinfo, example);
        return i > 0;
    }

    /**
     * Writes child label rows for a parent that already has its id; null or empty lists are
     * skipped, so a record with no topics or trades causes no child service calls.
     */
    private void insertLableList(SmdmAbroadAudienceBaseinfo smdmAbroadAudienceBaseinfo) {
        List<SmdmAbroadAudienceBaseinfoTopic> topicLableList = smdmAbroadAudienceBaseinfo.getTopicLableList();
        if (!CollectionUtils.isEmpty(topicLableList)) {
            for (SmdmAbroadAudienceBaseinfoTopic smdmAbroadAudienceBaseinfoTopic : topicLableList) {
                // The parent id is copied into each child here, which is why callers must run the
                // parent insert first so that its generated id has been set on the bean.
                smdmAbroadAudienceBaseinfoTopic.setBaseinfoId(smdmAbroadAudienceBaseinfo.getId());
            }

            smdmAudienceBaseinfoTopicService.saveBaseInfo(topicLableList);
        }

        List<SmdmAbroadAudienceBaseinfoTrade> tradeLableList = smdmAbroadAudienceBaseinfo.getTradeLableList();
        if (!CollectionUtils.isEmpty(tradeLableList)) {
            for (SmdmAbroadAudienceBaseinfoTrade smdmAudienceBaseinfoTrade : tradeLableList){
                smdmAudienceBaseinfoTrade.setBaseinfoId(smdmAbroadAudienceBaseinfo.getId());
            }

            smdmAudienceBaseinfoTradeService.saveBaseInfo(tradeLableList);
        }
    }

    /**
     * The id must exist: the selected record is dereferenced directly to attach its topic and
     * trade label lists from the child services.
     */
    @Override
    public SmdmAbroadAudienceBaseinfo queryObject(Integer id) {
        SmdmAbroadAudienceBaseinfo info =  smdmAbroadAudienceBaseinfoMapper.selectByPrimaryKey(id);
        info.setTopicLableList(smdmAudienceBaseinfoTopicService.queryListByBaseinfoId(id));
        info.setTradeLableList(smdmAudienceBaseinfoTradeService.queryListByBaseinfoId(id));
        return info;
    }

    /**
     * Wraps the filter bean with its own pageNum and pageSize, runs the page query, and builds
     * PageData from pageParam's values read after the query has run.
     */
    @Override
    public PageData<SmdmAbroadAudienceBaseinfo> selectPageByPageParam(SmdmAbroadAudienceBaseinfo smdmAudienceBaseinfo) {
        PageParam<SmdmAbroadAudienceBaseinfo> pageParam = new PageParam<>(smdmAudienceBaseinfo, smdmAudienceBaseinfo.getPageNum(), smdmAudienceBaseinfo.getPageSize());
        List<SmdmAbroadAudienceBaseinfo> list= smdmAbroadAudienceBaseinfoMapper.selectPageByPageParam(pageParam);
        return new PageData(pageParam.getPageNo(), pageParam.getPageSize(),pageParam.getDataTotal(), list);
    }

    @Override
    public List<SmdmAbroadAudienceBaseinfo> queryInfoList(SmdmAbroadAudienceBaseinfo audienceBaseinfo) {

        return smdmAbroadAudienceBaseinfoMapper.queryInfoList(audienceBaseinfo);
    }

    /** 批量录入 */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean batchInsert(List<SmdmAbroadAudienceBaseinfo> list) {

        // Each record is inserted one at a time so that its id is available before its labels and
        // log are written; with rollbackFor Exception, a checked exception also undoes the inserts
        // made so far.
        for (SmdmAbroadAudienceBaseinfo info : list) {
            smdmAbroadAudienceBaseinfoMapper.insertSelective(info);

            insertLableList(info);

            // Only rows whose spreadsheet year parsed as an integer carry a log; the log is linked
            // to the parent through the id just generated.
            SmdmAbroadAudienceBaseinfoSpectacleLog log = info.getLog();
            if (log != null) {
                log.setAbroadAudienceBaseinfoId(info.getId());
                abroadAudienceBaseinfoSpectacleLogService.save(log);
            }
        }

        return true;
    }

    /**
     * Only the two follow-up fields are set on an otherwise empty bean, so the selective update
     * changes just those columns on every listed id; TRUE means at least one row matched.
     */
    @Override
    public Boolean batchUpdateFollowInfo(List<Integer> list, Integer followUpId, String followUpName, UserSession session) {
        SmdmAbroadAudienceBaseinfo info =  new SmdmAbroadAudienceBaseinfo();
        info.setFollowUpId(followUpId);
        info.setFollowUpName(followUpName);
        SmdmAbroadAudienceBaseinfoExample example = new SmdmAbroadAudienceBaseinfoExample();
        SmdmAbroadAudienceBaseinfoExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andIdIn(list);
        //更新多条记录
        int count = smdmAbroadAudienceBaseinfoMapper.updateByExampleSelective(info, example);
        if (count > 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Blank input returns null without a query; when several records share the email, the first
     * row returned by the query is used.
     */
    @Override
    public SmdmAbroadAudienceBaseinfo findAudienceInfoByEmail(String email) {
        if (StringUtil.isBlank(email)) {
            return null;
        }
        SmdmAbroadAudienceBaseinfoExample example = new SmdmAbroadAudienceBaseinfoExample();
        SmdmAbroadAudienceBaseinfoExample.Criteria criteria = example.createCriteria();
        criteria.andEmailEqualTo(email);
        List<SmdmAbroadAudienceBaseinfo> list = smdmAbroadAudienceBaseinfoMapper.selectByExample(example);
        if (ArrayUtil.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Returns only the rejected rows, each with its remark explaining why, so the caller can
     * report them; qualified rows are written inside this transaction.
     */
    @Override
    @Transactional
    public List<SmdmAbroadAudienceBaseinfo> processAudienceBaseInfoExcel(Sheet sheet, UserSession session, Integer favoriteId) {

        List<SmdmAbroadAudienceBaseinfo> qualified = new ArrayList<>();
        List<SmdmAbroadAudienceBaseinfo> unqualified = new ArrayList<>();
        // 数据装配
        installSheetData(sheet,session, qualified, unqualified);

        // 批量 写入数据; batchInsert fills the generated ids that the favorite binding below reads.
        batchInsert(qualified);
        // With no favoriteId the imported rows are not bound to any favorite; otherwise each new
        // record id becomes one binding row stamped with the session user.
        if(null != favoriteId) {
            List<SmdmFavoriteBusinessStaffBaseinfo> list = new ArrayList<>();
            for (SmdmAbroadAudienceBaseinfo info : qualified) {
                SmdmFavoriteBusinessStaffBaseinfo favoriteBusinessStaffBaseinfo = new SmdmFavoriteBusinessStaffBaseinfo();
                favoriteBusinessStaffBaseinfo.setBusinessStaffBaseinfoId(info.getId());
                favoriteBusinessStaffBaseinfo.setFavoriteId(favoriteId);
                supplementBasic(favoriteBusinessStaffBaseinfo, session);
                list.add(favoriteBusinessStaffBaseinfo);
            }

            // An import with no qualified rows yields an empty list, and the bind call is skipped.
            if (ArrayUtil.isNotEmpty(list)) {
                smdmFavoriteBusinessStaffBaseinfoService.favoriteStaffInfoBind(list);
            }

        }
        return unqualified;
    }

    /**
     * Parses every data row into a new audience bean and sorts it into qualified or unqualified; a
     * row that fails any check still goes through all parsing steps so that its remark lists every
     * problem found.
     */
    private void installSheetData(Sheet sheet, UserSession session, List<SmdmAbroadAudienceBaseinfo> qualified, List<SmdmAbroadAudienceBaseinfo> unqualified) {
        Map<String, Integer> topiclist = new HashMap<>();
        // Per-sheet cache from data-source name to id, filled by installDataSource so repeated
        // source names need not be looked up again.
        Map<String, Integer> dataSource = new HashMap<>();
        Set<String> emailListExcel = new HashSet<>();
        int rowNum = sheet.getLastRowNum();
        // Rows are 0-based, so data starts at the fifth sheet row, and the bound is inclusive
        // because getLastRowNum returns the index of the last row, not a count.
        for (int i = 4; i <= rowNum; i++) {
            StringBuilder remark = new StringBuilder();
            Boolean dataFlag = true;
            SmdmAbroadAudienceBaseinfo smdmAudienceBaseinfo = new SmdmAbroadAudienceBaseinfo();
            Row currentRow = sheet.getRow(i);
            // Missing or entirely empty rows are skipped without producing either a qualified or
            // an unqualified entry.
            if (null != currentRow && !ExcelTool.isRowEmpty(currentRow)) {
                //验证邮箱
                // 取邮箱
                String currentCellValue = null;
                currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(7));
                // Every space is removed, not just leading and trailing ones, so a cell reading "a
                // b@x" is stored and compared as "ab@x".
                currentCellValue = currentCellValue.replaceAll(" ", "");
                if (StringUtil.isBlank(currentCellValue) || currentCellValue.indexOf("@") < 0) {
                    remark.append("邮箱为空或者格式不正确,");
                    dataFlag = false;
                } else {
                    // The first row with a given email wins; later rows in the same sheet with
                    // that email are rejected even if the first one failed for some other reason.
                    if (emailListExcel.contains(currentCellValue)) {
                        remark.append("邮箱在excel中存在重复数据,");
                        dataFlag = false;
                    } else {
                        emailListExcel.add(currentCellValue);
                    }
                }
                // The database is checked as well; a blank email returns null here, so that row is
                // only flagged once, for its format.
                SmdmAbroadAudienceBaseinfo baseInfo = findAudienceInfoByEmail(currentCellValue);
                if (baseInfo != null) {
                    remark.append("邮箱在系统中已经存在,");
                    dataFlag = false;
                }
                smdmAudienceBaseinfo.setEmail(currentCellValue);

                //参展年份
                currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(13));
                // This sets dataFlag on failure but does not stop the row. installSpectacleLog
                // below is only called when column 13 holds an integer.
                if (!NumberUtil.isNumber(currentCellValue) || parseInteger(currentCellValue) == null) {
                    remark.append("参展年份必须为数字,");
                    dataFlag = false;
                }

                // 填充基本信息
                currentCellValue = installBasic(smdmAudienceBaseinfo, currentRow);
                // A blank sex cell is accepted and leaves sex unset; text such as "M" fails
                // parseInteger, adds a remark and leaves sex null.
                currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(3));
                if (StringUtil.isNotBlank(currentCellValue) && parseInteger(currentCellValue) == null) {
                    remark.append("性别必须为整数,");
                    dataFlag = false;
                }
                // Same rule for the team flag: blank is allowed, and a non-integer is rejected.
                currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(11));
                if (StringUtil.isNotBlank(currentCellValue) && parseInteger(currentCellValue) == null) {
                    remark.append("参展团服标识必须为整数,");
                    dataFlag = false;
                }

                // 获取 数据来源
                currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(12));
                // Column 12 was already stored raw as sourceName by installBasic; a matching data
                // source here replaces it with the trimmed text and adds the sourceId.
                installDataSource(dataSource, smdmAudienceBaseinfo, currentCellValue);

                //目标主题 多个用逗号隔开
                currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(15));
                installTopic(session, smdmAudienceBaseinfo, currentCellValue);

                // 目标行业
                currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(14));
                installTrade(session, smdmAudienceBaseinfo, currentCellValue);


                // 参展年限  参展记录
                currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(13));
                // The log is built only for an integer year, so "2019" yields a log with year 2019
                // while "2019.5" yields none, having already been flagged above.
                if (StringUtil.isNotBlank(currentCellValue) && parseInteger(currentCellValue) != null) {
                    installSpectacleLog(session, smdmAudienceBaseinfo, currentCellValue);
                }

                // 补充创建人信息
                supplementBasic(smdmAudienceBaseinfo, session);
                // Both qualified and unqualified rows get the normal status and the creator stamp,
                // so rejected rows come back fully populated for reporting.
                smdmAudienceBaseinfo.setStatus(HiveConstant.STATUS_NORMAL);

                // Qualified rows are assigned to the importing user as their follow-up owner;
                // rejected rows never get a follow-up owner.
                if (dataFlag) {
                    smdmAudienceBaseinfo.setFollowUpId(session.getUserId());
                    smdmAudienceBaseinfo.setFollowUpName(session.getUserName());
                    qualified.add(smdmAudienceBaseinfo);
                } else {
                    // For rejected rows the validation text replaces the column-16 remark set by
                    // installBasic, while qualified rows keep that spreadsheet remark.
                    smdmAudienceBaseinfo.setRemark(remark.toString());
                    unqualified.add(smdmAudienceBaseinfo);
                }

            }
        }
    }

    /**
     * Builds the single exhibition log attached to the bean for batchInsert to persist; the caller
     * passes only text that parseInteger accepts.
     */
    private void installSpectacleLog(UserSession session, SmdmAbroadAudienceBaseinfo smdmAbroadAudienceBaseinfo, String currentCellValue) {
        SmdmAbroadAudienceBaseinfoSpectacleLog log = new SmdmAbroadAudienceBaseinfoSpectacleLog();
        // The caller passes only integer years, so Integer.valueOf does not throw here.
        log.setYear(Integer.valueOf(currentCellValue));
        // A team flag of exactly 1 marks the log as type 2; any other flag value, or none, leaves
        // the type unset.
        if (smdmAbroadAudienceBaseinfo.getIsTeamFlag() != null && smdmAbroadAudienceBaseinfo.getIsTeamFlag() == 1) {
            log.setType(2);
        }

        supplementBasic(log, session);
        smdmAbroadAudienceBaseinfo.setLog(log);
    }

    /**
     * Returns null instead of throwing on bad input, so "12" gives 12 while "12.0", " 12" or null
     * give null; the validation checks above depend on this null.
     */
    private Integer parseInteger(String value) {
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Copies columns 0 through 16 (except column 7, the email) onto the bean without validation;
     * the integer columns use parseInteger, so bad input leaves null and the caller reports it.
     */
    private String installBasic(SmdmAbroadAudienceBaseinfo smdmAudienceBaseinfo, Row currentRow) {
        String currentCellValue;
        // 公司
        currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(0));
        smdmAudienceBaseinfo.setCompany(currentCellValue);
        // 名
        currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(1));
        smdmAudienceBaseinfo.setFirstName(currentCellValue);
        // 姓
        currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(2));
        smdmAudienceBaseinfo.setLastName(currentCellValue);
        // 性别
        currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(3));
        // Parsing is guarded by the blank check, so a blank cell leaves sex untouched instead of
        // explicitly setting it to null.
        if (StringUtil.isNotBlank(currentCellValue)) {
            smdmAudienceBaseinfo.setSex(parseInteger(currentCellValue));
        }
        // 部门
        currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(4));
        smdmAudienceBaseinfo.setDepartment(currentCellValue);
        // 职务
        currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(5));
        smdmAudienceBaseinfo.setPosition(currentCellValue);
        // 国家/地区
        currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(6));
        smdmAudienceBaseinfo.setCountryName(currentCellValue);


        // 手机
        currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(8));
        smdmAudienceBaseinfo.setMobile(currentCellValue);
        // 电话
        currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(9));
        smdmAudienceBaseinfo.setTel(currentCellValue);
        // 网址
        currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(10));
        smdmAudienceBaseinfo.setWeb(currentCellValue);

        // 参展团服标识
        currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(11));
        if (StringUtil.isNotBlank(currentCellValue)) {
            smdmAudienceBaseinfo.setIsTeamFlag(parseInteger(currentCellValue));
        }

        // 数据来源
        currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(12));
        smdmAudienceBaseinfo.setSourceName(currentCellValue);

        // 参展年份
        currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(13));
        // The year is kept as the raw text; its integer form lives only in the log built by
        // installSpectacleLog.
        smdmAudienceBaseinfo.setYear(currentCellValue);

        // 目标行业
        currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(14));
        smdmAudienceBaseinfo.setTradeLabel(currentCellValue);


        //关注主题
        currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(15));
        smdmAudienceBaseinfo.setTopicLabel(currentCellValue);

        // 备注
        currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(16));
        // The raw remark is stored and also returned, which is the last cell read.
        smdmAudienceBaseinfo.setRemark(currentCellValue);
        return currentCellValue;
    }

    /**
     * Resolves the source name to an id, first from the per-sheet cache and then through a
     * like-name lookup that takes the first match; if nothing matches, sourceId stays unset and
     * the row is still accepted.
     */
    private void installDataSource(Map<String, Integer> dataSource, SmdmAbroadAudienceBaseinfo smdmAudienceBaseinfo, String currentCellValue) {
        if (StringUtil.isNotBlank(currentCellValue)) {
            currentCellValue = currentCellValue.trim();
            // Cache hits need the trimmed cell text to equal a stored source name exactly.
            if (dataSource.containsKey(currentCellValue)) {
                smdmAudienceBaseinfo.setSourceName(currentCellValue);
                smdmAudienceBaseinfo.setSourceId(dataSource.get(currentCellValue));
            } else {
                List<SmdmDataSourceEn> smdmDataSourceList = smdmDataSourceEnService.findDataSourceByLikeName(currentCellValue);
                if (!CollectionUtils.isEmpty(smdmDataSourceList)) {
                    SmdmDataSourceEn smdmDataSource = smdmDataSourceList.get(0);
                    smdmAudienceBaseinfo.setSourceName(currentCellValue);
                    smdmAudienceBaseinfo.setSourceId(smdmDataSource.getId());
                    // The cache key is the matched source's stored name, not the cell text, so a
                    // partial name such as "Expo" that resolves to "Expo Fair" is looked up again
                    // on every row.
                    dataSource.put(smdmDataSource.getName(), smdmDataSource.getId());
                }
            }
        }
    }

    /**
     * Turns column 15 into topic label rows; a blank cell leaves the list null, so insertLableList
     * writes nothing for this record.
     */
    private void installTopic(UserSession session, SmdmAbroadAudienceBaseinfo smdmAudienceBaseinfo, String currentCellValue) {
        if (StringUtil.isNotBlank(currentCellValue)) {
            currentCellValue = currentCellValue.trim();
            // Splits on commas and trims each part, so "Energy, Health" becomes ["Energy",
            // "Health"]; an empty part between two commas becomes an empty name.
            String[] split = currentCellValue.split(",");
            List<String> topicList = new ArrayList<>();
            for (String s : split) {
                topicList.add(s.trim());
            }

            List<SmdmTopicEn> topics = smdmTopicEnService.queryListByNames(topicList);
            List<SmdmAbroadAudienceBaseinfoTopic> audienceBaseinfoTopicList = new ArrayList<>();
            // One label row is made for each topic the lookup returns, so names that match no
            // topic simply produce no row, without a remark.
            for (SmdmTopicEn smdmTopicEn : topics) {

                SmdmAbroadAudienceBaseinfoTopic bi = new SmdmAbroadAudienceBaseinfoTopic();
                bi.setTopicId(smdmTopicEn.getId());
                bi.setTopicName(smdmTopicEn.getName());
                supplementBasic(bi, session);
                audienceBaseinfoTopicList.add(bi);
            }

            smdmAudienceBaseinfo.setTopicLableList(audienceBaseinfoTopicList);
        }
    }

    /**
     * Does the same for trades from column 14: comma split, trim, name lookup and one stamped
     * label row per trade returned; a blank cell leaves the trade list null.
     */
    private void installTrade(UserSession session, SmdmAbroadAudienceBaseinfo smdmAudienceBaseinfo, String currentCellValue) {
        if (StringUtil.isNotBlank(currentCellValue)) {
            currentCellValue = currentCellValue.trim();
            List<String> tradeList = new ArrayList<>();
            String[] split = currentCellValue.split(",");
            for (String s : split) {
                tradeList.add(s.trim());
            }
            List<SmdmTradeEn> trades = smdmTradeEnService.queryListByNames(tradeList);
            List<SmdmAbroadAudienceBaseinfoTrade> audienceBaseinfoTrades = new ArrayList<>();
            for (SmdmTradeEn smdmTrade : trades) {
                SmdmAbroadAudienceBaseinfoTrade bt = new SmdmAbroadAudienceBaseinfoTrade();
                bt.setTradeId(smdmTrade.getId());
                bt.setTradeName(smdmTrade.getName());
                supplementBasic(bt, session);
                audienceBaseinfoTrades.add(bt);
            }

            smdmAudienceBaseinfo.setTradeLableList(audienceBaseinfoTrades);
        }
    }


    /**
     * Stamps creator and updater as "userId-name", for example user 7 named amy gives "7-amy";
     * this is used for audience rows, labels, logs and favorite bindings.
     */
    protected void supplementBasic(BaseBean bean, UserSession session) {
        StringBuilder sb = new StringBuilder();
        sb.append(session.getUserId());
        sb.append( "-" );
        sb.append(session.getName());
        String str = sb.toString();
        bean.setCreateBy(str);
        bean.setLastUpdateBy(str);
        // Two separate Date objects are created, so the create and update times can differ by a
        // few milliseconds.
        bean.setCreateTime(new Date());
        bean.setLastUpdateTime(new Date());
    }

    /**
     * Touches only the updater fields, leaving the creator stamp of an existing record unchanged;
     * used by the spreadsheet update path.
     */
    protected void supplementLastUpdate(BaseBean bean, UserSession session) {
        StringBuilder sb = new StringBuilder();
        sb.append(session.getUserId());
        sb.append( "-" );
        sb.append(session.getName());
        bean.setLastUpdateBy(sb.toString());
        bean.setLastUpdateTime(new Date());
    }



    /**
     * Updates existing records from a sheet keyed by email in column 0; rows with an invalid,
     * repeated or unknown email are skipped silently, and nothing is returned or reported.
     */
    @Override
    public void updateAudienceBaseInfoExcel(Sheet sheet, UserSession session) {


        List<SmdmAbroadAudienceBaseinfo> qualified = new ArrayList<>();
        Map<String, Integer> topiclist = new HashMap<>();
        Map<String, Integer> dataSource = new HashMap<>();
        Set<String> emailListExcel = new HashSet<>();
        int rowNum = sheet.getLastRowNum();
        // Data begins at the fourth sheet row here, one row earlier than in the import sheet.
        for (int i = 3; i <= rowNum; i++) {
            Row currentRow = sheet.getRow(i);
            if (null != currentRow && !ExcelTool.isRowEmpty(currentRow)) {
                //验证邮箱
                // 取邮箱
                String currentCellValue = null;
                currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(0));
                // Unlike the import, the email is used exactly as read, without removing spaces,
                // and must pass ValidateUtil.isEmail rather than the '@' test.
                if (StringUtil.isBlank(currentCellValue) || !ValidateUtil.isEmail(currentCellValue)) {
                    continue;
                }

                // Only the first row for an email is applied; later rows with the same address are
                // ignored.
                if (emailListExcel.contains(currentCellValue)) {
                    continue;
                }

                emailListExcel.add(currentCellValue);
                SmdmAbroadAudienceBaseinfo smdmAudienceBaseinfo = findAudienceInfoByEmail(currentCellValue);
                // Rows whose email has no record are dropped, so this path never creates records.
                if (smdmAudienceBaseinfo != null) {

                    //部门
                    currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(1));
                    // Only non-blank cells overwrite, so an empty department cell keeps the stored
                    // value instead of clearing it.
                    if (StringUtil.isNotBlank(currentCellValue)) {
                        smdmAudienceBaseinfo.setDepartment(currentCellValue);
                    }

                    //职位
                    currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(2));
                    if (StringUtil.isNotBlank(currentCellValue)) {
                        smdmAudienceBaseinfo.setPosition(currentCellValue);
                    }

                    //区域
                    currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(3));
                    if (StringUtil.isNotBlank(currentCellValue)) {
                        smdmAudienceBaseinfo.setCountryName(currentCellValue);
                    }

                    //备注
                    currentCellValue = ExcelTool.getStringCellValue(currentRow.getCell(4));
                    if (StringUtil.isNotBlank(currentCellValue)) {
                        smdmAudienceBaseinfo.setRemark(currentCellValue);
                    }


                    // 补充更新人信息
                    supplementLastUpdate(smdmAudienceBaseinfo, session);

                    qualified.add(smdmAudienceBaseinfo);


                }

            }
        }

        // 批量 写入
        batchUpdate(qualified);


    }


    /**
     * Issues one selective update per record by primary key, so fields left null on a bean keep
     * their stored values.
     */
    @Override
    public void batchUpdate(List<SmdmAbroadAudienceBaseinfo> audienceList) {
        for (SmdmAbroadAudienceBaseinfo info : audienceList) {
            smdmAbroadAudienceBaseinfoMapper.updateByPrimaryKeySelective(info);
        }
    }

    /**
     * Inserts the parent row only; unlike save, any label lists on the bean are not written.
     */
    @Override
    public boolean saveInfo(SmdmAbroadAudienceBaseinfo info) {
        int i = smdmAbroadAudienceBaseinfoMapper.insertSelective(info);
        return i > 0;
    }

    /**
     * Plain primary-key read without label lists; returns whatever the mapper returns for an
     * unknown id.
     */
    @Override
    public SmdmAbroadAudienceBaseinfo selectById(Integer id) {
        return smdmAbroadAudienceBaseinfoMapper.selectByPrimaryKey(id);
    }

    /**
     * Same paging pattern as selectPageByPageParam, backed by the mapper's listByExcelPage query.
     */
    @Override
    public PageData<SmdmAbroadAudienceBaseinfo> listByExcelPage(SmdmAbroadAudienceBaseinfo smdmAbroadAudienceBaseinfo) {
        PageParam<SmdmAbroadAudienceBaseinfo> pageParam = new PageParam<>(smdmAbroadAudienceBaseinfo, smdmAbroadAudienceBaseinfo.getPageNum(), smdmAbroadAudienceBaseinfo.getPageSize());
        List<SmdmAbroadAudienceBaseinfo> list= smdmAbroadAudienceBaseinfoMapper.listByExcelPage(pageParam);
        return new PageData(pageParam.getPageNo(), pageParam.getPageSize(),pageParam.getDataTotal(), list);
    }

    /**
     * Unpaged form of listByExcelPage using the same filter bean.
     */
    @Override
    public List<SmdmAbroadAudienceBaseinfo> listByExcel(SmdmAbroadAudienceBaseinfo smdmAbroadAudienceBaseinfo) {
        List<SmdmAbroadAudienceBaseinfo> list= smdmAbroadAudienceBaseinfoMapper.listByExcel(smdmAbroadAudienceBaseinfo);
        return list;
    }

    /**
     * Returns the first other record sharing this email, skipping the record with the given id, or
     * null if there is none.
     */
    @Override
    public SmdmAbroadAudienceBaseinfo findAudienceInfoByEmailAndNotId(String email, Integer id) {
        SmdmAbroadAudienceBaseinfoExample example = new SmdmAbroadAudienceBaseinfoExample();
        SmdmAbroadAudienceBaseinfoExample.Criteria criteria = example.createCriteria();
        criteria.andEmailEqualTo(email);
        criteria.andIdNotEqualTo(id);
        List<SmdmAbroadAudienceBaseinfo> list = smdmAbroadAudienceBaseinfoMapper.selectByExample(example);
        if (ArrayUtil.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Selectively updates every row whose email equals the bean's email; null fields on the bean
     * are left unchanged.
     */
    @Override
    public void updateByEmail(SmdmAbroadAudienceBaseinfo info) {
        SmdmAbroadAudienceBaseinfoExample example = new SmdmAbroadAudienceBaseinfoExample();
        SmdmAbroadAudienceBaseinfoExample.Criteria criteria = example.createCriteria();
        criteria.andEmailEqualTo(info.getEmail());
        smdmAbroadAudienceBaseinfoMapper.updateByExampleSelective(info,example);
    }


    /**
     * Prints the position of '@' in a sample string, the same indexOf check installSheetData uses,
     * where a negative result rejects the email.
     */
    public static void main(String[] args) {
        System.out.println("contact@mail.example".indexOf("@"));
       }

}
