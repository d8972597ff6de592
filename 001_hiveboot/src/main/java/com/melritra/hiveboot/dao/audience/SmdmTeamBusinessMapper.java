/*
 * Declares the MyBatis mapper for team business rows; its methods are bound by name to mapped SQL
 * statements, so the interface itself holds no state. Queries take one of three inputs: an Example
 * criteria object, a SmdmTeamBusiness model whose properties the SQL reads, or ids and values
 * under @Param names. The batch setters take an id list bound as idList plus one Integer value.
 */
package com.melritra.hiveboot.dao.audience;

import com.melritra.hiveboot.bean.audience.SmdmTeamBusiness;
import com.melritra.hiveboot.bean.audience.SmdmTeamBusinessExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmTeamBusinessMapper extends BaseMapper{
    int countByExample(SmdmTeamBusinessExample example);

    /**
     * For int-returning insert, update and delete statements MyBatis yields the affected row
     * count, so zero means no row matched.
     */
    int deleteByExample(SmdmTeamBusinessExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmTeamBusiness record);

    int insertSelective(SmdmTeamBusiness record);

    List<SmdmTeamBusiness> selectByExample(SmdmTeamBusinessExample example);

    /**
     * With a single-object return, MyBatis gives null when no row comes back and throws if more
     * than one row does.
     */
    SmdmTeamBusiness selectByPrimaryKey(Integer id);

    /**
     * The arguments are bound as record and example, so the SQL reaches them as record.x and
     * example.x, and these names must match it.
     */
    int updateByExampleSelective(@Param("record") SmdmTeamBusiness record, @Param("example") SmdmTeamBusinessExample example);

    int updateByExample(@Param("record") SmdmTeamBusiness record, @Param("example") SmdmTeamBusinessExample example);

    int updateByPrimaryKeySelective(SmdmTeamBusiness record);

    int updateByPrimaryKey(SmdmTeamBusiness record);

    List<SmdmTeamBusiness> selectByModel(SmdmTeamBusiness smdmTeamBusiness);

    /**
     * The inner lists are raw, so callers cast their elements themselves.
     */
    List<List> selectPageByPageParam(SmdmTeamBusiness smdmTeamBusiness);

    SmdmTeamBusiness queryObject(Integer id);

    int selectCountByPageParam(SmdmTeamBusiness selectBusiness);

    /**
     * 组团人员数统计
     * @param smdmTeamBusiness
     * @return
     */
    List<Integer> businessStaffBaseInfoCount(SmdmTeamBusiness smdmTeamBusiness);

    /**
     * 根据会议Id 团组类型  查询团信息
     * @param expoId
     * @param teamType
     * @return
     */
    List<SmdmTeamBusiness> listByNumberAndType(@Param("number") Integer expoId, @Param("type") Integer teamType);

    /**
     * 根据会议IDs查询对应的团信息
     *
     * @param expoIds
     * @return
     */
    List<SmdmTeamBusiness> findByNumbers(@Param("numbers") Integer expoIds);

    /**
     * The SQL sees expoId as number, tradeId as id and teamType as type. Renaming a Java parameter
     * is harmless, but changing an annotation string breaks the binding.
     */
    SmdmTeamBusiness findCountByNumberAndTradeIdAndType(@Param("number") Integer expoId,
                                                                  @Param("id") Integer tradeId,
                                                                  @Param("type")Integer teamType);

    SmdmTeamBusiness findPresentCountByNumberAndTradeIdAndType(@Param("number") Integer expoId,
                                                               @Param("id") Integer tradeId,
                                                               @Param("type")Integer teamType);

    List<SmdmTeamBusiness> findAll();

    List<SmdmTeamBusiness> selectPage(SmdmTeamBusiness smdmTeamBusiness);

    /**
     * Returns nothing, so callers cannot learn how many listed ids were changed.
     */
    void updateLocked(@Param("idList") List<Integer> idList, @Param("locked") Integer locked);

    void updateSync(@Param("idList") List<Integer> idList, @Param("sync") Integer sync);

    void updateStatus(@Param("idList") List<Integer> idList, @Param("status") Integer status);

    List<SmdmTeamBusiness> selectList(SmdmTeamBusiness smdmTeamBusiness);

    void updateArrived(@Param("id") Integer id, @Param("arrived") Integer arrived);

    void updateVisitTime(@Param("id") Integer id,
                         @Param("visitTime") String visitTime);

    void updateSendCarById(@Param("id") Integer id,
                           @Param("sendCar") Integer sendCar);

}
