/*
 * Manages SmdmAssociation records through SmdmAssociationMapper, with paging, name lookups and a
 * guarded batch removal. batchRemove first asks SmdmAssociationBaseinfoService for links of the
 * given ids and deletes nothing if any exist, so link rows must be removed before their
 * associations. save and update turn the mapper's affected-row count into a boolean. queryList
 * orders rows by last update time, newest first.
 */
package com.melritra.hiveboot.service.impl.association;

import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.association.SmdmAssociation;
import com.melritra.hiveboot.bean.association.SmdmAssociationBaseinfo;
import com.melritra.hiveboot.bean.association.SmdmAssociationExample;
import com.melritra.hiveboot.dao.association.SmdmAssociationMapper;
import com.melritra.hiveboot.service.association.SmdmAssociationBaseinfoService;
import com.melritra.hiveboot.service.association.SmdmAssociationService;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class SmdmAssociationServiceImpl implements SmdmAssociationService {

    @Autowired
    private SmdmAssociationMapper associationMapper;

    /**
     * Used by batchRemove to look up link rows before any association is deleted.
     */
    @Autowired
    private SmdmAssociationBaseinfoService associationBaseinfoService;

    @Override
    public SmdmAssociation queryObject(Integer id) {
        return associationMapper.selectByPrimaryKey(id);
    }

    @Override
    public boolean save(SmdmAssociation smdmAssociation) {
        // A count above zero means the row was inserted; insertSelective writes only non-null
        // fields.
        return associationMapper.insertSelective(smdmAssociation) > 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    @Transactional
    @Override
    public boolean update(SmdmAssociation smdmAssociation) {
        // Returns false when no row matches the primary key; for example, an id with no row
        // updates 0 rows.
        return associationMapper.updateByPrimaryKeySelective(smdmAssociation) > 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    @Override
    public void deleteById(Integer id) {
        associationMapper.deleteByPrimaryKey(id);
    }

    @Override
    public PageData<SmdmAssociation> selectPageByPageParam(SmdmAssociation smdmAssociation) {
        // The search record carries both the filter fields and its pageNum and pageSize, which are
        // wrapped into one PageParam.
        PageParam<SmdmAssociation> pageParam = new PageParam<SmdmAssociation>(smdmAssociation, smdmAssociation.getPageNum(), smdmAssociation.getPageSize());
        List<SmdmAssociation> list = associationMapper.selectPageByPageParam(pageParam);
        // The total is read from pageParam after the query rather than from list.size().
        return new PageData<SmdmAssociation>(pageParam.getPageNo(), pageParam.getPageSize(), pageParam.getDataTotal(), list);
    }

    @Override
    public List<SmdmAssociation> queryList() {
        SmdmAssociationExample example = new SmdmAssociationExample();
        // The clause is passed as raw SQL and puts the newest last_update_time first.
        example.setOrderByClause(" last_update_time desc ");
        return associationMapper.selectByExample(example);
    }

    @Transactional
    @Override
    public boolean batchRemove(Integer[] id) {
        // Arrays.asList wraps the array as a fixed-size list; a null array throws
        // NullPointerException here.
        List<Integer> ids = Arrays.asList(id);
        // associations still linked to base info are not removed
        List<SmdmAssociationBaseinfo> list = associationBaseinfoService.listByAssociationIds(ids);
        // Any link row blocks the whole batch: for ids [1, 2] where only 2 has links, neither is
        // deleted and false is returned.
        if (!CollectionUtils.isEmpty(list)) {
            return false;
        }
        SmdmAssociationExample example = new SmdmAssociationExample();
        SmdmAssociationExample.Criteria criteria = example.createCriteria();
        criteria.andIdIn(Arrays.asList(id));
        // Ids that match no row are skipped, and true is still returned.
        associationMapper.deleteByExample(example);
        return true;
    }

    @Override
    public List<SmdmAssociation> queryListByName(String name) {
        SmdmAssociationExample example = new SmdmAssociationExample();
        SmdmAssociationExample.Criteria criteria = example.createCriteria();
        // Exact match on name, unlike findInfoByName, which matches a substring.
        criteria.andNameEqualTo(name);
        return associationMapper.selectByExample(example);
    }

    @Override
    public List<SmdmAssociation> findInfoByName(String name, Integer id) {
        SmdmAssociationExample example = new SmdmAssociationExample();
        SmdmAssociationExample.Criteria criteria = example.createCriteria();
        // The name is wrapped in % on both sides, so abc matches xabcx; any % or _ inside name
        // also act as wildcards.
        criteria.andNameLike("%" + name + "%");
        // With id 5, record 5 is left out of the result; with a null id, every name match is
        // returned.
        if (id != null) {
            criteria.andIdNotEqualTo(id);
        }
        return associationMapper.selectByExample(example);
    }

    @Override
    public List<SmdmAssociation> queryListByNames(List<String> list) {
        SmdmAssociationExample example = new SmdmAssociationExample();
        SmdmAssociationExample.Criteria criteria = example.createCriteria();
        // Returns the associations whose name equals one of the given names.
        criteria.andNameIn(list);
        return associationMapper.selectByExample(example);
    }

}
