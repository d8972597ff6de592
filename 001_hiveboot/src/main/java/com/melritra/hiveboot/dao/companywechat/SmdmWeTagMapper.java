/*
 * Reads and writes tags keyed by a String id: criteria CRUD, deleteAll, a batch delete by group
 * ids, and a lookup of full records for an id list.
 */
package com.melritra.hiveboot.dao.companywechat;

import com.melritra.hiveboot.bean.companywechat.SmdmWeTag;
import com.melritra.hiveboot.bean.companywechat.SmdmWeTagExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmWeTagMapper extends BaseMapper {
    int countByExample(SmdmWeTagExample example);

    int deleteByExample(SmdmWeTagExample example);

    int deleteByPrimaryKey(String id);

    int insert(SmdmWeTag record);

    int insertSelective(SmdmWeTag record);

    List<SmdmWeTag> selectByExample(SmdmWeTagExample example);

    SmdmWeTag selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") SmdmWeTag record,
                                 @Param("example") SmdmWeTagExample example);

    int updateByExample(@Param("record") SmdmWeTag record,
                        @Param("example") SmdmWeTagExample example);

    int updateByPrimaryKeySelective(SmdmWeTag record);

    int updateByPrimaryKey(SmdmWeTag record);

    List<SmdmWeTag> selectByModel(SmdmWeTag param);

    void deleteAll();

    /**
     * The parameter is named groupIds in Java but bound as ids, which is the name the statement
     * must use.
     */
    Integer batchDeleteByGroupIds(@Param("ids") List<String> groupIds);

    List<SmdmWeTag> findFullInfoByIds(List<String> list);
}
