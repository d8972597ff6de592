/*
 * Declares the MyBatis mapper for SmdmIndustryEn rows. MyBatis supplies the implementation by
 * binding each method by name to a mapped statement. The methods cover lookups by Integer key,
 * reads, writes and counts driven by SmdmIndustryEnExample criteria, and a paged list built from a
 * PageParam.
 */
package com.melritra.hiveboot.dao.label;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.label.SmdmIndustryEn;
import com.melritra.hiveboot.bean.label.SmdmIndustryEnExample;
import com.melritra.hiveboot.dao.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmIndustryEnMapper extends BaseMapper {
    int countByExample(SmdmIndustryEnExample example);

    int deleteByExample(SmdmIndustryEnExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(SmdmIndustryEn record);

    int insertSelective(SmdmIndustryEn record);

    List<SmdmIndustryEn> selectByExample(SmdmIndustryEnExample example);

    SmdmIndustryEn selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") SmdmIndustryEn record, @Param("example") SmdmIndustryEnExample example);

    int updateByExample(@Param("record") SmdmIndustryEn record, @Param("example") SmdmIndustryEnExample example);

    int updateByPrimaryKeySelective(SmdmIndustryEn record);

    int updateByPrimaryKey(SmdmIndustryEn record);

    List<SmdmIndustryEn> selectPageByPageParam(PageParam<SmdmIndustryEn> smdmMagazinePageParam);
}
