/*
 * Manages roles through the role mapper and keeps their authority links in step through the
 * role-auth service. Deletes remove the role rows first and then the link rows for the same ids.
 * updateRoleAuth rewrites a role's links from a supplied list, and paged queries wrap the mapper
 * result in PageData built from the PageParam.
 */
package com.melritra.hiveboot.service.impl.basic;

import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.basic.SmdmRole;
import com.melritra.hiveboot.bean.basic.SmdmRoleAuth;
import com.melritra.hiveboot.bean.basic.SmdmRoleExample;
import com.melritra.hiveboot.dao.basic.SmdmRoleMapper;
import com.melritra.hiveboot.service.basic.SmdmDepartmentService;
import com.melritra.hiveboot.service.basic.SmdmRoleAuthService;
import com.melritra.hiveboot.service.basic.SmdmRoleService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmRoleServiceImpl implements SmdmRoleService{
	
	@Autowired
	private SmdmRoleMapper roleMapper;
	@Autowired
	private SmdmDepartmentService departmentService;
	@Autowired
	private SmdmRoleAuthService roleAuthService;

	@Override
	public SmdmRole queryObject(Integer roleId){
		return roleMapper.selectByPrimaryKey(roleId);
	}
	
	@Override
	public void save(SmdmRole role){
		roleMapper.insert(role);
	}
	
	@Override
	public Boolean update(SmdmRole role){
		int count = roleMapper.updateByPrimaryKeySelective(role);
		// Returns true only when exactly one row was updated.
		return count == 1 ? true : false;
	}

	@Override
	public int createRole(SmdmRole role) {

		// Unlike save, this returns the mapper's affected-row count.
		return roleMapper.insertSelective(role);
	}

	@Override
	public PageData<SmdmRole> selectPageByPageParam(SmdmRole role) {
		//使用构造器初始化分页信息
		PageParam<SmdmRole> pageParam = new PageParam(role, role.getPageNum(),role.getPageSize());
		//查询
		List<SmdmRole> list = roleMapper.selectPageByPageParam(pageParam);
		return new PageData<SmdmRole>(pageParam.getPageNo(),pageParam.getPageSize(),pageParam.getDataTotal(),list);
	}

	@Override
	public void delete(Integer roleId) {
		roleMapper.deleteByPrimaryKey(roleId);
		// Link rows for the role are removed after the role itself, so both go together.
		roleAuthService.deleteByroleId(roleId);
	}

	@Override
	public void deleteBatch(List<Integer> ids) {
		SmdmRoleExample example = new SmdmRoleExample();
		SmdmRoleExample.Criteria createCriteria = example.createCriteria();
		createCriteria.andIdIn(ids);
		roleMapper.deleteByExample(example);
		// The same id list drives both deletes, so the roles and all their link rows are removed
		// together.
		roleAuthService.deleteByroleIds(ids);
	}

	@Override
	public List<SmdmRole> selectByRole(SmdmRole role){
		return roleMapper.selectBySmdmRole(role);
	}

	@Override
	public void updateRoleAuth(SmdmRole smdmRole, List<SmdmRoleAuth> list){
		Integer roleId = smdmRole.getId();
		//删除角色菜单关联表
		roleAuthService.deleteByroleId(roleId);
		//添加角色菜单关联表
		if (!list.isEmpty()) {
			roleAuthService.roleAuthBind(roleId, list);
		}

	}

}
