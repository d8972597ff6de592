/*
 * Reads and writes tag groups keyed by a String id: criteria CRUD, a parameterless deleteAll, and
 * a batch delete by id list that returns the affected row count as an Integer.
 */
package com.melritra.hiveboot.dao.companywechat;

import com.melritra.hiveboot.bean.companywechat.SmdmWeTagGroup;
import com.melritra.hiveboot.bean.companywechat.SmdmWeTagGroupExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmWeTagGroupMapper extends BaseMapper {
    int countByExample(SmdmWeTagGroupExample example);

    int deleteByExample(SmdmWeTagGroupExample example);

    int deleteByPrimaryKey(String id);

    int insert(SmdmWeTagGroup record);

    int insertSelective(SmdmWeTagGroup record);

    List<SmdmWeTagGroup> selectByExample(SmdmWeTagGroupExample example);

    SmdmWeTagGroup selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") SmdmWeTagGroup record,
                                 @Param("example") SmdmWeTagGroupExample example);

    int updateByExample(@Param("record") SmdmWeTagGroup record,
                        @Param("example") SmdmWeTagGroupExample example);

    int updateByPrimaryKeySelective(SmdmWeTagGroup record);

    int updateByPrimaryKey(SmdmWeTagGroup record);

    List<SmdmWeTagGroup> selectByModel(SmdmWeTagGroup tagGroup);

    /**
     * Takes no argument, so any row restriction lives in the statement alone, and it returns no
     * count.
     */
    void deleteAll();

    /**
     * Ids are bound under the name ids; the boxed Integer result holds the affected row count.
     */
    Integer batchDelete(@Param("ids") List<String> ids);
}
