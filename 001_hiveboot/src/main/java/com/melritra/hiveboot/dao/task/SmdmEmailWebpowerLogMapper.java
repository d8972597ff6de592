/*
 * Declares the MyBatis mapper for SmdmEmailWebpowerLog records alongside batch insert and the
 * generated operations. Each of three totals (send, send-to and click) comes in a paged form that
 * takes a PageParam and an unpaged form that takes a bare query object.
 */
package com.melritra.hiveboot.dao.task;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.task.SmdmEmailWebpowerLog;
import com.melritra.hiveboot.bean.task.SmdmEmailWebpowerLogExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmEmailWebpowerLogMapper extends BaseMapper{
    int countByExample(SmdmEmailWebpowerLogExample example);

    int deleteByExample(SmdmEmailWebpowerLogExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmEmailWebpowerLog record);

    int insertSelective(SmdmEmailWebpowerLog record);

    List<SmdmEmailWebpowerLog> selectByExample(SmdmEmailWebpowerLogExample example);

    SmdmEmailWebpowerLog selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmEmailWebpowerLog record, @Param("example") SmdmEmailWebpowerLogExample example);

    int updateByExample(@Param("record") SmdmEmailWebpowerLog record, @Param("example") SmdmEmailWebpowerLogExample example);

    int updateByPrimaryKeySelective(SmdmEmailWebpowerLog record);

    int updateByPrimaryKey(SmdmEmailWebpowerLog record);

    /**
     * The paged totals take the whole PageParam as the parameter object, while the all* methods
     * take the bare SmdmEmailWebpowerLog. Each form is a separate statement, so changing one
     * form's filters does not change the other's.
     */
    List<SmdmEmailWebpowerLog> listSendEmailTotal(PageParam<SmdmEmailWebpowerLog> pageParam);

    /**
     * Declared void, so MyBatis drops the inserted row count.
     */
    void batchInsert(List<SmdmEmailWebpowerLog> webpowerLogList);

    List<SmdmEmailWebpowerLog> listSendToEmailTotal(PageParam<SmdmEmailWebpowerLog> pageParam);

    List<SmdmEmailWebpowerLog> listClickEmailTotal(PageParam<SmdmEmailWebpowerLog> pageParam);

    List<SmdmEmailWebpowerLog> allSendEmailTotal(SmdmEmailWebpowerLog query);

    List<SmdmEmailWebpowerLog> allClickEmailTotal(SmdmEmailWebpowerLog query);

    List<SmdmEmailWebpowerLog> allSendToEmailTotal(SmdmEmailWebpowerLog query);
}
