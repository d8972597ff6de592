/*
 * Declares the MyBatis operations on SmdmFavoriteAbroadBaseinfo rows: count, delete, insert,
 * select and update, either by Integer id or by the criteria in a
 * SmdmFavoriteAbroadBaseinfoExample, plus one list-based bulk insert. MyBatis binds each method to
 * the mapped statement of the same name in this interface's namespace.
 */
package com.melritra.hiveboot.dao.favorite;

import com.melritra.hiveboot.bean.favorite.SmdmFavoriteAbroadBaseinfo;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteAbroadBaseinfoExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmFavoriteAbroadBaseinfoMapper extends BaseMapper {
    int countByExample(SmdmFavoriteAbroadBaseinfoExample example);

    int deleteByExample(SmdmFavoriteAbroadBaseinfoExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmFavoriteAbroadBaseinfo record);

    int insertSelective(SmdmFavoriteAbroadBaseinfo record);

    List<SmdmFavoriteAbroadBaseinfo> selectByExample(SmdmFavoriteAbroadBaseinfoExample example);

    SmdmFavoriteAbroadBaseinfo selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmFavoriteAbroadBaseinfo record, @Param("example") SmdmFavoriteAbroadBaseinfoExample example);

    int updateByExample(@Param("record") SmdmFavoriteAbroadBaseinfo record, @Param("example") SmdmFavoriteAbroadBaseinfoExample example);

    int updateByPrimaryKeySelective(SmdmFavoriteAbroadBaseinfo record);

    int updateByPrimaryKey(SmdmFavoriteAbroadBaseinfo record);

    int batchInsert(List<SmdmFavoriteAbroadBaseinfo> list);
}
