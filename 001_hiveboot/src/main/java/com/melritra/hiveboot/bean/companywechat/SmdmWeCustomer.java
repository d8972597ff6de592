/*
 * Plain data holder for one enterprise WeChat customer; Lombok's @Data supplies getters, setters,
 * equals, hashCode and toString from the fields, and Swagger reads the annotations to describe the
 * model.
 */
package com.melritra.hiveboot.bean.companywechat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

/**
 * 企业微信客户；字段与企业微信客户详情 external_contact 对应（fastjson 按下划线名匹配）
 */
@ApiModel
@Data
public class SmdmWeCustomer {

    @ApiModelProperty("客户id（主键）")
    private String externalUserid;
    @ApiModelProperty("客户名称")
    private String name;
    @ApiModelProperty("头像")
    private String avatar;
    /**
     * type, gender and delFlag are Integer codes rather than int, so each stays null until it is
     * set.
     */
    @ApiModelProperty("类型 1：微信用户 2：企业微信用户")
    private Integer type;
    @ApiModelProperty("性别 0-未知 1-男性 2-女性")
    private Integer gender;
    @ApiModelProperty("unionid")
    private String unionid;
    @ApiModelProperty("职位")
    private String position;
    @ApiModelProperty("所在企业的简称")
    private String corpName;
    @ApiModelProperty("所在企业的主体名称")
    private String corpFullName;
    @ApiModelProperty("删除标记 0：正常 1：已删除")
    private Integer delFlag;
    @ApiModelProperty("创建时间")
    private Date createTime;
    @ApiModelProperty("更新时间")
    private Date updateTime;
}
