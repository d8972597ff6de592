/*
 * Serves contact statistics and reports, mostly by passing filters straight to SQL mappers. The
 * paged methods share one pattern. They get a total, either from a count query or from the size of
 * an unpaged result list. Then they write a row offset into the same filter object, run the page
 * query, and wrap both results in PageData. userAchievement adds a pre-registration count to each
 * achievement row with one extra query per row.
 */
package com.melritra.hiveboot.service.impl.contact;

import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.contact.ContactUser;
import com.melritra.hiveboot.bean.contact.SmdmContactLog;
import com.melritra.hiveboot.bean.contact.SmdmWorkbenchRegisterRecord;
import com.melritra.hiveboot.dao.contact.ContactUserAchievementMapper;
import com.melritra.hiveboot.dao.contact.ContactUserMapper;
import com.melritra.hiveboot.dao.contact.SmdmContactLogMapper;
import com.melritra.hiveboot.dao.contact.SmdmWorkbenchRegisterRecordMapper;
import com.melritra.hiveboot.service.contact.SmdmContactTotalService;
import com.melritra.hiveboot.vo.contact.ContactUserAchievementVO;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmContactTotalServiceImpl implements SmdmContactTotalService {

    @Autowired
    private SmdmContactLogMapper smdmContactLogMapper;

    @Autowired
    private ContactUserMapper contactUserMapper;

    @Autowired
    private ContactUserAchievementMapper contactUserAchievementMapper;

    @Autowired
    private SmdmWorkbenchRegisterRecordMapper smdmWorkbenchRegisterRecordMapper;

    /**
     * The three log totals pass the task id and date range unchanged to SmdmContactLogMapper and
     * return its rows as they are.
     */
    @Override
    public List<SmdmContactLog> userTotal(Integer taskId, Date startDate, Date endDate) {
        return smdmContactLogMapper.userTotal(taskId,startDate,endDate);
    }

    @Override
    public List<SmdmContactLog> userContactDetailTotal(Integer taskId, Date startDate, Date endDate) {
        return smdmContactLogMapper.userContactDetailTotal(taskId,startDate,endDate);
    }

    @Override
    public List<SmdmContactLog> contactDetailTotal(Integer taskId, Date startDate, Date endDate) {
        return smdmContactLogMapper.contactDetailTotal(taskId,startDate,endDate);
    }

    @Override
    public List<ContactUser> contactUserTotal(ContactUser contactUser) {
        return contactUserMapper.contactUserTotal(contactUser);
    }

    @Override
    public List<ContactUser> contactMobileTotal(ContactUser contactUser) {
        return contactUserMapper.contactMobileTotal(contactUser);
    }

    /**
     * The filter object is changed in place: its page index is overwritten before the page query
     * reads it.
     */
    @Override
    public PageData<ContactUser> contactMobileTotalPage(ContactUser contactUser) {
        // PageParam is used only to echo the page number and size back in the result.
        PageParam<ContactUser> pageParam = new PageParam<>(contactUser,contactUser.getPageNum(), contactUser.getPageSize());
        // The total comes from a dedicated count query run on the same filter, before the offset
        // is set.
        Integer total = contactUserMapper.contactMobileTotalCount(contactUser);
        // Turns a one-based page number into a row offset. For page 3 with size 20 the offset is
        // (3-1)*20 = 40.
        contactUser.setPageIndex((contactUser.getPageNum() - 1) * contactUser.getPageSize());
        List<ContactUser> list = contactUserMapper.contactMobileTotalPage(contactUser);
        return new PageData<>(pageParam.getPageNo(), pageParam.getPageSize(), total, list);
    }

    @Override
    public PageData<ContactUser> contactUserTotalPage(ContactUser contactUser) {
        // Same paging pattern as contactMobileTotalPage, except the total is taken from the size
        // of the full unpaged list.
        PageParam<ContactUser> pageParam = new PageParam<>(contactUser,contactUser.getPageNum(), contactUser.getPageSize());
        List<ContactUser> listTotal = contactUserMapper.contactUserTotal(contactUser);
        contactUser.setPageIndex((contactUser.getPageNum() - 1) * contactUser.getPageSize());
        List<ContactUser> list = contactUserMapper.contactUserTotalPage(contactUser);
        // Because the total is listTotal.size(), every matching row is loaded into memory just to
        // count them.
        return new PageData<>(pageParam.getPageNo(), pageParam.getPageSize(), listTotal.size(), list);
    }

    @Override
    public List<ContactUserAchievementVO> userAchievement(ContactUserAchievementVO vo) {
        // Each returned row contributes its own user id. The task ids and date range come from the
        // caller's vo and are shared by all rows.
        List<ContactUserAchievementVO> contactUserAchievementVOS = contactUserAchievementMapper.userAchievement(vo);
        //通过用户列表去查询预登记数（用户)
        for (ContactUserAchievementVO contactUserAchievementVO : contactUserAchievementVOS) {
            SmdmWorkbenchRegisterRecord workbenchRegisterRecord= new SmdmWorkbenchRegisterRecord();
            workbenchRegisterRecord.setUserId(contactUserAchievementVO.getUserId());
            workbenchRegisterRecord.setContactTaskIds(vo.getTaskIds());
            workbenchRegisterRecord.setStartDate(vo.getStartDate());
            workbenchRegisterRecord.setEndDate(vo.getEndDate());
            // One count query runs per achievement row, so 50 users mean 50 extra queries. The
            // count is stored on the row in place.
            Integer preRegisterNum = smdmWorkbenchRegisterRecordMapper.countByParam(workbenchRegisterRecord);
            contactUserAchievementVO.setPreRegisterNum(preRegisterNum);
        }
        return contactUserAchievementVOS;
    }

    @Override
    public PageData<ContactUser> contactDataMatchExcel(ContactUser contactUser) {
        PageParam<ContactUser> pageParam = new PageParam<>(contactUser,contactUser.getPageNum(), contactUser.getPageSize());
        // The total is the number of ids returned by the match query. contactDataMacth returns
        // that same id list.
        List<Integer> listTotal = contactUserMapper.contactDataMatchExcelTotal(contactUser);
        contactUser.setPageIndex((contactUser.getPageNum() - 1) * contactUser.getPageSize());
        List<ContactUser> list = contactUserMapper.contactDataMatchExcel(contactUser);
        return new PageData<>(pageParam.getPageNo(), pageParam.getPageSize(), listTotal.size(), list);
    }

    @Override
    public PageData<ContactUser> contactDataAssessment(ContactUser contactUser) {
        PageParam<ContactUser> pageParam = new PageParam<>(contactUser,contactUser.getPageNum(), contactUser.getPageSize());
        // The total is the size of the unpaged assessment list, loaded in full before the offset
        // is set.
        List<ContactUser> listTotal = contactUserMapper.contactDataAssessmentTotal(contactUser);
        contactUser.setPageIndex((contactUser.getPageNum() - 1) * contactUser.getPageSize());
        List<ContactUser> list = contactUserMapper.contactDataAssessment(contactUser);
        return new PageData<>(pageParam.getPageNo(), pageParam.getPageSize(), listTotal.size(), list);
    }

    @Override
    public List<Integer> contactDataMacth(ContactUser contactUser) {
        // Returns the id list that contactDataMatchExcel uses only for its total count.
        return contactUserMapper.contactDataMatchExcelTotal(contactUser);
    }

    @Override
    public Double getAvgCallDuration(ContactUser contactUser) {
        // Passes the filter to the mapper and returns its average unchanged.
        return contactUserMapper.getAvgCallDuration(contactUser);
    }
}
