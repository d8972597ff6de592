/*
 * Provides admin create, read, update and delete plus lookups for link-source categories by
 * passing example criteria or page parameters to the injected mapper. Writes report success as a
 * Boolean that is true when the mapper reports at least one affected row. isExist supports
 * checking that a category name is not already used by another record.
 */
package com.melritra.hiveboot.service.impl.basic;

import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.basic.SmdmPreRegistUrlType;
import com.melritra.hiveboot.bean.basic.SmdmPreRegistUrlTypeExample;
import com.melritra.hiveboot.dao.basic.SmdmPreRegistUrlTypeMapper;
import com.melritra.hiveboot.service.basic.SmdmPreRegistUrlTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 链接来源分类表 后台service接口实现层
 */
@Service
public class SmdmPreRegistUrlTypeServiceImpl implements SmdmPreRegistUrlTypeService {

    @Autowired
    private SmdmPreRegistUrlTypeMapper mapper;

    /**
     * 检索所有链接来源分类
     * @return
     */
    @Override
    public List<SmdmPreRegistUrlType> listAll() {

        // A null example is passed, so the query carries no filter from this method.
        return mapper.selectByExample(null);
    }

    /**
     * 查询带有分页信息的链接来源分类表 后台对象列表
     * @param smdmPreRegistUrlType 链接来源分类表 后台对象
     * @return
     */
    @Override
    public PageData<SmdmPreRegistUrlType> selectPageByPageParam(SmdmPreRegistUrlType smdmPreRegistUrlType) {
        // 使用构造器初始化分页信息
        PageParam<SmdmPreRegistUrlType> pageParam = new PageParam<>(smdmPreRegistUrlType, smdmPreRegistUrlType.getPageNum(), smdmPreRegistUrlType.getPageSize());
        // 查询
        List<SmdmPreRegistUrlType> list = mapper.selectPageByPageParam(pageParam);

        // The result combines pageParam's page number, size and total, read after the query, with
        // the returned rows.
        return new PageData<SmdmPreRegistUrlType>(pageParam.getPageNo(), pageParam.getPageSize(), pageParam.getDataTotal(), list);
    }

    /**
     * 删除链接来源分类表 后台对象
     * @param id
     * @return
     */
    @Override
    public Boolean delete(Integer id) {

        int i = mapper.deleteByPrimaryKey(id);

        // Returns false when nothing was deleted, such as for an unknown id.
        return i > 0;
    }

    /**
     * 修改链接来源分类表 后台对象
     * @param smdmPreRegistUrlType
     * @return
     */
    @Override
    public Boolean update(SmdmPreRegistUrlType smdmPreRegistUrlType) {

        int i = mapper.updateByPrimaryKeySelective(smdmPreRegistUrlType);

        return i > 0;
    }

    /**
     * 新增链接来源分类表 后台对象
     * @param smdmPreRegistUrlType
     * @return
     */
    @Override
    public Boolean save(SmdmPreRegistUrlType smdmPreRegistUrlType) {

        int i = mapper.insertSelective(smdmPreRegistUrlType);

        return i > 0;
    }

    /**
     * 是否存在 分类名称
     * @param name 分类名称
     * @param id 链接来源分类表id
     * @return
     */
    @Override
    public boolean isExist(String name, Integer id) {

        SmdmPreRegistUrlTypeExample example = new SmdmPreRegistUrlTypeExample();
        SmdmPreRegistUrlTypeExample.Criteria criteria = example.createCriteria();
        // A blank name skips the name condition, leaving only whatever id exclusion applies.
        if (StringUtil.isNotBlank(name)) {
            criteria.andNameEqualTo(name);
        }
        if (id != null) {
            // Excluding the record's own id lets the name check during an edit ignore the row
            // being edited. With row 3 named "A", isExist("A", 3) is false unless another row is
            // also named "A".
            criteria.andIdNotEqualTo(id);
        }
        List<SmdmPreRegistUrlType> list = mapper.selectByExample(example);
        if (ArrayUtil.isNotEmpty(list)) {
            return true;
        }
        return false;
    }
}
