/*
 * Maintains which users belong to a hive through the hive user mapper, and turns a hive's member
 * rows into user records through the user service. modifyHiveUser adds the new member rows before
 * deleting the removed ones, and the removal is limited to one hive.
 */
package com.melritra.hiveboot.service.impl.hive;

import com.melritra.common.utils.ArrayUtil;
import com.melritra.hiveboot.bean.basic.SmdmUser;
import com.melritra.hiveboot.bean.hive.SmdmHiveUser;
import com.melritra.hiveboot.bean.hive.SmdmHiveUserExample;
import com.melritra.hiveboot.dao.hive.SmdmHiveUserMapper;
import com.melritra.hiveboot.service.basic.SmdmUserService;
import com.melritra.hiveboot.service.hive.SmdmHiveUserService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class SmdmHiveUserServiceImpl implements SmdmHiveUserService {
	@Autowired
	private SmdmHiveUserMapper hiveUserMapper;
	
	@Autowired
	private SmdmUserService userService;


	/***
	 * 将hiveUser list插入hive user 表
	 * @param list
	 * @return
	 */
	@Override
	public boolean batchInsert(List<SmdmHiveUser> list) {
		boolean result = false;
		// An empty or null list writes nothing and returns false, so callers may pass an empty
		// list of additions.
		if(!CollectionUtils.isEmpty(list)) {
			hiveUserMapper.batchInsert(list);
			result = true;
		}
		return result;
	}

	/***
	 * 修改hiveuser：先将前端新增的hiveuser插入hiveuser 表，然后删除前端的removeuser 
	 * @param list 前端新增的hiveuser
	 * @param removeUserIds 前端移除的hiveuser id
	 * @param hiveId 
	 */
	@Override
	public void modifyHiveUser(List<SmdmHiveUser> list, Integer[] removeUserIds,  Integer hiveId) {
		// Insertion comes first. If a user appears both in list with this hiveId and in
		// removeUserIds, the delete below removes the row just added.
		this.batchInsert(list);
		// Removal runs only when removeUserIds has entries. It is limited to hiveId, so removing
		// user 5 from hive 3 keeps that user's rows in other hives.
		if(ArrayUtil.isNotEmpty(removeUserIds)) {
			SmdmHiveUserExample smdmHiveUserExample = new SmdmHiveUserExample();
			SmdmHiveUserExample.Criteria createCriteria = smdmHiveUserExample.createCriteria();
			createCriteria.andUserIdIn(Arrays.asList(removeUserIds));
			createCriteria.andHiveIdEqualTo(hiveId);
			hiveUserMapper.deleteByExample(smdmHiveUserExample);
		}
		
	}

	/***
	 * 通过hiveid获得该hive下的用户
	 * @param hiveId
	 * 
	 */
	@Override
	public List<SmdmUser> findUserByHiveId(Integer hiveId) {
		SmdmHiveUserExample example = new SmdmHiveUserExample();
		SmdmHiveUserExample.Criteria createCriteria = example.createCriteria();
		createCriteria.andHiveIdEqualTo(hiveId);
		List<SmdmHiveUser> hiveUsers = hiveUserMapper.selectByExample(example);
		List<Integer> userIds = new ArrayList<Integer>();
		// User ids are collected in row order, and duplicates are passed on unchanged.
		for (SmdmHiveUser tu : hiveUsers) {
			userIds.add(tu.getUserId());
		}
		// A hive with no member rows still calls the user service, passing an empty id list.
		return userService.findUserByUserIds(userIds);
	}

}
