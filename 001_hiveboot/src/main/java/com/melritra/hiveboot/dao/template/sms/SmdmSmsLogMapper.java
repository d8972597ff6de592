/*
 * Declares MyBatis mapper operations for SmdmSmsLog rows, which are reached either by Integer
 * primary key or through SmdmSmsLogExample criteria for counting, selecting, updating and
 * deleting.
 */
package com.melritra.hiveboot.dao.template.sms;

import com.melritra.hiveboot.bean.template.sms.SmdmSmsLog;
import com.melritra.hiveboot.bean.template.sms.SmdmSmsLogExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
* 模版-短信日志表 dao
*/
public interface SmdmSmsLogMapper extends BaseMapper {
    int countByExample(SmdmSmsLogExample example);

    int deleteByExample(SmdmSmsLogExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmSmsLog record);

    int insertSelective(SmdmSmsLog record);

    List<SmdmSmsLog> selectByExample(SmdmSmsLogExample example);

    /**
     * Yields null when no row has the given id, while the int-returning methods report how many
     * rows were affected.
     */
    SmdmSmsLog selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmSmsLog record, @Param("example") SmdmSmsLogExample example);

    int updateByExample(@Param("record") SmdmSmsLog record, @Param("example") SmdmSmsLogExample example);

    int updateByPrimaryKeySelective(SmdmSmsLog record);

    int updateByPrimaryKey(SmdmSmsLog record);
}
