/*
 * Represents a user record and its profile, role, department and audit fields, with Lombok
 * generating accessors, equality, a builder and constructors. Its conversion method copies the
 * identity fields into a UserSession.
 */
package com.melritra.hiveboot.bean.basic;

import com.melritra.common.bean.BaseBean;
import com.melritra.hiveboot.common.UserSession;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.util.Date;

/**
 * Equality and hash code cover only the fields declared here, not those inherited from BaseBean,
 * because callSuper is false.
 */
@Builder
@Data
@EqualsAndHashCode(callSuper = false)
@AllArgsConstructor
@NoArgsConstructor
@ApiModel
public class SmdmUser extends BaseBean {

	/**
	 * 	user_session赋值
	 */
	public UserSession conversion() {

		// A new session is built on each call, so later changes to this user do not reach an
		// earlier session.
		UserSession userSession = new UserSession();
		// Only id, email, name, mobile and username are copied; password, role, department and the
		// other fields stay out of the session.
		userSession.setUserId(this.getId());
		userSession.setEmail(this.getEmail());
		userSession.setName(this.getName());
		userSession.setMobile(this.getMobile());
		// The login name goes to userName, while the real name went to name above.
		userSession.setUserName(this.getUsername());

		return  userSession;
	}

	@ApiModelProperty(value = "主键id")
	private Integer id;
	@ApiModelProperty(value = "用户名")
	private String username;
	@ApiModelProperty(value = "密码")
	private String password;
	/**
	 * Per its description, disabled is -1 rather than 0.
	 */
	@ApiModelProperty(value = "是否启用(1:启用;-1:禁用)")
	private Integer enable;
	@ApiModelProperty(value = "真实姓名")
	private String name;
	@ApiModelProperty(value = "邮箱地址")
	private String email;
	@ApiModelProperty(value = "微信号")
	private String weixinNo;
	@ApiModelProperty(value = "手机")
	private String mobile;
	@ApiModelProperty(value = "座机")
	private String phone;
	@ApiModelProperty(value = "头像")
	private String head;
	@ApiModelProperty(value = "")
	private Date birthday;
	@ApiModelProperty(value = "角色id(smdm_role.id)")
	private Integer roleId;
	@ApiModelProperty(value = "角色名称(smdm_role.name)")
	private String roleName;
	@ApiModelProperty(value = "部门id(smdm_department.id)")
	private Integer departmentId;
	@ApiModelProperty(value = "部门名称(smdm_department.name)")
	private String departmentName;
	@ApiModelProperty(value = "qq")
	private String qq;
	/**
	 * Boolean wrapper, so null is possible besides true and false.
	 */
	@ApiModelProperty(value = "允许外网登录(0:false,1:true)")
	private Boolean outerNet;
	@ApiModelProperty(value = "允许外网登录(0:false,1:true)")
	private Boolean erpOuterNet;
	@ApiModelProperty(value = "创建人id")
	private Integer createById;
	@ApiModelProperty(value = "创建人")
	private String createBy;
	@ApiModelProperty(value = "创建时间")
	private Date createTime;
	@ApiModelProperty(value = "最后更新人")
	private String lastUpdateBy;
	@ApiModelProperty(value = "最后更新时间")
	private Date lastUpdateTime;
	@ApiModelProperty(value = "备注")
	private String remark;
	@ApiModelProperty(value = "企业微信用户名")
	private String weixinName;
	private Integer groupId;

	private Integer customerNum;
}
