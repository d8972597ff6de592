/*
 * Camel-case customer summary documented for Swagger, unlike the snake_case upstream types.
 * followUserIds gathers the userids of the members who follow the contact.
 */
package com.melritra.hiveboot.dto.companywechat.customer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.util.List;
import lombok.Data;

@ApiModel
@Data
public class WeCustomerDTO implements Serializable {
    @ApiModelProperty("客户id")
    private String externalUserid;
    @ApiModelProperty("客户名称")
    private String name;
    @ApiModelProperty("头像")
    private String avatar;
    @ApiModelProperty("unionid")
    private String unionid;
    @ApiModelProperty("所在企业")
    private String corpName;
    @ApiModelProperty("跟进成员userid")
    private List<String> followUserIds;
}
