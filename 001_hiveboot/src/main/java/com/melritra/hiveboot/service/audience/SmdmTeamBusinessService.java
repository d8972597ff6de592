/*
 * Declares the contract for team business records. It covers single-record save, update, remove
 * and lookup by id, and two paging styles: the shared PageData of beans and PageHelper's PageInfo
 * of TeamBusinessVO. It also offers finders keyed by name, number, trade id and type. Bulk state
 * changes all take lists of ids. Write methods report success as boolean or Boolean, while the
 * lock, release and sync operations return nothing.
 */
package com.melritra.hiveboot.service.audience;

import com.github.pagehelper.PageInfo;
import com.melritra.common.utils.page.PageData;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusiness;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.vo.audience.MobileTeamBusinessVO;
import com.melritra.hiveboot.vo.audience.TeamBusinessVO;

import java.util.Date;
import java.util.List;

public interface SmdmTeamBusinessService {
    /**
     * Returns void, so callers get no success flag here, unlike save and update, which return a
     * primitive boolean.
     */
    void remove(Integer teamBusinessId);

    boolean save(SmdmTeamBusiness smdmTeamBusiness);

    boolean update(SmdmTeamBusiness smdmTeamBusiness);

    boolean batchInsert(List<SmdmTeamBusiness> SmdmTeamBusinesss);

    SmdmTeamBusiness queryObject(Integer teamBusinessId);

    PageData<SmdmTeamBusiness> selectPageByPageParam(SmdmTeamBusiness smdmTeamBusiness);

    /**
     * Checks existence against five inputs at once: name, code, visitGroup, numberId and
     * businessId. Its primitive boolean result can never be null.
     */
    boolean isExisbyName(String name, String code, Integer visitGroup, Integer numberId, Integer businessId);

    List<SmdmTeamBusiness> businessBaseInfoList(Integer bussnessId);

    SmdmTeamBusiness findByNameAndNumberAndType(String name, Integer bussinessId, Integer type);

    /**
     * Applies one followStatus and one remark to every id in the list. The result is a boxed
     * Boolean rather than the primitive used by save.
     */
    Boolean batchUpdateFollowInfo(List<Integer> teamBusinessIds, Integer followStatus,String remark);

    Boolean updateTeamFlag(Integer teamFlag, List<Integer> maBusinessIds);

    /**
     * 获取 关联 与 非 关联 团组的 团组数
     * @param smdmTeamBusiness
     * @return
     */
    List<Integer> businessStaffBaseInfoCount(SmdmTeamBusiness smdmTeamBusiness);

    /**
     * 合并团组
     * @param teamIds
     * @param userSession
     * @return
     */
    Boolean mergeTeamBusiness(Integer[] teamIds, Integer masterTeamId, UserSession userSession);

    /**
     * The type argument is a primitive int, so unlike the Integer type in
     * findByNameAndNumberAndType it cannot be passed null.
     */
    List<SmdmTeamBusiness> listByNumberAndType(Integer numberId, int i);

    List<SmdmTeamBusiness> selectByCreateTime(Date startTime, Date endTime, Integer number);

    List<SmdmTeamBusiness> findByNameAndType(String name, Integer type);

    List<SmdmTeamBusiness> findByNumbers(Integer number);

    List<SmdmTeamBusiness> findByNumberAndTradeId(Integer number, Integer id);

    /**
     * Despite the count-style name, this returns an SmdmTeamBusiness bean and not a number.
     * countPreRegisterNum and countPresentNum below return Integer.
     */
    SmdmTeamBusiness findCountByNumberAndTradeIdAndType(Integer number, Integer tradeId, Integer type);

    SmdmTeamBusiness findPresentCountByNumberAndTradeIdAndType(Integer number, Integer tradeId, Integer type);

    List<SmdmTeamBusiness> findAll();

    Integer countPreRegisterNum(Integer number);

    Integer countPresentNum(Integer number);

    SmdmTeamBusiness findById(Integer id);

    /**
     * Returns a PageInfo of TeamBusinessVO view objects, whereas selectPageByPageParam returns a
     * PageData of the beans themselves.
     */
    PageInfo<TeamBusinessVO> selectPage(SmdmTeamBusiness smdmTeamBusiness);

    /**
     * Takes a list of ids, the same shape as unLock and releaseTeam, and returns nothing.
     */
    void lock(List<Integer> ids);

    void unLock(List<Integer> ids);

    void releaseTeam(List<Integer> ids);

    /**
     * 查询当前届次中所有期次中的未同步的团组数据
     * @return 团组数据
     */
    List<SmdmTeamBusiness> findCurrentYearNoSyncList();

    /**
     * Takes a list of ids and a single Integer value.
     */
    void updateSync(List<Integer> ids, Integer translate);

    /**
     * 查询所有当前期次中的未被锁定的团组数据
     * @return 团组数据
     */
    List<SmdmTeamBusiness> findNoLockedList();

    /**
     * 查询所有的团组
     * @param teamBusiness 过滤条件
     * @return 团组数据
     */
    List<SmdmTeamBusiness> selectList(SmdmTeamBusiness teamBusiness);

    void setArrived(Integer teamId);

    /**
     * 获取存在有效数据的团组以及其下的人员信息
     * @param numberId 届次编号
     * @param tradeId 行业编号
     */
    MobileTeamBusinessVO findTeamAndBusInfo(Integer numberId, Integer tradeId);
    
    /**
     * 修改到馆时间
     * @param id
     */
    void updateVisitTime(Integer id, String visit_time);

    /**
     * Batch lookup by a list of ids, the list counterpart to findById and queryObject.
     */
    List<SmdmTeamBusiness> findByIds(List<Integer> teamBusids);

    /**
     * 同步到web端点
     * @param old
     * @return web端团组id
     */
    Integer syncToWeb(SmdmTeamBusiness old);
}
