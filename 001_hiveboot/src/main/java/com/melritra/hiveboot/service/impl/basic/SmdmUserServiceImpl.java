/*
 * Handles user accounts through the user mapper: login, password changes and resets, creation,
 * paged and filtered queries, enable-flag updates, and lookups by id, name or weixin number.
 * Passwords are hashed with Md5Util before they reach the mapper, and the caller's SmdmUser is
 * changed in place when that happens. List lookups differ on empty input: findUserByUserIds
 * returns null, while findNameByWeixinNos and findByWeixinNos return an empty list.
 */
package com.melritra.hiveboot.service.impl.basic;

import cn.hutool.core.collection.CollectionUtil;

import com.melritra.common.utils.Md5Util;
import com.melritra.common.utils.StringUtil;
import com.melritra.common.utils.page.PageData;
import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.basic.SmdmUser;
import com.melritra.hiveboot.bean.basic.SmdmUserExample;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.hiveboot.dao.basic.SmdmUserMapper;
import com.melritra.hiveboot.service.basic.SmdmGroupService;
import com.melritra.hiveboot.service.basic.SmdmGroupUserService;
import com.melritra.hiveboot.service.basic.SmdmUserService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class SmdmUserServiceImpl implements SmdmUserService {

	@Autowired
	public SmdmUserMapper userMapper;

	@Autowired
	public SmdmGroupUserService smdmGroupUserService;

	@Autowired
	public SmdmGroupService smdmGroupService;

	@Override
	public SmdmUser login(SmdmUser user) {
		//通过用户名 or 姓名 or 手机号 登录
		
		//转md5加密
		user.setPassword(Md5Util.md5(user.getPassword()));
		
		// The query receives the caller's bean with the hashed password written onto it, so the
		// caller's plain password is gone after this call.
		List<SmdmUser> users = userMapper.selectByPasswordAndUsernameOrNameOrMoblie(user);
		if(users != null && !users.isEmpty())
		{
			SmdmUser smdmUser = users.get(0);
			// The password on the returned user is replaced with a mask before it leaves this
			// method. Null is returned when nothing matches.
			smdmUser.setPassword("***");
			return smdmUser;
		}
		return null;
	}

	/**
	 * true : 修改成功
	 * false : 修改失败
	*/
	@Override
	public Boolean modifyPasswd(SmdmUser user, String oldPasswd) {
		Boolean result = true;
		
		//转md5加密
		user.setPassword(Md5Util.md5(user.getPassword()));
		
		SmdmUserExample example = new SmdmUserExample();
		SmdmUserExample.Criteria createCriteria = example.createCriteria();
		createCriteria.andIdEqualTo(user.getId());
		// Both conditions must hold, so a wrong old password or an unknown id updates nothing and
		// the count stays 0.
		createCriteria.andPasswordEqualTo(Md5Util.md5(oldPasswd));
		int count = userMapper.updateByExampleSelective(user,example);
		if(count<=0){
			result = false;
		}
		return result;
	}

	@Override
	public Boolean resetPasswd(SmdmUser user) {
		// Applies the hash twice to the configured initial password, which matches what createUser
		// stores when no password is given.
		user.setPassword(Md5Util.md5(Md5Util.md5(PropertiesUtil.getConfig("initPasswd"))));
		int count = userMapper.updateByPrimaryKeySelective(user);
		return count > 0 ? true : false;
	}

	@Override
	public int createUser(SmdmUser user) {
		// A blank password is first replaced by the hash of the configured initial value and then
		// hashed again below, so the stored value is md5(md5(initPasswd)). A supplied password p
		// is stored as md5(p).
		if(StringUtil.isBlank(user.getPassword()))
			user.setPassword(Md5Util.md5(PropertiesUtil.getConfig("initPasswd")));
		user.setPassword(Md5Util.md5(user.getPassword()));
		int count = userMapper.insertSelective(user);
		return count;
	}

	@Override
	public SmdmUser queryObject(Integer userId) {
		return userMapper.selectByPrimaryKey(userId);
	}

	@Override
	public PageData<SmdmUser> selectPageByPageParam(SmdmUser smdmUser) {
		//使用构造器初始化分页信息
		PageParam<SmdmUser> pageParam = new PageParam(smdmUser, smdmUser.getPageNum(),smdmUser.getPageSize());
		//查询
		List<SmdmUser> list = userMapper.selectPageByPageParam(pageParam);
		return new PageData<SmdmUser>(pageParam.getPageNo(),pageParam.getPageSize(),pageParam.getDataTotal(),list);
	}

	@Override
	public Boolean modifyUser(SmdmUser user) {
		// Only a non-blank password is hashed, and a blank one is passed to the update unchanged.
		if(StringUtil.isNotBlank(user.getPassword()))
			user.setPassword(Md5Util.md5(user.getPassword()));
		int count = userMapper.updateByPrimaryKeySelective(user);
		return count > 0 ? true : false;
	}

	@Override
	public Boolean disabledUser(Integer userId) {
		SmdmUser user = new SmdmUser();
		user.setId(userId);
		// The bean carries only the id and the disabled flag when it goes to the selective update.
		user.setEnable(HiveConstant.DISABLED);
		int count = userMapper.updateByPrimaryKeySelective(user);
		return count > 0 ? true : false;
	}

	@Override
	public Boolean batchDisabledUser(List<Integer> list) {
		SmdmUser user = new SmdmUser();
		user.setEnable(HiveConstant.DISABLED);
		SmdmUserExample example = new SmdmUserExample();
		SmdmUserExample.Criteria createCriteria = example.createCriteria();
		createCriteria.andIdIn(list);
		// Returns true when at least one of the listed users was changed, even if some ids matched
		// nothing.
		int count = userMapper.updateByExampleSelective(user,example);
		return count > 0 ? true : false;
	}

	@Override
	public List<SmdmUser> selectBySmdmUser(SmdmUser user) {
		return userMapper.selectBySmdmUser(user);
	}

	@Override
	public List<SmdmUser> findUserByLikeName(String name) {
		return userMapper.findUserByLikeName(name);
	}

	@Override
	public SmdmUser queryWeixinObject(String weixinNo) {
		return userMapper.selectByWeixinNo(weixinNo);
	}

	@Override
	public List<SmdmUser> findUserByUserIds(List<Integer> userIds) {
		// Null or empty input returns null rather than an empty list, so callers must check for
		// null.
		if(CollectionUtils.isEmpty(userIds)) {
			return null;
		}

		SmdmUserExample example = new SmdmUserExample();
		SmdmUserExample.Criteria createCriteria = example.createCriteria();
		createCriteria.andIdIn(userIds);

		return userMapper.selectByExample(example);
	}

	/**
	 * 查询当前可用的用户
	 * @return
	 */
	@Override
	public List<SmdmUser> findAllValid() {
		return userMapper.findAllValid();
	}

	/**
	 * 根据微信号查询用户名称
	 * @param weixinNos
	 * @return
	 */
	@Override
	public List<String> findNameByWeixinNos(List<String> weixinNos) {
		if (CollectionUtil.isEmpty(weixinNos)) {
			// Null or empty input returns a new empty list without querying.
			return new ArrayList<>();
		}
		return userMapper.findNameByWeixinNos(weixinNos);
	}

	@Override
	public List<SmdmUser> findByWeixinNosAndName(List<String> weixinNos, String name) {
		return userMapper.findByWeixinNosAndName(weixinNos, name);
	}

	@Override
	public String findNameByWeixinNo(String weixinNo) {
		// Returns the first name in the mapper's order when several rows match, otherwise null.
		List<String> usernames = userMapper.findNameByWeixinNo(weixinNo);
		if(CollectionUtil.isNotEmpty(usernames)) {
			return usernames.get(0);
		}
		return null;
	}

	@Override
	public List<SmdmUser> findByWeixinNo(String weixinUserId) {
		SmdmUserExample example = new SmdmUserExample();
		SmdmUserExample.Criteria criteria = example.createCriteria();
		criteria.andWeixinNoEqualTo(weixinUserId);
		return userMapper.selectByExample(example);
	}

	@Override
	public void update(SmdmUser user) {
		userMapper.updateByPrimaryKeySelective(user);
	}

	/**
	 * 获取跟进用户列表
	 * @return
	 */
	@Override
	public List<SmdmUser> getFollowUserList() {
		return userMapper.getFollowUserList();
	}

	@Override
	public SmdmUser findByName(String name) {
		SmdmUserExample example = new SmdmUserExample();
		SmdmUserExample.Criteria criteria = example.createCriteria();
		criteria.andNameEqualTo(name);
		List<SmdmUser> users = userMapper.selectByExample(example);
		if (CollectionUtil.isNotEmpty(users)) {
			// Returns the first user with exactly this name in mapper order, otherwise null.
			return users.get(0);
		}
		return null;
	}

	@Override
	public List<SmdmUser> findByWeixinNos(List<String> userWxNoList) {
		// Null or empty input returns an immutable empty list without querying.
		if(CollectionUtil.isEmpty(userWxNoList))	return Collections.emptyList();
		SmdmUserExample example = new SmdmUserExample();
		SmdmUserExample.Criteria criteria = example.createCriteria();
		criteria.andWeixinNoIn(userWxNoList);

		return userMapper.selectByExample(example);
	}
}
