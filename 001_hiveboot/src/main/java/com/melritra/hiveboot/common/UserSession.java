/*
 * Carries the signed-in user's id, user name, real name, email, mobile and granted SmdmAuth list.
 * Lombok supplies accessors, and equals/hashCode ignore BaseBean's fields because callSuper is
 * false.
 */
package com.melritra.hiveboot.common;

import com.melritra.common.bean.BaseBean;
import com.melritra.hiveboot.bean.basic.SmdmAuth;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user kept in the HTTP session (see SessionUtil) and, per request, in UserContext.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel
public class UserSession extends BaseBean implements Serializable {

	/**
	 * Fixed, so instances serialized into a session can still be read back after compatible
	 * changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "用户id(smdm_user.id)")
	private Integer userId;
	@ApiModelProperty(value = "用户名")
	private String userName;
	@ApiModelProperty(value = "真实姓名")
	private String name;
	@ApiModelProperty(value = "邮箱地址")
	private String email;
	@ApiModelProperty(value = "手机")
	private String mobile;
	@ApiModelProperty(value = "用户拥有的权限")
	private List<SmdmAuth> auths;
}
