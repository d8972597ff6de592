/*
 * Reads and writes message templates keyed by a Long id: criteria CRUD, a keyword search, a bulk
 * delete returning the deleted count, a radar-info query that shares its parameter type with the
 * send-task mapper, and a single-row lookup by description.
 */
package com.melritra.hiveboot.dao.companywechat;

import com.melritra.hiveboot.bean.companywechat.SmdmWeMsgTlp;
import com.melritra.hiveboot.bean.companywechat.SmdmWeMsgTlpExample;
import com.melritra.hiveboot.dao.BaseMapper;
import com.melritra.hiveboot.param.companywechat.WeMessageSendTaskParam;
import com.melritra.hiveboot.vo.companywechat.RadarInfoVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmWeMsgTlpMapper extends BaseMapper {
    int countByExample(SmdmWeMsgTlpExample example);

    int deleteByExample(SmdmWeMsgTlpExample example);

    int deleteByPrimaryKey(Long id);

    int insert(SmdmWeMsgTlp record);

    int insertSelective(SmdmWeMsgTlp record);

    List<SmdmWeMsgTlp> selectByExample(SmdmWeMsgTlpExample example);

    SmdmWeMsgTlp selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") SmdmWeMsgTlp record,
                                 @Param("example") SmdmWeMsgTlpExample example);

    int updateByExample(@Param("record") SmdmWeMsgTlp record,
                        @Param("example") SmdmWeMsgTlpExample example);

    int updateByPrimaryKeySelective(SmdmWeMsgTlp record);

    int updateByPrimaryKey(SmdmWeMsgTlp record);

    List<SmdmWeMsgTlp> selectByModel(SmdmWeMsgTlp param);

    List<SmdmWeMsgTlp> searchByKey(@Param("key") String key);

    /**
     * Ids are passed as Integer values bound under the name ids; the int result is the affected
     * row count.
     */
    int batchDelete(@Param("ids") List<Integer> ids);

    List<RadarInfoVO> findPageRadarInfo(WeMessageSendTaskParam param);

    SmdmWeMsgTlp selectByDesc(String desc);
}
