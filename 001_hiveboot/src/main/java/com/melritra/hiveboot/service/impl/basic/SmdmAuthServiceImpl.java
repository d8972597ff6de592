/*
 * Reads and changes permission rows through SmdmAuthMapper. The read queries keep only rows that
 * are both enabled and in normal status, and split them into menu entries and non-menu entries.
 * The two disable methods first look for child rows whose pid points at the targets, and they
 * write nothing while a qualifying child exists.
 */
package com.melritra.hiveboot.service.impl.basic;

import com.melritra.hiveboot.bean.basic.SmdmAuth;
import com.melritra.hiveboot.bean.basic.SmdmAuthExample;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.hiveboot.dao.basic.SmdmAuthMapper;
import com.melritra.hiveboot.service.basic.SmdmAuthService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmAuthServiceImpl implements SmdmAuthService {

    @Autowired
    private SmdmAuthMapper authMapper;

    @Override
    public List<SmdmAuth> findAll() {
        SmdmAuthExample example = new SmdmAuthExample();
        SmdmAuthExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andEnableEqualTo(HiveConstant.ENABLE);
        createCriteria.andStatusEqualTo(HiveConstant.STATUS_NORMAL);
        List<SmdmAuth> list = authMapper.selectByExample(example);
        return list;
    }

    @Override
    public List<SmdmAuth> findMenuByIds(List<Integer> ids) {
        SmdmAuthExample example = new SmdmAuthExample();
        SmdmAuthExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andIdIn(ids);
        createCriteria.andIsMenuEqualTo(HiveConstant.MENU_STATUS_YES);
        createCriteria.andEnableEqualTo(HiveConstant.ENABLE);
        createCriteria.andStatusEqualTo(HiveConstant.STATUS_NORMAL);
        // Menu entries come back in ascending sort order, which findByIds does not impose.
        example.setOrderByClause("sort asc");
        List<SmdmAuth> list = authMapper.selectByExample(example);
        return list;
    }

    @Override
    public List<SmdmAuth> findByIds(List<Integer> ids) {
        SmdmAuthExample example = new SmdmAuthExample();
        SmdmAuthExample.Criteria createCriteria = example.createCriteria();
        createCriteria.andIdIn(ids);
        createCriteria.andIsMenuEqualTo(HiveConstant.MENU_STATUS_NO);
        createCriteria.andEnableEqualTo(HiveConstant.ENABLE);
        createCriteria.andStatusEqualTo(HiveConstant.STATUS_NORMAL);
        List<SmdmAuth> list = authMapper.selectByExample(example);
        return list;
    }

    @Override
    public Boolean createAuth(SmdmAuth auth) {
        int count = authMapper.insertSelective(auth);
        // A write counts as success when the mapper reports at least one inserted row.
        return count > 0 ? true : false;
    }

    @Override
    public Boolean disabledAuth(SmdmAuth auth) {
        Boolean result = false;
        SmdmAuthExample example = new SmdmAuthExample();
        SmdmAuthExample.Criteria createCriteria = example.createCriteria();
        // Only enabled children block the change. The row update writes whatever fields the caller
        // set on auth, and true here means only that no enabled child was found.
        createCriteria.andPidEqualTo(auth.getId());
        createCriteria.andEnableEqualTo(HiveConstant.ENABLE);
        List<SmdmAuth> list = authMapper.selectByExample(example);
        if (list == null || list.isEmpty()) {
            authMapper.updateByPrimaryKeySelective(auth);
            result = true;
        }
        return result;
    }

    @Override
    public Boolean batchDisabledAuth(List<Integer> ids) {
        Boolean result = false;
        SmdmAuthExample example = new SmdmAuthExample();
        SmdmAuthExample.Criteria createCriteria = example.createCriteria();
        // Unlike disabledAuth, any child row blocks here, whether enabled or not. With none found,
        // every id in the list gets enable set to HiveConstant.DISABLED in one update, and other
        // columns stay untouched.
        createCriteria.andPidIn(ids);
        List<SmdmAuth> list = authMapper.selectByExample(example);
        if (list == null || list.isEmpty()) {
            SmdmAuthExample exampleUpdate = new SmdmAuthExample();
            SmdmAuthExample.Criteria createCriteriaUpdate = exampleUpdate.createCriteria();
            createCriteriaUpdate.andIdIn(ids);
            SmdmAuth auth = new SmdmAuth();
            auth.setEnable(HiveConstant.DISABLED);
            authMapper.updateByExampleSelective(auth, exampleUpdate);
            result = true;
        }
        return result;
    }

    @Override
    public Boolean modifyAuth(SmdmAuth auth) {
        // True when at least one row matched the primary key and was updated with the fields the
        // caller set.
        int count = authMapper.updateByPrimaryKeySelective(auth);
        return count > 0 ? true : false;
    }
}
