/*
 * Plain data holder for one pre-registration record, with identity, contact, source and timing
 * fields. Lombok's @Data generates the accessors, equals, hashCode and toString, and @ApiModel
 * exposes the fields in the Swagger model description.
 */
package com.melritra.hiveboot.bean.audience;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

/**
 * Extends no class, so the generated equals and hashCode compare only the fields declared here.
 * All of them are wrapper or reference types and may be null.
 */
@ApiModel
@Data
public class SmdmPreRegisterRecord {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("")
    private Integer agentRegisterId;
    @ApiModelProperty("人员id")
    private Integer baseinfoId;
    @ApiModelProperty("")
    private String cardNo;
    @ApiModelProperty("创建时间")
    private Date createTime;
    @ApiModelProperty("")
    private String exhibitorInviteNo;
    @ApiModelProperty("")
    private String identityCard;
    @ApiModelProperty("")
    private Integer inviteUserId;
    @ApiModelProperty("最后更新时间")
    private Date lastUpdateTime;
    @ApiModelProperty("手机")
    private String mobile;
    @ApiModelProperty("届数")
    private Integer number;
    @ApiModelProperty("")
    private String orderSn;
    @ApiModelProperty("")
    private String preRegistSource;
    @ApiModelProperty("")
    private String preRegistSourceKey;
    @ApiModelProperty("")
    private String preRegistSourceUrl;
    @ApiModelProperty("预登记时间")
    private Date preRegistTime;
    @ApiModelProperty("")
    private String question;
    @ApiModelProperty("")
    private String smsStatus;
    @ApiModelProperty("")
    private String source;
    @ApiModelProperty("")
    private Integer webUserId;
}
