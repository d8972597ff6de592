/*
 * Covers MyBatis access to SmdmFavorite rows keyed by Integer id: Example-driven count, delete,
 * select and update, paged selection, per-user lookups with or without a type, and a status update
 * driven by a day string.
 */
package com.melritra.hiveboot.dao.favorite;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.favorite.SmdmFavorite;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmFavoriteMapper extends BaseMapper {
    int countByExample(SmdmFavoriteExample example);

    int deleteByExample(SmdmFavoriteExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmFavorite record);

    int insertSelective(SmdmFavorite record);

    List<SmdmFavorite> selectByExample(SmdmFavoriteExample example);

    SmdmFavorite selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmFavorite record, @Param("example") SmdmFavoriteExample example);

    int updateByExample(@Param("record") SmdmFavorite record, @Param("example") SmdmFavoriteExample example);

    int updateByPrimaryKeySelective(SmdmFavorite record);

    int updateByPrimaryKey(SmdmFavorite record);

    List<SmdmFavorite> selectPageByPageParam(PageParam<SmdmFavorite> pageParam);

    List<SmdmFavorite> findAllByUserIdAndType(@Param("type") Integer type, @Param("userId") Integer userId);

    List<SmdmFavorite> findAllWithRelated(@Param("userId") Integer userId);

	void updateStatus(@Param("day") String date);
}
