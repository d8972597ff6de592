/*
 * Holds one record that ties an external customer to a tag set by an employee, along with the
 * customer-relation row it belongs to and the client the tag came from. Lombok generates the
 * accessors, the builder and both constructors.
 */
package com.melritra.hiveboot.bean.companywechat;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ApiModel
public class SmdmWeFlowerCustomerTagRel extends BaseBean {

    @ApiModelProperty("")
    private Long id;

    /**
     * 客户id
     **/
    @ApiModelProperty("客户id")
    private String externalUserid;

    /**
     * 添加客户的企业微信用户
     **/
    @ApiModelProperty("添加客户的企业微信用户")
    private Long flowerCustomerRelId;

    /**
     * 标签id
     **/
    @ApiModelProperty("标签id")
    private String tagId;

    /**
     * 员工id
     **/
    @ApiModelProperty("员工id")
    private String userId;

    /**
     * 0:移动端打的标签;1:pc端打的标签
     **/
    @ApiModelProperty("0:移动端打的标签;1:pc端打的标签")
    private Integer relTagType;

    @ApiModelProperty("")
    private Date createTime;
}
