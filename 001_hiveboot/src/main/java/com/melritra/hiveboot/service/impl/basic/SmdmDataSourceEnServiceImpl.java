/*
 * Manages data source records through SmdmDataSourceEnMapper, with single-row create, read, update
 * and delete, batch delete, name searches and a paged query. It also tracks which record is the
 * default, marked by HiveConstant.SUCCESS in isDefault. setDefault moves that mark and findDefault
 * reads it back.
 */
package com.melritra.hiveboot.service.impl.basic;

import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.basic.SmdmDataSourceEn;
import com.melritra.hiveboot.bean.basic.SmdmDataSourceEnExample;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.dao.basic.SmdmDataSourceEnMapper;
import com.melritra.hiveboot.service.basic.SmdmDataSourceEnService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmDataSourceEnServiceImpl implements SmdmDataSourceEnService {

    @Autowired
    private SmdmDataSourceEnMapper dataSourceMapper;


    @Override
    public SmdmDataSourceEn queryObject(Integer id) {
        return dataSourceMapper.selectByPrimaryKey(id);
    }

    @Override
    public boolean save(SmdmDataSourceEn smdmDataSource) {
        int count = dataSourceMapper.insertSelective(smdmDataSource);
        return count > 0 ? true : false;
    }

    @Override
    public boolean update(SmdmDataSourceEn smdmDataSource) {
        int count = dataSourceMapper.updateByPrimaryKeySelective(smdmDataSource);
        // Only exactly one updated row counts as success.
        return count == 1 ? true : false;
    }

    @Override
    public void remove(Integer id) {
        dataSourceMapper.deleteByPrimaryKey(id);
    }

    @Override
    public PageData<SmdmDataSourceEn> selectPageByPageParam(SmdmDataSourceEn smdmDataSourceEn) {
        PageParam<SmdmDataSourceEn> pageParam = new PageParam<>(smdmDataSourceEn, smdmDataSourceEn.getPageNum(), smdmDataSourceEn.getPageSize());
        List<SmdmDataSourceEn> list = dataSourceMapper.selectPageByPageParam(pageParam);
        return new PageData<>(pageParam.getPageNo(), pageParam.getPageSize(), pageParam.getDataTotal(), list);
    }

    @Override
    public List<SmdmDataSourceEn> queryList() {
        return dataSourceMapper.selectByExample(null);
    }

    @Override
    public List<SmdmDataSourceEn> findDataSourceByLikeName(String name) {
        SmdmDataSourceEnExample example = new SmdmDataSourceEnExample();
        SmdmDataSourceEnExample.Criteria criteria = example.createCriteria();
        // The name is wrapped in % on both sides, so "log" matches any name containing log.
        criteria.andNameLike("%" + name + "%");
        return dataSourceMapper.selectByExample(example);

    }

    @Override
    public List<SmdmDataSourceEn> findInfoByName(String name, Integer id) {
        SmdmDataSourceEnExample example = new SmdmDataSourceEnExample();
        SmdmDataSourceEnExample.Criteria criteria = example.createCriteria();
        // Finds rows with exactly this name. Passing the id of the record being edited leaves that
        // record out, so a non-empty result means another record has the name; a null id checks
        // all rows.
        criteria.andNameEqualTo(name);
        if (id != null) {
            criteria.andIdNotEqualTo(id);
        }
        return dataSourceMapper.selectByExample(example);
    }

    @Override
    public void batchDelete(List<Integer> id) {

        SmdmDataSourceEnExample example = new SmdmDataSourceEnExample();
        SmdmDataSourceEnExample.Criteria criteria = example.createCriteria();
        // All listed ids are removed in one delete statement.
        criteria.andIdIn(id);
        dataSourceMapper.deleteByExample(example);
    }

    @Override
    public boolean setDefault(Integer id) {
        SmdmDataSourceEnExample example = new SmdmDataSourceEnExample();
        // All rows currently marked default get HiveConstant.FAILURE first, so at most one default
        // remains once the chosen row is marked. Reversing the two steps would clear the new mark
        // as well.
        example.or().andIsDefaultEqualTo(HiveConstant.SUCCESS);
        SmdmDataSourceEn source = new SmdmDataSourceEn();
        source.setIsDefault(HiveConstant.FAILURE);
        dataSourceMapper.updateByExampleSelective(source, example);

        // The row is read back in full and written selectively with only isDefault changed. The
        // result reports whether this second update touched a row.
        SmdmDataSourceEn smdmDataSource = dataSourceMapper.selectByPrimaryKey(id);
        smdmDataSource.setIsDefault(HiveConstant.SUCCESS);
        int i = dataSourceMapper.updateByPrimaryKeySelective(smdmDataSource);
        return i > 0 ? true : false;
    }

    @Override
    public SmdmDataSourceEn findDefault() {
        SmdmDataSourceEnExample example = new SmdmDataSourceEnExample();
        // If several rows carry the mark, the first one returned is used; if none does, the result
        // is null.
        example.or().andIsDefaultEqualTo(HiveConstant.SUCCESS);
        List<SmdmDataSourceEn> list = dataSourceMapper.selectByExample(example);
        if (ArrayUtil.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }
}
