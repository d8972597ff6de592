/*
 * Reads and writes message send tasks keyed by a Long id. Beyond the standard criteria CRUD, two
 * queries read their filters from a WeMessageSendTaskParam, one returning task results and one
 * radar info, and a third lists customer rows for one message.
 */
package com.melritra.hiveboot.dao.companywechat;

import com.melritra.hiveboot.bean.companywechat.SmdmWeMessageSendTask;
import com.melritra.hiveboot.bean.companywechat.SmdmWeMessageSendTaskExample;
import com.melritra.hiveboot.dao.BaseMapper;
import com.melritra.hiveboot.param.companywechat.WeMessageSendTaskParam;
import com.melritra.hiveboot.vo.companywechat.RadarInfoVO;
import com.melritra.hiveboot.vo.companywechat.WeCustomerFindPageVO;
import com.melritra.hiveboot.vo.companywechat.WeMessageTaskResultVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmWeMessageSendTaskMapper extends BaseMapper {
    int countByExample(SmdmWeMessageSendTaskExample example);

    int deleteByExample(SmdmWeMessageSendTaskExample example);

    int deleteByPrimaryKey(Long id);

    int insert(SmdmWeMessageSendTask record);

    int insertSelective(SmdmWeMessageSendTask record);

    List<SmdmWeMessageSendTask> selectByExample(SmdmWeMessageSendTaskExample example);

    SmdmWeMessageSendTask selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") SmdmWeMessageSendTask record,
                                 @Param("example") SmdmWeMessageSendTaskExample example);

    int updateByExample(@Param("record") SmdmWeMessageSendTask record,
                        @Param("example") SmdmWeMessageSendTaskExample example);

    int updateByPrimaryKeySelective(SmdmWeMessageSendTask record);

    int updateByPrimaryKey(SmdmWeMessageSendTask record);

    List<SmdmWeMessageSendTask> selectByModel(SmdmWeMessageSendTask weMessageSendTask);

    /**
     * Both queries share the parameter type, so a field added to WeMessageSendTaskParam becomes
     * visible to each statement as a plain property.
     */
    List<WeMessageTaskResultVO> findPageByParam(WeMessageSendTaskParam param);

    List<RadarInfoVO> findPageRadarInfo(WeMessageSendTaskParam param);

    /**
     * The three arguments are bound by name as msgId, msgType and searchKey; being Integer and
     * String, each may be passed as null.
     */
    List<WeCustomerFindPageVO> findRadarDetails(@Param("msgId") Integer msgId, @Param("msgType") Integer msgType, @Param("searchKey") String searchKey);
}
