package com.melritra.hiveboot.service.contact;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.contact.ContactUser;
import com.melritra.hiveboot.bean.contact.SmdmContactLog;
import com.melritra.hiveboot.vo.contact.ContactUserAchievementVO;

import java.util.Date;
import java.util.List;

/**
 * Contact statistics, built on contact logs and per-user totals.
 */
public interface SmdmContactTotalService {

    /**
     * 根据用户id 查询统计数据
     * @param id
     * @param startDate
     * @param endDate
     * @return
     */
    List<SmdmContactLog> userTotal(Integer id, Date startDate, Date endDate);

    /**
     * 根据用户id 查询日志详细信息
     * @param id
     * @param startDate
     * @param endDate
     * @return
     */
    List<SmdmContactLog> userContactDetailTotal(Integer id, Date startDate, Date endDate);

    /**
     * 通话详情统计
     * @param id
     * @param startDate
     * @param endDate
     * @return
     */
    List<SmdmContactLog> contactDetailTotal(Integer id, Date startDate, Date endDate);

    /**
     * name,cost,status
     * 统计
     * @param contactUser
     * @return
     */
    List<ContactUser> contactUserTotal(ContactUser contactUser);

    /**
     * The same filter as contactUserTotal, but the counts are by mobile.
     */
    List<ContactUser> contactMobileTotal(ContactUser contactUser);

    /**
     * The paged form of contactMobileTotal.
     */
    PageData<ContactUser> contactMobileTotalPage(ContactUser contactUser);

    PageData<ContactUser> contactUserTotalPage(ContactUser contactUser);

    List<ContactUserAchievementVO> userAchievement(ContactUserAchievementVO contactUserVO);

    /**
     * Paged rows used to match contact data against spreadsheet data.
     */
    PageData<ContactUser> contactDataMatchExcel(ContactUser contactUser);

    PageData<ContactUser> contactDataAssessment(ContactUser contactUser);

    /**
     * Returns only integer ids, not full rows.
     */
    List<Integer> contactDataMacth(ContactUser contactUser);

    /**
     * Returns a Double, so callers must handle a null average.
     */
    Double getAvgCallDuration(ContactUser contactUser);
}
