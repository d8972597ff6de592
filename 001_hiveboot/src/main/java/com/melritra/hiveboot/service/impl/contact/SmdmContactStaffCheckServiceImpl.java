/*
 * Records and checks staff-check rows keyed by pool id, task id and type through
 * SmdmContactStaffCheckMapper. create inserts one row, delete removes every row matching the given
 * pool, task and type, and isCheck tests whether any row exists for a pool and type.
 */
package com.melritra.hiveboot.service.impl.contact;

import com.melritra.common.utils.ArrayUtil;
import com.melritra.hiveboot.bean.contact.SmdmContactStaffCheck;
import com.melritra.hiveboot.bean.contact.SmdmContactStaffCheckExample;
import com.melritra.hiveboot.dao.contact.SmdmContactStaffCheckMapper;
import com.melritra.hiveboot.service.contact.SmdmContactStaffCheckService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SmdmContactStaffCheckServiceImpl implements SmdmContactStaffCheckService{

	@Resource
	private SmdmContactStaffCheckMapper  contactStaffCheckMapper;

	@Override
	public Boolean create(SmdmContactStaffCheck contactStaffCheck) {
		int count = contactStaffCheckMapper.insertSelective(contactStaffCheck);
		return count>0;
	}

	@Override
	public Boolean delete(SmdmContactStaffCheck contactStaffCheck) {
		SmdmContactStaffCheckExample example = new SmdmContactStaffCheckExample();
		SmdmContactStaffCheckExample.Criteria criteria = example.createCriteria();
		// All three keys come from the argument, so a null poolId, taskId or type is passed
		// straight into the criteria.
		criteria.andPoolIdEqualTo(contactStaffCheck.getPoolId());
		criteria.andTaskIdEqualTo(contactStaffCheck.getTaskId());
		criteria.andTypeEqualTo(contactStaffCheck.getType());
		int count = contactStaffCheckMapper.deleteByExample(example);
		return count>0;
	}

	@Override
	public Boolean isCheck(Integer poolId, Integer type) {
		// The task id is not filtered here. A row for the same pool and type under any task makes
		// the result true.
		SmdmContactStaffCheckExample example = new SmdmContactStaffCheckExample();
		SmdmContactStaffCheckExample.Criteria criteria = example.createCriteria();
		criteria.andPoolIdEqualTo(poolId);
		criteria.andTypeEqualTo(type);
		List<SmdmContactStaffCheck> list = contactStaffCheckMapper.selectByExample(example);
		return ArrayUtil.isNotEmpty(list);
	}
}
