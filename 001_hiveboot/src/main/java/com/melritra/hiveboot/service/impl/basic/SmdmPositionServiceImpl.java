/*
 * Service for position records built on the position mapper. After each database write (insert,
 * update or delete) it calls MapAreaUtil.setPositon with the positionList key from HiveApiEnum and
 * a null value, so every change path reaches that utility. Reads fetch by id, by exact name, by a
 * list of ids, all rows, or one page.
 */
package com.melritra.hiveboot.service.impl.basic;

import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.basic.SmdmPosition;
import com.melritra.hiveboot.bean.basic.SmdmPositionExample;
import com.melritra.hiveboot.common.enums.HiveApiEnum;
import com.melritra.hiveboot.common.utils.MapAreaUtil;
import com.melritra.hiveboot.dao.basic.SmdmPositionMapper;
import com.melritra.hiveboot.service.basic.SmdmPositionService;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class SmdmPositionServiceImpl implements SmdmPositionService {

    @Autowired
    private SmdmPositionMapper positionMapper;

    @Override
    public List<SmdmPosition> selectAll() {
        return positionMapper.selectByExample(null);
    }

    @Override
    public void remove(Integer id) {
        positionMapper.deleteByPrimaryKey(id);
        // Runs after the delete statement returns, whether or not a row matched. The same call
        // follows save and update.
        MapAreaUtil.setPositon(HiveApiEnum.Basic.positionList.getValue(), null);
    }

    @Override
    public boolean save(SmdmPosition smdmPosition) {
        // The result is computed before the utility call, so it reflects only the insert row
        // count.
        boolean result = positionMapper.insertSelective(smdmPosition) > 0;
        MapAreaUtil.setPositon(HiveApiEnum.Basic.positionList.getValue(), null);
        return result;
    }

    @Override
    public boolean update(SmdmPosition smdmPosition) {
        boolean result = positionMapper.updateByPrimaryKeySelective(smdmPosition) > 0;
        MapAreaUtil.setPositon(HiveApiEnum.Basic.positionList.getValue(), null);
        return result;
    }

    @Override
    public SmdmPosition queryObject(Integer id) {
        return positionMapper.selectByPrimaryKey(id);
    }

    @Override
    public PageData<SmdmPosition> selectPageByPageParam(SmdmPosition smdmDepartmentType) {
        // The record supplies the filter, page number and page size. Totals are read from param
        // after the mapper call.
        PageParam<SmdmPosition> param = new PageParam<>(smdmDepartmentType, smdmDepartmentType.getPageNum(), smdmDepartmentType.getPageSize());
        List<SmdmPosition> list = positionMapper.selectPageByPageParam(param);
        return new PageData<>(param.getPageNo(), param.getPageSize(), param.getDataTotal(), list);
    }

    @Override
    public List<SmdmPosition> queryList(){
        // Same query as selectAll: a null example returns every row.
        return positionMapper.selectByExample(null);
    }

    @Override
    public List<SmdmPosition> findPositionByName(String name){
        SmdmPositionExample example = new SmdmPositionExample();
        SmdmPositionExample.Criteria criteria = example.createCriteria();
        // This is an exact match, not LIKE. If several positions share a name, all of them are
        // returned.
        criteria.andNameEqualTo(name);
        return positionMapper.selectByExample(example);
    }

    @Override
    public List findAll() {
        SmdmPositionExample example = new SmdmPositionExample();
        return positionMapper.selectByExample(example);
    }

    @Override
    public List<SmdmPosition> findByIds(List<Integer> postIds) {
        // Null or empty ids return an immutable empty list without running a query.
        if(CollectionUtils.isEmpty(postIds)){
            return Collections.emptyList();
        }
        SmdmPositionExample example = new SmdmPositionExample();
        SmdmPositionExample.Criteria criteria = example.createCriteria();
        criteria.andIdIn(postIds);
        return positionMapper.selectByExample(example);
    }

    @Override
    public SmdmPosition findById(Integer positionId) {
        // Same primary-key lookup as queryObject.
        return positionMapper.selectByPrimaryKey(positionId);
    }

}
