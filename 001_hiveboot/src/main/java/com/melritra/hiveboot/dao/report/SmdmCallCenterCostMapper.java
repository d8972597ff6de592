/*
 * Declares the MyBatis mapper for SmdmCallCenterCost rows. Along with key and
 * SmdmCallCenterCostExample operations, it filters by an example model and by a
 * SmdmCallCenterCostFindByDateReqVO request. It also pages by type through a PageParam.
 */
package com.melritra.hiveboot.dao.report;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.report.SmdmCallCenterCost;
import com.melritra.hiveboot.bean.report.SmdmCallCenterCostExample;
import com.melritra.hiveboot.dao.BaseMapper;
import com.melritra.hiveboot.vo.report.SmdmCallCenterCostFindByDateReqVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmCallCenterCostMapper extends BaseMapper{
    int countByExample(SmdmCallCenterCostExample example);

    int deleteByExample(SmdmCallCenterCostExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmCallCenterCost record);

    int insertSelective(SmdmCallCenterCost record);

    List<SmdmCallCenterCost> selectByExample(SmdmCallCenterCostExample example);

    SmdmCallCenterCost selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmCallCenterCost record, @Param("example") SmdmCallCenterCostExample example);

    int updateByExample(@Param("record") SmdmCallCenterCost record, @Param("example") SmdmCallCenterCostExample example);

    int updateByPrimaryKeySelective(SmdmCallCenterCost record);

    int updateByPrimaryKey(SmdmCallCenterCost record);

    /**
     * The model object is the only argument, so the statement reads its fields directly, and which
     * fields act as filters is decided there.
     */
    List<SmdmCallCenterCost> selectByModel(SmdmCallCenterCost model);

    List<SmdmCallCenterCost> findByStartTimeAndEndTime(SmdmCallCenterCostFindByDateReqVO smdmCallCenterCostFindByDateReqVO);

    /**
     * The parameter is a PageParam typed to SmdmCallCenterCost rather than to a request VO, so any
     * filter values travel inside that wrapper.
     */
    List<SmdmCallCenterCost> findPageByType(PageParam<SmdmCallCenterCost> vo);
}
