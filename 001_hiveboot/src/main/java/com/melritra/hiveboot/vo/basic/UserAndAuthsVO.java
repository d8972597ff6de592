/*
 * Pairs a user with two permission lists, one general and one for menus, exposed through plain
 * getters and setters.
 */
package com.melritra.hiveboot.vo.basic;

import com.melritra.common.vo.BaseVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户及权限信息
 */
public class UserAndAuthsVO extends BaseVO {

	private static final long serialVersionUID = 6585022644722918554L;

	/**
	 * 用户信息
	 */
	private UserVO user;
	/**
	 * 权限信息
	 */
	private List<AuthVO> auths = new ArrayList<>();

	private List<AuthVO> menuAuths = new ArrayList<>();

	/**
	 * Leaves the user null and both lists empty, so callers can add to them without null checks.
	 */
	public UserAndAuthsVO() {

	}

	/**
	 * Keeps the given list references as they are, so a null argument replaces the empty default
	 * with null.
	 */
	public UserAndAuthsVO(UserVO user, List<AuthVO> auths, List<AuthVO> menuAuths) {
		this.user = user;
		this.auths = auths;
		this.menuAuths = menuAuths;
	}

	public UserVO getUser() {
		return user;
	}

	public void setUser(UserVO user) {
		this.user = user;
	}

	public List<AuthVO> getAuths() {
		return auths;
	}

	public void setAuths(List<AuthVO> auths) {
		this.auths = auths;
	}

	public List<AuthVO> getMenuAuths() {
		return menuAuths;
	}

	public void setMenuAuths(List<AuthVO> menuAuths) {
		this.menuAuths = menuAuths;
	}

}
