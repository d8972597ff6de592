/*
 * Request body for reassigning customers from one follower to another, selected by explicit
 * external user IDs or by filters on name, company, tags and add time. Lombok @Data generates the
 * accessors, equals, hashCode and toString, so every field is plain mutable state with no checks.
 */
package com.melritra.hiveboot.param.companywechat;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * @description AllotCustomerParam
 * 分配客户参数
 */
@ApiModel
@Data
public class AllotCustomerParam implements Serializable {

    @ApiModelProperty(name = "原跟进人 weixinNo")
    private String sourceUser;

    @ApiModelProperty("接替跟进人 weixinNo")
    private String targetUser;

    /**
     * Going by its description, an empty list hands all of the source user's customers to the
     * target user.
     */
    @ApiModelProperty("外部联系人 externaluserId，" +
            "传空则分配所有原跟进人的客户给接替跟进人，可以通过企业客户下的 “条件分页查询企业微信客户列表” 接口查询")
    private List<String> externalUserIds;

    @ApiModelProperty("客户姓名")
    private String name;

    @ApiModelProperty("公司名")
    private String corpName;

    @ApiModelProperty("标签")
    private List<String> tagIds;

    /**
     * Without a timezone attribute, Jackson reads and writes this pattern in its default zone,
     * UTC, not the server's zone.
     */
    @ApiModelProperty("添加时间范围")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date startTime;

    @ApiModelProperty("添加时间范围")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endTime;
}
