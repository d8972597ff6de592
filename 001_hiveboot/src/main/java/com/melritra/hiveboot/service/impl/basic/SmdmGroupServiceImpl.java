/*
 * Manages groups and their membership rows through the group mapper and the group-user service.
 * save inserts a group and then one membership row tied to the new group id. batchRemove deletes
 * the groups one at a time and then removes their membership rows. Both methods are transactional,
 * so a failure in the second step rolls back the first.
 */
package com.melritra.hiveboot.service.impl.basic;

import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.basic.SmdmGroup;
import com.melritra.hiveboot.bean.basic.SmdmGroupUser;
import com.melritra.hiveboot.dao.basic.SmdmGroupMapper;
import com.melritra.hiveboot.service.basic.SmdmGroupService;
import com.melritra.hiveboot.service.basic.SmdmGroupUserService;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SmdmGroupServiceImpl implements SmdmGroupService {

    @Autowired
    private SmdmGroupMapper groupMapper;

    @Autowired
    private SmdmGroupUserService groupUserService;

    @Override
    public SmdmGroup queryObject(Integer id) {
        return groupMapper.selectByPrimaryKey(id);
    }

    @Override
    @Transactional
    public boolean save(SmdmGroup smdmGroup,SmdmGroupUser smdmGroupUser) {
        int count = groupMapper.insertSelective(smdmGroup);
        // The membership row takes the id from smdmGroup after the insert, so this relies on the
        // insert writing the generated key back into the object. The return value reflects only
        // the group insert.
        smdmGroupUser.setGroupId(smdmGroup.getId());
        groupUserService.save(smdmGroupUser);
        return count > 0;
    }

    @Override
    public boolean update(SmdmGroup SmdmGroup) {
        int count = groupMapper.updateByPrimaryKeySelective(SmdmGroup);
        // Returns true only when exactly one group row was updated.
        return count == 1;
    }

    @Override
    public PageData<SmdmGroup> selectPageByPageParam(SmdmGroup SmdmGroup) {
        PageParam<SmdmGroup> param = new PageParam<>(SmdmGroup, SmdmGroup.getPageNum(), SmdmGroup.getPageSize());
        List<SmdmGroup> list = groupMapper.selectPageByPageParam(param);
        return new PageData<>(param.getPageNo(), param.getPageSize(), param.getDataTotal(), list);
    }

    @Override
    public List<SmdmGroup> queryList(){
        return groupMapper.queryGroupList();
    }

    @Override
    public SmdmGroup queryObjectByName(String groupName) {
        return groupMapper.queryObjectByName(groupName);
    }

    @Override
    @Transactional
    public boolean batchRemove(Integer[] ids) {
        // Issues one delete per id. For example, ids {3, 5} lead to two group deletes and then one
        // membership delete that covers both groups. The method returns true however many rows
        // matched.
        for (Integer id : ids) {
            groupMapper.deleteByPrimaryKey(id);
        }
        groupUserService.deleteByGroupId(Arrays.asList(ids));
        return true;
    }
}
