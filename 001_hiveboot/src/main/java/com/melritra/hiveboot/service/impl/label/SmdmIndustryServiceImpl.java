/*
 * Maintains industry labels through SmdmIndustryMapper and keeps the industry name held by
 * business base info and staff base info in step with each label. Update renames those copies by
 * industry id before updating the label row, all in one transaction. Batch removal refuses to run
 * while any business base info record still refers to one of the ids. Otherwise it deletes the
 * staff links and then the labels. Paging, listing and name lookups go straight to the mapper.
 */
package com.melritra.hiveboot.service.impl.label;

import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.audience.SmdmBusinessBaseInfo;
import com.melritra.hiveboot.bean.label.SmdmIndustry;
import com.melritra.hiveboot.bean.label.SmdmIndustryExample;
import com.melritra.hiveboot.dao.label.SmdmIndustryMapper;
import com.melritra.hiveboot.service.audience.SmdmBusinessBaseInfoService;
import com.melritra.hiveboot.service.audience.SmdmBusinessStaffBaseinfoIndustryService;
import com.melritra.hiveboot.service.label.SmdmIndustryService;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * @Description 组织标签行业接口实现类
 */
@Service
public class SmdmIndustryServiceImpl implements SmdmIndustryService {

    @Autowired
    private SmdmIndustryMapper industryMapper;
    /**
     * Used to rename the industry name on business records during update, and to block batchRemove
     * while records still refer to an id.
     */
    @Autowired
    private SmdmBusinessBaseInfoService businessBaseInfoService;
    /**
     * Staff-to-industry links, renamed on update and deleted on batchRemove.
     */
    @Autowired
    private SmdmBusinessStaffBaseinfoIndustryService staffBaseinfoIndustryService;

    @Override
    public SmdmIndustry queryObject(Integer id) {
        return industryMapper.selectByPrimaryKey(id);
    }

    @Override
    public boolean save(SmdmIndustry industry) {
        return industryMapper.insertSelective(industry) > 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * The two renames run before the label update. All three writes share the transaction, so a
     * runtime failure in the last one also undoes the renames. The returned flag reflects only the
     * label row update.
     */
    @Override
    @Transactional
    public boolean update(SmdmIndustry industry) {
        // 更新信息库基本信息标签
        businessBaseInfoService.updateIndustryNameByindustryId(industry.getId(), industry.getName());
        // 更新人物基本信息标签
        staffBaseinfoIndustryService.updateIndustryNameByindustryId(industry.getId(), industry.getName());

        return industryMapper.updateByPrimaryKeySelective(industry) > 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    @Override
    public void deleteById(Integer id) {
        industryMapper.deleteByPrimaryKey(id);
    }

    @Override
    public PageData<SmdmIndustry> selectPageByPageParam(SmdmIndustry industry) {
        PageParam<SmdmIndustry> pageParam = new PageParam<>(industry,industry.getPageNum(), industry.getPageSize());
        List<SmdmIndustry> list = industryMapper.selectPageByPageParam(pageParam);
        return new PageData(pageParam.getPageNo(), pageParam.getPageSize(), pageParam.getDataTotal(), list);
    }

    @Override
    public List<SmdmIndustry> queryList() {
        return industryMapper.findAll();
    }

    /**
     * Removes all given ids or none. With ids [3, 7] and one business record on industry 7, it
     * returns false at the check and deletes neither 3 nor 7. Only business base info is checked;
     * staff links do not block removal and are deleted along with the labels.
     */
    @Override
    @Transactional
    public boolean batchRemove(Integer[] id) {
        // 查询信息库基本信息此行业标签信息
        List<Integer> ids = Arrays.asList(id);
        List<SmdmBusinessBaseInfo> list = businessBaseInfoService.findBaseInfoByIndustryId(ids);
        if (!CollectionUtils.isEmpty(list)) {
            return false;
        }
        // 删除行业ID关联的数据
        staffBaseinfoIndustryService.batchRemoveByIndustryId(ids);
        // 删除此行业ID的标签
        SmdmIndustryExample example = new SmdmIndustryExample();
        SmdmIndustryExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andIdIn(Arrays.asList(id));
        industryMapper.deleteByExample(example);
        return true;
    }

    @Override
    public List<SmdmIndustry> queryListByName(String name) {
        SmdmIndustryExample example = new SmdmIndustryExample();
        SmdmIndustryExample.Criteria criteria = example.createCriteria();
        criteria.andNameEqualTo(name);
        return industryMapper.selectByExample(example);
    }

    @Override
    public List<SmdmIndustry> findInfoByName(String name, Integer id) {
        // The duplicate-name check is delegated to a custom mapper query, which takes both the
        // name and the id.
        return industryMapper.findInfoByName(name, id);
    }

    @Override
    public List<SmdmIndustry> queryListByNames(List<String> name) {
        SmdmIndustryExample example = new SmdmIndustryExample();
        SmdmIndustryExample.Criteria criteria = example.createCriteria();
        criteria.andNameIn(name);
        return industryMapper.selectByExample(example);
    }

    /**
     * Passes the whole bean to the mapper as the query parameter and prints the bean to standard
     * output first.
     */
    @Override
    public List<SmdmIndustry> findIndustryByTradeIds(SmdmIndustry industry) {
        System.out.println("record: " + industry.toString());
        List<SmdmIndustry> industries = industryMapper.findIndustryByTradeIds(industry) ;
        return industries;
    }
}
