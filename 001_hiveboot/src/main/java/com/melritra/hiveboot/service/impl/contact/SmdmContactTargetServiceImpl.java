/*
 * Manages contact targets through SmdmContactTargetMapper: create, delete by id list, fetch by id
 * or status, and paged search. Changing a target also calls
 * SmdmContactTaskService.updateTaskByTarget in the same transaction, so tasks built from that
 * target are updated with it.
 */
package com.melritra.hiveboot.service.impl.contact;

import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.contact.SmdmContactTarget;
import com.melritra.hiveboot.bean.contact.SmdmContactTargetExample;
import com.melritra.hiveboot.dao.contact.SmdmContactTargetMapper;
import com.melritra.hiveboot.service.contact.SmdmContactTargetService;
import com.melritra.hiveboot.service.contact.SmdmContactTaskService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SmdmContactTargetServiceImpl implements SmdmContactTargetService {

    @Autowired
    private SmdmContactTargetMapper contactTargetMapper;

    @Autowired
    private SmdmContactTaskService smdmContactTaskService;

    @Override
    public Boolean createTarget(SmdmContactTarget target) {
        // Boolean.TRUE is returned when the selective insert wrote at least one row.
        int count = contactTargetMapper.insertSelective(target);
        if (count > 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    @Override
    public boolean removeHive(List<Integer> listId) {
        SmdmContactTargetExample example = new SmdmContactTargetExample();
        SmdmContactTargetExample.Criteria createCriteria = example.createCriteria();
        // All targets whose id is in listId are removed together.
        createCriteria.andIdIn(listId);
        int count = contactTargetMapper.deleteByExample(example);
        if (count > 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    @Override
    @Transactional
    public Boolean modifyTarget(SmdmContactTarget target) {
        // The task update runs even when no target row matched. The return value reflects only the
        // target update, and a failure in the task update rolls back both.
        int count = contactTargetMapper.updateByPrimaryKeySelective(target);
        smdmContactTaskService.updateTaskByTarget(target);
        if (count > 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    @Override
    public List<SmdmContactTarget> findTargetByStatus(Integer status) {
        SmdmContactTargetExample example = new SmdmContactTargetExample();
        SmdmContactTargetExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andStatusEqualTo(status);
        // Results come newest id first.
        example.setOrderByClause("id desc");
        return contactTargetMapper.selectByExample(example);

    }

    @Override
    public SmdmContactTarget findTargetById(Integer id) {
        return contactTargetMapper.selectByPrimaryKey(id);
    }

    @Override
    public PageData<SmdmContactTarget> selectPageByPageParam(SmdmContactTarget target) {
        // Page number, size and total are read from pageParam after the mapper call fills them.
        PageParam<SmdmContactTarget> pageParam = new PageParam(target, target.getPageNum(), target.getPageSize());
        List<SmdmContactTarget> list = contactTargetMapper.selectPageByPageParam(pageParam);
        return new PageData<>(pageParam.getPageNo().intValue(), pageParam.getPageSize().intValue(), pageParam.getDataTotal().intValue(), list);
    }
}
