/*
 * Wraps a generated mapper for help document templates with create, read, update, delete, name
 * lookup and paged listing. Each method builds what its mapper call needs (a primary key, the bean
 * itself, a criteria example or a page parameter) and makes one mapper call. No state is kept
 * between calls apart from the injected mapper.
 */
package com.melritra.hiveboot.service.impl.template.help;

import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.template.help.SmdmHelpTemplate;
import com.melritra.hiveboot.bean.template.help.SmdmHelpTemplateExample;
import com.melritra.hiveboot.dao.template.help.SmdmHelpTemplateMapper;
import com.melritra.hiveboot.service.template.help.SmdmHelpTemplateService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 帮助文档模板Service
 *
 */
@Service
public class SmdmHelpTemplateServiceImpl implements SmdmHelpTemplateService {

    /**
     * This single mapper serves every method in the class. Spring injects it, and all calls share
     * it.
     */
    @Autowired
    private SmdmHelpTemplateMapper HelpTemplateMapper;

    /**
     * 根据ID查询帮助文档模板
     *
     * @param id
     * @return
     */
    @Override
    public SmdmHelpTemplate queryObject(Integer id) {
        return HelpTemplateMapper.selectByPrimaryKey(id);
    }

    /**
     * 保存帮助文档模板
     *
     * @param SmdmHelpTemplate
     * @return
     */
    @Override
    public boolean save(SmdmHelpTemplate SmdmHelpTemplate) {
        int count = HelpTemplateMapper.insertSelective(SmdmHelpTemplate);

        // Any positive row count counts as saved: a selective insert that reports 1 returns true,
        // and one that reports 0 returns false.
        return count > 0;
    }

    /**
     * 根据ID更新帮助文档模板
     *
     * @param SmdmHelpTemplate
     * @return
     */
    @Override
    public boolean update(SmdmHelpTemplate SmdmHelpTemplate) {
        int count = HelpTemplateMapper.updateByPrimaryKeySelective(SmdmHelpTemplate);

        // Unlike save, only exactly one updated row counts as success, so 0 rows (no record with
        // that id) gives false.
        return count == 1;
    }

    /**
     * 根据id删除帮助文档模板
     *
     * @param id
     */
    @Override
    public void deleteById(Integer id) {
        // The affected row count is dropped, so the caller gets no signal when no record has that
        // id.
        HelpTemplateMapper.deleteByPrimaryKey(id);
    }

    /**
     * 分页查询帮助文档模板
     *
     * @param SmdmHelpTemplate
     * @return
     */
    @Override
    public PageData<SmdmHelpTemplate> selectPageByPageParam(SmdmHelpTemplate SmdmHelpTemplate) {
        // The query bean serves as both filter and paging input. Its page number and size seed the
        // PageParam that the mapper receives.
        PageParam<SmdmHelpTemplate> pageParam = new PageParam<>(SmdmHelpTemplate, SmdmHelpTemplate.getPageNum(), SmdmHelpTemplate
                .getPageSize());
        List<SmdmHelpTemplate> list = HelpTemplateMapper.selectPageByPageParam(pageParam);

        // Page number, size and total are read from pageParam after the mapper call has used it.
        // Each one is unboxed with intValue, so a null value there throws NullPointerException.
        PageData<SmdmHelpTemplate> page = new PageData<SmdmHelpTemplate>(pageParam.getPageNo().intValue(), pageParam
                .getPageSize().intValue(), pageParam.getDataTotal().intValue(), list);
        return page;
    }

    /**
     * 根据模板名称查询帮助文档模板
     *
     * @param name
     * @return
     */
    @Override
    public List<SmdmHelpTemplate> queryListByName(String name) {
        SmdmHelpTemplateExample example = new SmdmHelpTemplateExample();
        SmdmHelpTemplateExample.Criteria criteria = example.createCriteria();
        // This is an exact equality match on name. The result is a list because the criteria does
        // not limit it to one row.
        criteria.andNameEqualTo(name);
        return HelpTemplateMapper.selectByExample(example);
    }

    /**
     * 查询帮助文档列表
     *
     * @return
     */
    @Override
    public List<SmdmHelpTemplate> queryList() {
        // A null example adds no filtering criteria of its own.
        return HelpTemplateMapper.selectByExample(null);
    }

    /**
     * 批量删除
     * 
     * @param list
     */
    @Override
    public void deleteBatch(List<Integer> list) {
        SmdmHelpTemplateExample example = new SmdmHelpTemplateExample();
        SmdmHelpTemplateExample.Criteria criteria = example.createCriteria();
        // All given ids are removed in one delete through a single IN condition.
        criteria.andIdIn(list);
        HelpTemplateMapper.deleteByExample(example);
    }

}
