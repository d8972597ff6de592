/*
 * Manages email template rows through SmdmEmailTemplateMapper: single-row get, insert, update and
 * delete, a paged search, and example queries by id list, by exact name or with no filter.
 * Updating a template also removes its linked Webpower rows through
 * SmdmEmailTemplateWebpowerService, so a later findWebpowerByTemplateId for that id returns null
 * until new links are saved.
 */
package com.melritra.hiveboot.service.impl.template.email;

import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.template.email.SmdmEmailTemplate;
import com.melritra.hiveboot.bean.template.email.SmdmEmailTemplateExample;
import com.melritra.hiveboot.dao.template.email.SmdmEmailTemplateMapper;
import com.melritra.hiveboot.service.template.email.SmdmEmailTemplateService;
import com.melritra.hiveboot.service.template.email.SmdmEmailTemplateWebpowerService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmEmailTemplateServiceImpl implements SmdmEmailTemplateService {

    @Autowired
    private SmdmEmailTemplateMapper emailTemplateMapper;

    @Autowired
    private SmdmEmailTemplateWebpowerService smdmEmailTemplateWebpowerService;

    @Override
    public SmdmEmailTemplate queryObject(Integer id) {
        return emailTemplateMapper.selectByPrimaryKey(id);
    }

    @Override
    public boolean save(SmdmEmailTemplate smdmEmailTemplate) {
        int count = emailTemplateMapper.insertSelective(smdmEmailTemplate);
        return count > 0;
    }

    @Override
    public boolean update(SmdmEmailTemplate smdmEmailTemplate) {
        // The Webpower delete runs after the update whatever the count, so links are removed even
        // when no row matched; the method returns true only when exactly one row was updated.
        int count = emailTemplateMapper.updateByPrimaryKeySelective(smdmEmailTemplate);
        smdmEmailTemplateWebpowerService.deleteByTemplateId(smdmEmailTemplate.getId());
        return count == 1;
    }

    @Override
    public void deleteById(Integer id) {
        emailTemplateMapper.deleteByPrimaryKey(id);
    }


    @Override
    public PageData<SmdmEmailTemplate> selectPageByPageParam(SmdmEmailTemplate smdmEmailTemplate) {
        PageParam<SmdmEmailTemplate> pageParam = new PageParam<>(smdmEmailTemplate, smdmEmailTemplate.getPageNum(),
                smdmEmailTemplate.getPageSize());

        // Page number, size and total are read back from pageParam after the mapper call, so the
        // result reflects what the query recorded on it.
        List<SmdmEmailTemplate> list = emailTemplateMapper.selectPageByPageParam(pageParam);

        return new PageData<>(pageParam.getPageNo(), pageParam.getPageSize(),
                pageParam.getDataTotal(), list);
    }


    @Override
    public List<SmdmEmailTemplate> queryListByIds(List<Integer> templateIds) {
        SmdmEmailTemplateExample smdmEmailTemplateExample = new SmdmEmailTemplateExample();
        SmdmEmailTemplateExample.Criteria criteria = smdmEmailTemplateExample.createCriteria();
        // A single IN condition over the given ids; rows come back in the mapper's order, not the
        // list's.
        criteria.andIdIn(templateIds);
        return emailTemplateMapper.selectByExample(smdmEmailTemplateExample);
    }

    @Override
    public List<SmdmEmailTemplate> queryListByName(String emailName) {
        SmdmEmailTemplateExample smdmEmailTemplateExample = new SmdmEmailTemplateExample();
        SmdmEmailTemplateExample.Criteria criteria = smdmEmailTemplateExample.createCriteria();
        // Exact name match; several templates may share a name, and all of them are returned.
        criteria.andNameEqualTo(emailName);
        return emailTemplateMapper.selectByExample(smdmEmailTemplateExample);
    }

    @Override
    public void deleteBatch(List<Integer> id) {
        SmdmEmailTemplateExample smdmEmailTemplateExample = new SmdmEmailTemplateExample();
        SmdmEmailTemplateExample.Criteria criteria = smdmEmailTemplateExample.createCriteria();
        criteria.andIdIn(id);
        // Removes every row whose id is in the list in one statement; only template rows are
        // touched here.
        emailTemplateMapper.deleteByExample(smdmEmailTemplateExample);
    }

    @Override
    public List<SmdmEmailTemplate> queryList() {
        // A null example carries no criteria, so every template row is returned.
        return emailTemplateMapper.selectByExample(null);
    }

}
