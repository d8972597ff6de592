/*
 * Maps SmdmFavoriteEn rows, keyed by Integer id, through MyBatis, adding paged selection through a
 * PageParam and a per-user lookup to the usual Example-driven methods.
 */
package com.melritra.hiveboot.dao.favorite;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteEn;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteEnExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmFavoriteEnMapper extends BaseMapper {
    int countByExample(SmdmFavoriteEnExample example);

    int deleteByExample(SmdmFavoriteEnExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmFavoriteEn record);

    int insertSelective(SmdmFavoriteEn record);

    List<SmdmFavoriteEn> selectByExample(SmdmFavoriteEnExample example);

    SmdmFavoriteEn selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmFavoriteEn record, @Param("example") SmdmFavoriteEnExample example);

    int updateByExample(@Param("record") SmdmFavoriteEn record, @Param("example") SmdmFavoriteEnExample example);

    int updateByPrimaryKeySelective(SmdmFavoriteEn record);

    int updateByPrimaryKey(SmdmFavoriteEn record);

    /**
     * The whole PageParam is the single parameter, so the mapped statement reads whatever paging
     * properties it needs straight from that object.
     */
    List<SmdmFavoriteEn> selectPageByPageParam(PageParam<SmdmFavoriteEn> pageParam);

    /**
     * The userId argument is bound by name so the mapped statement can use it.
     */
    List<SmdmFavoriteEn> findAllWithRelated(@Param("userId") Integer userId);
}
