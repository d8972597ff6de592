/*
 * Declares management of SmdmContactPool entries: creation, logical removal, update, batch insert
 * and delete, staff and re-contact user assignment, saving desk reception data, quick and paged
 * queries, and building pool entries for a task from audience or business records.
 */
package com.melritra.hiveboot.service.contact;

import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.audience.SmdmAudienceBaseinfo;
import com.melritra.hiveboot.bean.audience.SmdmBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.contact.SmdmContactLog;
import com.melritra.hiveboot.bean.contact.SmdmContactPool;
import com.melritra.hiveboot.bean.contact.SmdmQuestionnaireUser;
import com.melritra.hiveboot.bean.staffpool.SmdmPreStaffBaseInfo;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.vo.contact.QuickQueryVO;

import java.util.List;

public interface SmdmContactPoolService {

    /**
     * 创建联系池
     *
     * @param contactPool
     */
    Boolean createPool(SmdmContactPool contactPool);

    /**
     * 逻辑删除联系池
     *
     * @param ids
     * @return
     */
    boolean removePool(List<Integer> ids);

    /**
     * 修改联系池
     *
     * @param contactPool
     * @return
     */
    Boolean modifyPool(SmdmContactPool contactPool);

    /**
     * 查询联系池
     *
     * @param id
     * @return
     */
    SmdmContactPool findPoolById(Integer id);

    /**
     * userName
     *
     * @param contactPool
     * @return
     */
    PageData<SmdmContactPool> selectPageByPageParam(SmdmContactPool contactPool);

    void batchInsert(List<SmdmContactPool> smdmContactPoolList);

    void delete(List<Integer> list);

    /**
     * Takes pool entries, an array of pool ids and a user id; the task user, email template and
     * SMS template services use the same three-argument shape.
     */
    void modifyTaskStaff(List<SmdmContactPool> contactPoolList, Integer[] poolIds, Integer userId);

    List<SmdmContactPool> queryListByTaskId(Integer taskId);

    /**
     * 获取当前用户 待接待信息
     *
     * @param userId
     * @return
     */
    SmdmContactPool getStaffInfo(Integer userId, UserSession userSession);

    /**
     * 保存接待信息
     *
     * @param smdmContactPool
     * @return
     */
    boolean saveDeskStaffInfo(SmdmContactPool smdmContactPool, SmdmContactLog contactLog, List<SmdmQuestionnaireUser> qUser, SmdmPreStaffBaseInfo staffBaseInfo);

    /**
     * Takes a pool id and a user id and reports the outcome as a primitive boolean.
     */
    boolean updateContactProcessUserId(Integer id, Integer userId);

    /**
     * 快速查询 查询条件 人员名称 手机号 邮箱 id号
     *
     * @param quickQueryVO
     * @return
     */
    PageData quickQuery(QuickQueryVO quickQueryVO);

    void deleteByTaskId(Integer taskId);

    PageData<SmdmContactPool> reContactQuery(SmdmContactPool contactPool);

    /**
     * Like modifyTaskStaff, it takes an Integer array of pool ids with one user id.
     */
    boolean updateReContactUser(Integer[] poolIds, Integer userId);

    SmdmContactPool findPoolByPoolIdAndTaskId(Integer poolId, Integer taskId);

    /**
     * sameBusinessPerson and sameBusinessPersonAll take the same pool id and business id card
     * string; how their results differ is set by the implementation.
     */
    List<SmdmContactPool> sameBusinessPerson(Integer poolId, String businessIdCard);

    Boolean updateContactProcessByIds(List<Integer> ids);

    List<SmdmContactPool> sameBusinessPersonAll(Integer poolId, String businessIdCard);

    List<SmdmContactPool> selectByStaffIdsAndTaskId(Integer id, List<Integer> staffIds);

    /**
     * This method and saveBusinessContactPoolList each take a task id and one source record, an
     * SmdmAudienceBaseinfo or an SmdmBusinessStaffBaseinfo, and return nothing.
     */
    void saveAudienceContactPoolList(Integer taskId, SmdmAudienceBaseinfo audience);

    void saveBusinessContactPoolList(Integer taskId, SmdmBusinessStaffBaseinfo business);
}
