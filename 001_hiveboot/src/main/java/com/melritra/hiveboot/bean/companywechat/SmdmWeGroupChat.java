/*
 * Plain record of one group chat. Lombok generates its accessors, equality, toString, builder and
 * constructors, and the Swagger annotations label each field for API documentation.
 */
package com.melritra.hiveboot.bean.companywechat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SmdmWeGroupChat {

    @ApiModelProperty("主键id")
    private String id;
    @ApiModelProperty("群聊id")
    private String chatId;
    @ApiModelProperty("创建时间")
    private Date createTime;
    @ApiModelProperty("真实姓名")
    private String name;
    @ApiModelProperty("")
    private String notice;
    @ApiModelProperty("")
    private String owner;
}
