/*
 * Reads and writes join-way records with an Integer key: criteria-object CRUD plus a list query
 * that returns SmdmWeJoinWayVO views. Each int-returning write reports the number of rows it
 * touched.
 */
package com.melritra.hiveboot.dao.companywechat;

import com.melritra.hiveboot.bean.companywechat.SmdmWeJoinWay;
import com.melritra.hiveboot.bean.companywechat.SmdmWeJoinWayExample;
import com.melritra.hiveboot.dao.BaseMapper;
import com.melritra.hiveboot.vo.companywechat.SmdmWeJoinWayVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmWeJoinWayMapper extends BaseMapper {
    int countByExample(SmdmWeJoinWayExample example);

    int deleteByExample(SmdmWeJoinWayExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmWeJoinWay record);

    int insertSelective(SmdmWeJoinWay record);

    List<SmdmWeJoinWay> selectByExample(SmdmWeJoinWayExample example);

    SmdmWeJoinWay selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmWeJoinWay record,
                                 @Param("example") SmdmWeJoinWayExample example);

    int updateByExample(@Param("record") SmdmWeJoinWay record,
                        @Param("example") SmdmWeJoinWayExample example);

    int updateByPrimaryKeySelective(SmdmWeJoinWay record);

    int updateByPrimaryKey(SmdmWeJoinWay record);

    List<SmdmWeJoinWay> selectByModel(SmdmWeJoinWay joinWay);

    /**
     * Filters come from the properties of the SmdmWeJoinWay passed in, since a single unnamed bean
     * argument exposes its properties directly to the statement; the results are view objects
     * rather than entities.
     */
    List<SmdmWeJoinWayVO> findPage(SmdmWeJoinWay joinWay);
}
