/*
 * Wraps the data-source mapper to read, insert, update, delete and page data-source records, and
 * keeps track of one default data source. setDefault clears the default flag on every flagged row
 * and then flags the chosen row, both inside one transaction. findDefault reads back the first
 * flagged row. The other methods hand their arguments straight to the mapper and turn row counts
 * into booleans.
 */
package com.melritra.hiveboot.service.impl.basic;

import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.basic.SmdmDataSource;
import com.melritra.hiveboot.bean.basic.SmdmDataSourceExample;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.dao.basic.SmdmDataSourceMapper;
import com.melritra.hiveboot.service.basic.SmdmDataSourceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SmdmDataSourceServiceImpl implements SmdmDataSourceService {

    @Autowired
    private SmdmDataSourceMapper dataSourceMapper;

    @Override
    public SmdmDataSource queryObject(Integer id) {
        return dataSourceMapper.selectByPrimaryKey(id);
    }

    @Override
    public boolean save(SmdmDataSource smdmDataSource) {
        int count = dataSourceMapper.insertSelective(smdmDataSource);
        return count > 0;
    }

    @Override
    public boolean update(SmdmDataSource smdmDataSource) {
        // Returns true only when exactly one row was updated, so an id that matches no row gives 0
        // and therefore false.
        int count = dataSourceMapper.updateByPrimaryKeySelective(smdmDataSource);
        return count == 1;
    }

    @Override
    public void remove(Integer id) {
        dataSourceMapper.deleteByPrimaryKey(id);
    }

    @Override
    public PageData<SmdmDataSource> selectPageByPageParam(SmdmDataSource smdmDataSource) {
        // The record serves as the filter and also supplies the page number and size. pageNo,
        // pageSize and dataTotal are read from param after the mapper call, so any values the
        // mapper sets on it appear in the returned page.
        PageParam<SmdmDataSource> param = new PageParam<>(smdmDataSource, smdmDataSource.getPageNum(), smdmDataSource.getPageSize());
        List<SmdmDataSource> list = dataSourceMapper.selectPageByPageParam(param);
        return new PageData<>(param.getPageNo(), param.getPageSize(), param.getDataTotal(), list);
    }

    @Override
    public List<SmdmDataSource> queryList(){
        return dataSourceMapper.queryDataSourceList();
    }


    @Override
    public List<SmdmDataSource> findDataSourceByLikeName(String name) {
        return dataSourceMapper.findDataSourceByLikeName(name);
    }

    @Override
    public List<SmdmDataSource> findInfoByName(String name, Integer id) {
        return dataSourceMapper.findInfoByName(name, id);
    }

    @Override
    public void batchDelete(List<Integer> id){
        SmdmDataSourceExample example = new SmdmDataSourceExample();

        SmdmDataSourceExample.Criteria criteria = example.createCriteria();
        // Deletes every row whose id is in the list in a single statement, and a duplicated id
        // still matches its row only once.
        criteria.andIdIn(id);
        dataSourceMapper.deleteByExample(example);
    }

    @Override
    @Transactional
    public boolean setDefault(Integer id) {
        //将当前默认置空
        SmdmDataSourceExample example = new SmdmDataSourceExample();
        // First step: every row now flagged with SUCCESS is set to FAILURE, so after the second
        // update only the chosen row carries the flag. The transaction keeps both updates
        // together.
        example.or().andIsDefaultEqualTo(HiveConstant.SUCCESS);

        SmdmDataSource param = new SmdmDataSource();
        param.setIsDefault(HiveConstant.FAILURE);
        dataSourceMapper.updateByExampleSelective(param,example);

        // Reloads the full row and flags it. The result is true when the primary-key update
        // touches at least one row.
        SmdmDataSource smdmDataSource = dataSourceMapper.selectByPrimaryKey(id);
        smdmDataSource.setIsDefault(HiveConstant.SUCCESS);
        int i = dataSourceMapper.updateByPrimaryKeySelective(smdmDataSource);
        return i > 0;
    }

    @Override
    public SmdmDataSource findDefault() {
        SmdmDataSourceExample example = new SmdmDataSourceExample();
        example.or().andIsDefaultEqualTo(HiveConstant.SUCCESS);
        List<SmdmDataSource> list = dataSourceMapper.selectByExample(example);
        // If several rows are flagged, the first row the query returns is used. If none are
        // flagged, the method returns null.
        if(ArrayUtil.isNotEmpty(list))
            return list.get(0);
        return null;
    }
}
