/*
 * Offers only the standard CRUD set over link-open records keyed by a Long id: lookups and writes
 * by primary key, by an Example criteria object, or by a model whose properties act as filters.
 */
package com.melritra.hiveboot.dao.companywechat;

import com.melritra.hiveboot.bean.companywechat.SmdmWeLinkOpenRecord;
import com.melritra.hiveboot.bean.companywechat.SmdmWeLinkOpenRecordExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmWeLinkOpenRecordMapper extends BaseMapper {
    int countByExample(SmdmWeLinkOpenRecordExample example);

    int deleteByExample(SmdmWeLinkOpenRecordExample example);

    int deleteByPrimaryKey(Long id);

    int insert(SmdmWeLinkOpenRecord record);

    int insertSelective(SmdmWeLinkOpenRecord record);

    List<SmdmWeLinkOpenRecord> selectByExample(SmdmWeLinkOpenRecordExample example);

    SmdmWeLinkOpenRecord selectByPrimaryKey(Long id);

    /**
     * The record supplies the new column values and the example selects the rows; both names must
     * match those used in the statement.
     */
    int updateByExampleSelective(@Param("record") SmdmWeLinkOpenRecord record,
                                 @Param("example") SmdmWeLinkOpenRecordExample example);

    int updateByExample(@Param("record") SmdmWeLinkOpenRecord record,
                        @Param("example") SmdmWeLinkOpenRecordExample example);

    int updateByPrimaryKeySelective(SmdmWeLinkOpenRecord record);

    int updateByPrimaryKey(SmdmWeLinkOpenRecord record);

    List<SmdmWeLinkOpenRecord> selectByModel(SmdmWeLinkOpenRecord model);
}
