/*
 * Declares the MyBatis mapper for SmdmRepairedProgress: the standard id- and Example-based
 * operations, several queries that each take a model object as their single parameter, one paged
 * query taking a PageParam, and a void bulk insert of a list. Each method runs the statement of
 * the same name.
 */
package com.melritra.hiveboot.dao.contact;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.contact.SmdmRepairedProgress;
import com.melritra.hiveboot.bean.contact.SmdmRepairedProgressExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmRepairedProgressMapper extends BaseMapper{
    int countByExample(SmdmRepairedProgressExample example);

    int deleteByExample(SmdmRepairedProgressExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmRepairedProgress record);

    int insertSelective(SmdmRepairedProgress record);

    List<SmdmRepairedProgress> selectByExample(SmdmRepairedProgressExample example);

    SmdmRepairedProgress selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmRepairedProgress record, @Param("example") SmdmRepairedProgressExample example);

    int updateByExample(@Param("record") SmdmRepairedProgress record, @Param("example") SmdmRepairedProgressExample example);

    int updateByPrimaryKeySelective(SmdmRepairedProgress record);

    int updateByPrimaryKey(SmdmRepairedProgress record);

    /**
     * 根据参数查询
     * @param krProgress
     * @return
     */
    List<SmdmRepairedProgress> selectByModel(SmdmRepairedProgress krProgress);

    /**
     * Takes the PageParam wrapper, so the statement reads its properties from that wrapper instead
     * of from a bare SmdmRepairedProgress as selectByDate does.
     */
    List<SmdmRepairedProgress> selectPageByDate(PageParam<SmdmRepairedProgress> param);

    List<SmdmRepairedProgress> selectByDate(SmdmRepairedProgress krProgress);

    /**
     * Returns a list of SmdmRepairedProgress rather than a number, so any counts the statement
     * produces arrive mapped onto fields of those records.
     */
    List<SmdmRepairedProgress> selectCountInfo(SmdmRepairedProgress krProgress);

    /**
     * Being void, it reports no inserted count; failures surface only as exceptions.
     */
    void batchInsert(List<SmdmRepairedProgress> krProgressList);
}
