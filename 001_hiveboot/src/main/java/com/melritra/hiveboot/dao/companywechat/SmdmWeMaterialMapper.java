/*
 * Reads and writes material records with a Long key: standard criteria CRUD, a search returning
 * WeMaterialVO views filtered by a search string and a media type, and a bulk delete by id list.
 */
package com.melritra.hiveboot.dao.companywechat;

import com.melritra.hiveboot.bean.companywechat.SmdmWeMaterial;
import com.melritra.hiveboot.bean.companywechat.SmdmWeMaterialExample;
import com.melritra.hiveboot.dao.BaseMapper;
import com.melritra.hiveboot.vo.companywechat.WeMaterialVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmWeMaterialMapper extends BaseMapper {
    int countByExample(SmdmWeMaterialExample example);

    int deleteByExample(SmdmWeMaterialExample example);

    int deleteByPrimaryKey(Long id);

    int insert(SmdmWeMaterial record);

    int insertSelective(SmdmWeMaterial record);

    List<SmdmWeMaterial> selectByExample(SmdmWeMaterialExample example);

    SmdmWeMaterial selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") SmdmWeMaterial record,
                                 @Param("example") SmdmWeMaterialExample example);

    int updateByExample(@Param("record") SmdmWeMaterial record,
                        @Param("example") SmdmWeMaterialExample example);

    int updateByPrimaryKeySelective(SmdmWeMaterial record);

    int updateByPrimaryKey(SmdmWeMaterial record);

    List<SmdmWeMaterial> selectByModel(SmdmWeMaterial material);

    /**
     * Both arguments are reference types, so either may be passed as null; what null means is
     * decided by the statement.
     */
    List<WeMaterialVO> findWeMaterials(@Param("search") String search, @Param("mediaType") Integer mediaType);

    /**
     * The list is bound under the name ids, and the void return gives no row count.
     */
    void batchDelete(@Param("ids") List<Long> ids);
}
