/*
 * Declares the MyBatis mapper for SmdmTeamBusinessCost rows, implemented by MyBatis from mapped
 * statements matched by method name. Besides key and SmdmTeamBusinessCostExample operations, it
 * lists rows by example model, by page, in full, and by an id and type pair. It also lists a
 * filtered set with no arguments and a list of Integer values for one business id.
 */
package com.melritra.hiveboot.dao.report;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.report.SmdmTeamBusinessCost;
import com.melritra.hiveboot.bean.report.SmdmTeamBusinessCostExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmTeamBusinessCostMapper extends BaseMapper{
    int countByExample(SmdmTeamBusinessCostExample example);

    int deleteByExample(SmdmTeamBusinessCostExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmTeamBusinessCost record);

    int insertSelective(SmdmTeamBusinessCost record);

    List<SmdmTeamBusinessCost> selectByExample(SmdmTeamBusinessCostExample example);

    SmdmTeamBusinessCost selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmTeamBusinessCost record, @Param("example") SmdmTeamBusinessCostExample example);

    int updateByExample(@Param("record") SmdmTeamBusinessCost record, @Param("example") SmdmTeamBusinessCostExample example);

    int updateByPrimaryKeySelective(SmdmTeamBusinessCost record);

    int updateByPrimaryKey(SmdmTeamBusinessCost record);

    List<SmdmTeamBusinessCost> selectByModel(SmdmTeamBusinessCost model);

    List<SmdmTeamBusinessCost> findPageByType(PageParam<SmdmTeamBusinessCost> param);

    List<SmdmTeamBusinessCost> findAll();

    /**
     * The first argument is bound as id, not businessId, so the statement must refer to it by that
     * name; type is bound alongside it.
     */
    List<SmdmTeamBusinessCost> findCostInfoByBusinessIdAndType(@Param("id")Integer id,@Param("type") Integer type);

    List<SmdmTeamBusinessCost> findAllExcludeBusAndExpress();

    List<Integer> findDistinctBusSeatNum(Integer businessId);
}
