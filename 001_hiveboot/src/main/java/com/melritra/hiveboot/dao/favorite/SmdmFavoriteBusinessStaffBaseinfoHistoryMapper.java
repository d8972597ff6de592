/*
 * Declares the MyBatis operations on SmdmFavoriteBusinessStaffBaseinfoHistory rows, where a row is
 * identified by a separate SmdmFavoriteBusinessStaffBaseinfoHistoryKey object rather than a single
 * id. Alongside the Example-driven count, delete, select and update methods, it offers a lookup by
 * a filled-in model and a bulk insert driven only by a day string.
 */
package com.melritra.hiveboot.dao.favorite;

import com.melritra.hiveboot.bean.favorite.SmdmFavoriteBusinessStaffBaseinfoHistory;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteBusinessStaffBaseinfoHistoryExample;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteBusinessStaffBaseinfoHistoryKey;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmFavoriteBusinessStaffBaseinfoHistoryMapper extends BaseMapper {
    int countByExample(SmdmFavoriteBusinessStaffBaseinfoHistoryExample example);

    int deleteByExample(SmdmFavoriteBusinessStaffBaseinfoHistoryExample example);

    int deleteByPrimaryKey(SmdmFavoriteBusinessStaffBaseinfoHistoryKey key);

    int insert(SmdmFavoriteBusinessStaffBaseinfoHistory record);

    int insertSelective(SmdmFavoriteBusinessStaffBaseinfoHistory record);

    List<SmdmFavoriteBusinessStaffBaseinfoHistory> selectByExample(SmdmFavoriteBusinessStaffBaseinfoHistoryExample example);

    SmdmFavoriteBusinessStaffBaseinfoHistory selectByPrimaryKey(SmdmFavoriteBusinessStaffBaseinfoHistoryKey key);

    int updateByExampleSelective(@Param("record") SmdmFavoriteBusinessStaffBaseinfoHistory record, @Param("example") SmdmFavoriteBusinessStaffBaseinfoHistoryExample example);

    int updateByExample(@Param("record") SmdmFavoriteBusinessStaffBaseinfoHistory record, @Param("example") SmdmFavoriteBusinessStaffBaseinfoHistoryExample example);

    int updateByPrimaryKeySelective(SmdmFavoriteBusinessStaffBaseinfoHistory record);

    int updateByPrimaryKey(SmdmFavoriteBusinessStaffBaseinfoHistory record);

    List<SmdmFavoriteBusinessStaffBaseinfoHistory> selectByModel(SmdmFavoriteBusinessStaffBaseinfoHistory model);

    /**
     * Only a day string is passed in, so the mapped SQL picks the rows to write for that day
     * rather than receiving them from the caller. Because the method is void, the caller gets no
     * row count back.
     */
    void batchInsert(@Param("day") String day);
}
