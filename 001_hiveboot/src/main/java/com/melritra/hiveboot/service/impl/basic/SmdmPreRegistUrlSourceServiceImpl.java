/*
 * Backs admin create, read, update and delete for link-source records by building MyBatis example
 * criteria or page parameters and handing them to the injected mapper. Write methods turn the
 * mapper's affected-row count into a Boolean that is true when at least one row changed. Lookups
 * either return the mapper's list or pick its first element. isExist supports duplicate-key
 * checks, and findByCode returns null for a blank code instead of querying.
 */
package com.melritra.hiveboot.service.impl.basic;

import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.basic.SmdmPreRegistUrlSource;
import com.melritra.hiveboot.bean.basic.SmdmPreRegistUrlSourceExample;
import com.melritra.hiveboot.dao.basic.SmdmPreRegistUrlSourceMapper;
import com.melritra.hiveboot.service.basic.SmdmPreRegistUrlSourceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 链接来源表 后台service接口实现层
 */
@Service
public class SmdmPreRegistUrlSourceServiceImpl implements SmdmPreRegistUrlSourceService {

    @Autowired
    private SmdmPreRegistUrlSourceMapper mapper;

    /**
     * 查询带有分页信息的链接来源表 后台对象列表
     * @param smdmPreRegistUrlSource 链接来源表 后台对象
     * @return
     */
    @Override
    public PageData<SmdmPreRegistUrlSource> selectPageByPageParam(SmdmPreRegistUrlSource smdmPreRegistUrlSource) {
        // 使用构造器初始化分页信息
        PageParam<SmdmPreRegistUrlSource> pageParam = new PageParam<>(smdmPreRegistUrlSource, smdmPreRegistUrlSource.getPageNum(), smdmPreRegistUrlSource.getPageSize());
        // 查询
        List<SmdmPreRegistUrlSource> list = mapper.selectPageByPageParam(pageParam);

        // The PageData is built after the query from pageParam's page number, page size and total,
        // together with the rows the mapper returned.
        return new PageData<SmdmPreRegistUrlSource>(pageParam.getPageNo(), pageParam.getPageSize(), pageParam.getDataTotal(), list);
    }

    /**
     * 删除链接来源表 后台对象
     * @param id
     * @return
     */
    @Override
    public Boolean delete(Integer id) {

        int i = mapper.deleteByPrimaryKey(id);

        // Zero affected rows, for example an id that matches no record, yields false.
        return i > 0;
    }

    /**
     * 修改链接来源表 后台对象
     * @param smdmPreRegistUrlSource
     * @return
     */
    @Override
    public Boolean update(SmdmPreRegistUrlSource smdmPreRegistUrlSource) {

        int i = mapper.updateByPrimaryKeySelective(smdmPreRegistUrlSource);

        return i > 0;
    }

    /**
     * 新增链接来源表 后台对象
     * @param smdmPreRegistUrlSource
     * @return
     */
    @Override
    public Boolean save(SmdmPreRegistUrlSource smdmPreRegistUrlSource) {

        int i = mapper.insertSelective(smdmPreRegistUrlSource);

        return i > 0;
    }

    /**
     * 是否存在 链接来源名称
     * @param sourceKey 链接来源名称
     * @param id 链接来源表id
     * @return
     */
    @Override
    public boolean isExist(String sourceKey, Integer id) {

        SmdmPreRegistUrlSourceExample example = new SmdmPreRegistUrlSourceExample();
        SmdmPreRegistUrlSourceExample.Criteria criteria = example.createCriteria();
        // A blank sourceKey skips the key condition, so only the conditions that were actually
        // supplied narrow the query.
        if (StringUtil.isNotBlank(sourceKey)) {
            criteria.andSourceKeyEqualTo(sourceKey);
        }
        // Passing the id of the record being edited leaves that row out, so an edit that keeps its
        // own key is not a duplicate. For row 5 with key "abc", isExist("abc", 5) finds no other
        // row and returns false, while isExist("abc", null) returns true.
        if (id != null) {
            criteria.andIdNotEqualTo(id);
        }
        List<SmdmPreRegistUrlSource> list = mapper.selectByExample(example);
        if (ArrayUtil.isNotEmpty(list)) {
            return true;
        }
        return false;
    }

    /**
     * 按语言类型检索所有链接来源
     * @param languageType
     * @return
     */
    @Override
    public List<SmdmPreRegistUrlSource> listAll(Integer languageType, Integer typeId) {

        SmdmPreRegistUrlSourceExample example = new SmdmPreRegistUrlSourceExample();
        SmdmPreRegistUrlSourceExample.Criteria criteria = example.createCriteria();
        // Each filter is added only when its argument is non-null, so either or both may be
        // omitted.
        if (languageType != null) {
            criteria.andLanguageTypeEqualTo(languageType);
        }
        if (typeId != null) {
            criteria.andTypeIdEqualTo(typeId);
        }
        // Rows come back with the newest last_update_time first.
        example.setOrderByClause(" last_update_time desc ");
        return mapper.selectByExample(example);
    }

    /**
     * 通过code 码 获取 链接来源表
     *
     * @param originCode
     * @return
     */
    @Override
    public SmdmPreRegistUrlSource findByCode(String originCode) {
        // A null or blank code returns null without touching the database.
        if (StringUtil.isBlank(originCode)) {
            return null;
        }

        SmdmPreRegistUrlSourceExample example = new SmdmPreRegistUrlSourceExample();
        example.or().andSourceKeyEqualTo(originCode);
        List<SmdmPreRegistUrlSource> smdmPreRegistUrlSources = mapper.selectByExample(example);
        if (ArrayUtil.isNotEmpty(smdmPreRegistUrlSources)) {
            // If several rows share the key, the first one in the mapper's result order is
            // returned, because no ordering is set here.
            return smdmPreRegistUrlSources.get(0);
        }
        return null;
    }

    /**
     * 通过 类型id 获取 链接来源表
     *
     * @param typeId
     * @return
     */
    @Override
    public List<SmdmPreRegistUrlSource> findBTypeId(Integer typeId) {
        SmdmPreRegistUrlSourceExample example = new SmdmPreRegistUrlSourceExample();
        SmdmPreRegistUrlSourceExample.Criteria criteria = example.createCriteria();
        // Unlike listAll, typeId is not checked for null before it becomes a condition.
        criteria.andTypeIdEqualTo(typeId);

        return mapper.selectByExample(example);
    }
}
