/*
 * Reads and rewrites the rows that link roles to authorities, through the injected mapper. Lookups
 * select link rows by one role id or by a list of them and reduce each row to its authority id.
 * roleAuthBind replaces a role's links by deleting them and then batch-inserting the given rows,
 * and the two delete methods remove links for one role or for several.
 */
package com.melritra.hiveboot.service.impl.basic;

import com.melritra.hiveboot.bean.basic.SmdmRoleAuth;
import com.melritra.hiveboot.bean.basic.SmdmRoleAuthExample;
import com.melritra.hiveboot.dao.basic.SmdmRoleAuthMapper;
import com.melritra.hiveboot.service.basic.SmdmRoleAuthService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmdmRoleAuthServiceImpl implements SmdmRoleAuthService {
	@Autowired
	private SmdmRoleAuthMapper roleAuthMapper;

	@Override
	public List<Integer> findAuthIdByRoleIds(List<Integer> roleIds) {
		List<Integer> authIds = new ArrayList<>();
		SmdmRoleAuthExample example = new SmdmRoleAuthExample();
		SmdmRoleAuthExample.Criteria createCriteria = example.createCriteria();
		createCriteria.andRoleIdIn(roleIds);
		List<SmdmRoleAuth> list = roleAuthMapper.selectByExample(example);
		// Ids are appended in mapper order with no de-duplication, so an authority linked to two
		// of the given roles appears twice.
		for(SmdmRoleAuth ra : list)
			authIds.add(ra.getAuthId());
		return authIds;
	}

	@Override
	public List<Integer> findAuthIdByRoleId(Integer roleId) {
		List<Integer> authIds = new ArrayList<>();
		SmdmRoleAuthExample example = new SmdmRoleAuthExample();
		SmdmRoleAuthExample.Criteria createCriteria = example.createCriteria();
		createCriteria.andRoleIdEqualTo(roleId);
		List<SmdmRoleAuth> list = roleAuthMapper.selectByExample(example);
		for(SmdmRoleAuth ra : list)
			authIds.add(ra.getAuthId());
		return authIds;
	}

	@Override
	public Boolean roleAuthBind(int rId, List<SmdmRoleAuth> list) {
		SmdmRoleAuthExample example = new SmdmRoleAuthExample();
		SmdmRoleAuthExample.Criteria createCriteria = example.createCriteria();
		createCriteria.andRoleIdEqualTo(rId);
		// Deleting before inserting makes the insert a replacement rather than an addition. The
		// inserted rows are used as given, and nothing here checks that their role id equals rId.
		roleAuthMapper.deleteByExample(example);
		int result = roleAuthMapper.batchInsert(list);
		return result > 0;
	}

	@Override
	public void deleteByroleId(Integer roleId) {
		SmdmRoleAuthExample example = new SmdmRoleAuthExample();
		SmdmRoleAuthExample.Criteria createCriteria = example.createCriteria();
		createCriteria.andRoleIdEqualTo(roleId);
		roleAuthMapper.deleteByExample(example);
	}

	@Override
	public void deleteByroleIds(List<Integer> ids) {
		SmdmRoleAuthExample example = new SmdmRoleAuthExample();
		SmdmRoleAuthExample.Criteria createCriteria = example.createCriteria();
		createCriteria.andRoleIdIn(ids);
		roleAuthMapper.deleteByExample(example);
	}
}
