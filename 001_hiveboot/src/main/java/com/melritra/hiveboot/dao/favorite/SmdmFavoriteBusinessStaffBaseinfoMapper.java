/*
 * Provides MyBatis access to SmdmFavoriteBusinessStaffBaseinfo rows, keyed by a
 * SmdmFavoriteBusinessStaffBaseinfoKey object, with the standard Example-driven methods and a set
 * of queries by favoriteId. The favoriteId queries return full rows, email strings, Integer values
 * for repeated data, or a count. A separate bulk delete removes records by a day string.
 */
package com.melritra.hiveboot.dao.favorite;

import com.melritra.hiveboot.bean.favorite.SmdmFavoriteBusinessStaffBaseinfo;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteBusinessStaffBaseinfoExample;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteBusinessStaffBaseinfoKey;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmFavoriteBusinessStaffBaseinfoMapper extends BaseMapper {
    int countByExample(SmdmFavoriteBusinessStaffBaseinfoExample example);

    int deleteByExample(SmdmFavoriteBusinessStaffBaseinfoExample example);

    int deleteByPrimaryKey(SmdmFavoriteBusinessStaffBaseinfoKey key);

    int insert(SmdmFavoriteBusinessStaffBaseinfo record);

    int insertSelective(SmdmFavoriteBusinessStaffBaseinfo record);

    List<SmdmFavoriteBusinessStaffBaseinfo> selectByExample(SmdmFavoriteBusinessStaffBaseinfoExample example);

    SmdmFavoriteBusinessStaffBaseinfo selectByPrimaryKey(SmdmFavoriteBusinessStaffBaseinfoKey key);

    int updateByExampleSelective(@Param("record") SmdmFavoriteBusinessStaffBaseinfo record, @Param("example") SmdmFavoriteBusinessStaffBaseinfoExample example);

    int updateByExample(@Param("record") SmdmFavoriteBusinessStaffBaseinfo record, @Param("example") SmdmFavoriteBusinessStaffBaseinfoExample example);

    int updateByPrimaryKeySelective(SmdmFavoriteBusinessStaffBaseinfo record);

    int updateByPrimaryKey(SmdmFavoriteBusinessStaffBaseinfo record);

    /**
     * Filters with a populated record instead of an Example object; the mapped statement decides
     * which of the record's fields it matches on.
     */
    List<SmdmFavoriteBusinessStaffBaseinfo> selectByModel(SmdmFavoriteBusinessStaffBaseinfo model);

    /**
     * 批量新增
     *
     * @param list
     */
    int batchInsert(List<SmdmFavoriteBusinessStaffBaseinfo> list);

    List<SmdmFavoriteBusinessStaffBaseinfo> findByFavoriteId(@Param("favoriteId") Integer favoriteId);

    /**
     * 根据任务id查找邮件
     *
     * @param favoriteId
     * @return
     */
    List<String> listEmailsByFavoriteId(@Param("favoriteId") Integer favoriteId);

    /**
     * 查询历史记录里面是否存在重复数据
     *
     * @param favoriteId
     * @return
     */
    List<Integer> selectRepeatData(@Param("favoriteId") Integer favoriteId);

    /**
     * 根据任务id，查询出增量历史记录数量
     *
     * @param favoriteId
     * @return
     */
    int listCountByFId(@Param("favoriteId") Integer favoriteId);

    /**
     * 按日期批量删除记录
     */
    void batchDelete(@Param("day") String day);
}
