/*
 * Maintains English industry labels through SmdmIndustryEnMapper: lookup, insert, update, delete,
 * paged and full listing, and name searches. Batch removal first clears the rows linked to those
 * label ids through the abroad-audience industry service, then deletes the labels. Both steps run
 * in one transaction, so a runtime failure in either rolls back both. Update writes only the label
 * table.
 */
package com.melritra.hiveboot.service.impl.label;

import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.label.SmdmIndustryEn;
import com.melritra.hiveboot.bean.label.SmdmIndustryEnExample;
import com.melritra.hiveboot.dao.label.SmdmIndustryEnMapper;
import com.melritra.hiveboot.service.audience.SmdmAbroadAudienceBaseinfoIndustryService;
import com.melritra.hiveboot.service.label.SmdmIndustryEnService;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description 组织标签行业（英文）接口实现类
 */
@Service
public class SmdmIndustryEnServiceImpl implements SmdmIndustryEnService {

    /**
     * Every query on the label table in this class goes through this mapper.
     */
    @Autowired
    private SmdmIndustryEnMapper industryEnMapper;
    /**
     * Used only by batchRemove, to delete linked rows before the labels themselves.
     */
    @Autowired
    private SmdmAbroadAudienceBaseinfoIndustryService abroadAudienceBaseinfoIndustryService;

    @Override
    public SmdmIndustryEn queryObject(Integer id) {
        return industryEnMapper.selectByPrimaryKey(id);
    }

    @Override
    public boolean save(SmdmIndustryEn industry) {
        // True when at least one row was inserted; insertSelective leaves out columns whose fields
        // are null.
        return industryEnMapper.insertSelective(industry) > 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    @Override
    @Transactional
    public boolean update(SmdmIndustryEn industry) {
        return industryEnMapper.updateByPrimaryKeySelective(industry) > 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    @Override
    public void deleteById(Integer id) {
        industryEnMapper.deleteByPrimaryKey(id);
    }

    @Override
    public PageData<SmdmIndustryEn> selectPageByPageParam(SmdmIndustryEn industry) {
        // The same bean carries both the filter fields and the page number and size. Number, size
        // and total are read back from pageParam after the mapper call.
        PageParam<SmdmIndustryEn> pageParam = new PageParam<>(industry,industry.getPageNum(), industry.getPageSize());
        List<SmdmIndustryEn> list = industryEnMapper.selectPageByPageParam(pageParam);
        return new PageData(pageParam.getPageNo(), pageParam.getPageSize(), pageParam.getDataTotal(), list);
    }

    @Override
    public List<SmdmIndustryEn> queryList() {
        SmdmIndustryEnExample example = new SmdmIndustryEnExample();
        // Puts the most recently updated labels first.
        example.setOrderByClause(" last_update_time desc ");
        return industryEnMapper.selectByExample(example);
    }

    /**
     * Linked rows are deleted before the labels, so no link is left pointing at a removed id. A
     * null array fails in Arrays.asList before anything is deleted. Returns true whenever no
     * exception is thrown, however many rows matched.
     */
    @Override
    @Transactional
    public boolean batchRemove(Integer[] id) {
        // 删除行业ID关联的数据
        List<Integer> ids = Arrays.asList(id);
        abroadAudienceBaseinfoIndustryService.batchRemoveByIndustryId(ids);
        // 删除此行业ID的标签
        SmdmIndustryEnExample example = new SmdmIndustryEnExample();
        SmdmIndustryEnExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andIdIn(Arrays.asList(id));
        industryEnMapper.deleteByExample(example);
        return true;
    }

    @Override
    public List<SmdmIndustryEn> queryListByName(String name) {
        SmdmIndustryEnExample example = new SmdmIndustryEnExample();
        SmdmIndustryEnExample.Criteria criteria = example.createCriteria();
        criteria.andNameEqualTo(name);
        return industryEnMapper.selectByExample(example);
    }

    /**
     * Checks for a duplicate name. With name "Finance" and id 5 it returns every "Finance" row
     * except row 5. With a null id no row is excluded, which suits checking a record that is not
     * yet saved.
     */
    @Override
    public List<SmdmIndustryEn> findInfoByName(String name, Integer id) {
        SmdmIndustryEnExample example = new SmdmIndustryEnExample();
        SmdmIndustryEnExample.Criteria criteria = example.createCriteria();
        criteria.andNameEqualTo(name);
        if(id != null){
            criteria.andIdNotEqualTo(id);
        }
        return industryEnMapper.selectByExample(example);
    }

    @Override
    public List<SmdmIndustryEn> queryListByNames(List<String> name) {
        SmdmIndustryEnExample example = new SmdmIndustryEnExample();
        SmdmIndustryEnExample.Criteria criteria = example.createCriteria();
        // Matches rows whose name equals any entry in the list.
        criteria.andNameIn(name);
        return industryEnMapper.selectByExample(example);
    }
}
