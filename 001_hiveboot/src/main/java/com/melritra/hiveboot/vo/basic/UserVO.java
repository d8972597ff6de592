/*
 * Shapes a user account for API responses: login name, contact details, role and department each
 * as an id plus a display name, network login flags, audit fields, and group and customer figures,
 * all filled from an SmdmUser record in conversion.
 */
package com.melritra.hiveboot.vo.basic;

import com.melritra.common.utils.BeanHelper;
import com.melritra.common.vo.BaseVO;
import com.melritra.hiveboot.bean.basic.SmdmUser;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

/**
 * 用户展示对象
 */
@ApiModel
@Data
public class UserVO extends BaseVO {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("用户名")
    private String username;
    /**
     * enable is an Integer code rather than a Boolean, with 1 meaning enabled and -1 disabled.
     */
    @ApiModelProperty("是否启用(1:启用;-1:禁用)")
    private Integer enable;
    @ApiModelProperty("真实姓名")
    private String name;
    @ApiModelProperty("邮箱地址")
    private String email;
    @ApiModelProperty("微信号")
    private String weixinNo;
    @ApiModelProperty("手机")
    private String mobile;
    @ApiModelProperty("座机")
    private String phone;
    @ApiModelProperty("头像")
    private String head;
    @ApiModelProperty("")
    private Date birthday;
    /**
     * roleId and roleName mirror smdm_role.id and smdm_role.name, but they are set independently,
     * so changing one means changing the other too.
     */
    @ApiModelProperty("角色id(smdm_role.id)")
    private Integer roleId;
    @ApiModelProperty("角色名称(smdm_role.name)")
    private String roleName;
    @ApiModelProperty("部门id(smdm_department.id)")
    private Integer departmentId;
    @ApiModelProperty("部门名称(smdm_department.name)")
    private String departmentName;
    @ApiModelProperty("qq")
    private String qq;
    /**
     * Both network flags are Boolean even though they are described as 0/1, and Lombok names the
     * wrapper getters getOuterNet and getErpOuterNet, not isOuterNet.
     */
    @ApiModelProperty("允许外网登录(0:false,1:true)")
    private Boolean outerNet;
    @ApiModelProperty("允许外网登录(0:false,1:true)")
    private Boolean erpOuterNet;
    /**
     * createById holds the creator's numeric id, while createBy holds the creator as text.
     */
    @ApiModelProperty("创建人id")
    private Integer createById;
    @ApiModelProperty("创建人")
    private String createBy;
    @ApiModelProperty("创建时间")
    private Date createTime;
    @ApiModelProperty("最后更新人")
    private String lastUpdateBy;
    @ApiModelProperty("最后更新时间")
    private Date lastUpdateTime;
    @ApiModelProperty("备注")
    private String remark;
    @ApiModelProperty("企业微信用户名")
    private String weixinName;
    @ApiModelProperty("")
    private Integer groupId;
    @ApiModelProperty("")
    private Integer customerNum;

    /**
     * Copies the same-named properties of the SmdmUser record; the password is not carried.
     */
    public void conversion(SmdmUser info) {
        if (info != null) {
            BeanHelper.copyProperties(info, this);
        }
    }
}
