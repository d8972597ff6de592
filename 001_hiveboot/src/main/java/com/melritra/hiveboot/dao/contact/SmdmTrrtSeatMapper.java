/*
 * Declares the MyBatis mapper for SmdmTrrtSeat records: the usual id- and Example-based count,
 * delete, insert, select and update operations, a list query that takes a model object, and a
 * paged query that takes a PageParam. Each call runs the same-named mapped statement with its
 * argument as the parameter object.
 */
package com.melritra.hiveboot.dao.contact;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.contact.SmdmTrrtSeat;
import com.melritra.hiveboot.bean.contact.SmdmTrrtSeatExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmTrrtSeatMapper extends BaseMapper{
    int countByExample(SmdmTrrtSeatExample example);

    int deleteByExample(SmdmTrrtSeatExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmTrrtSeat record);

    int insertSelective(SmdmTrrtSeat record);

    List<SmdmTrrtSeat> selectByExample(SmdmTrrtSeatExample example);

    SmdmTrrtSeat selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmTrrtSeat record, @Param("example") SmdmTrrtSeatExample example);

    int updateByExample(@Param("record") SmdmTrrtSeat record, @Param("example") SmdmTrrtSeatExample example);

    int updateByPrimaryKeySelective(SmdmTrrtSeat record);

    int updateByPrimaryKey(SmdmTrrtSeat record);

    /**
     * 根据实体查询
     * @param trrtSeat
     * @return
     */
    List<SmdmTrrtSeat> selectByModel(SmdmTrrtSeat trrtSeat);

    /**
     * Unlike selectByModel it receives a PageParam wrapper, so the statement reads its properties
     * from that wrapper rather than from a bare SmdmTrrtSeat.
     */
    List<SmdmTrrtSeat> selectPageByPageParam(PageParam<SmdmTrrtSeat> param);
}
