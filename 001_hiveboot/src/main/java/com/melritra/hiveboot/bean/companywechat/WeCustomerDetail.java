/*
 * Holds one customer's details for API responses. Swagger annotations label each field, and Lombok
 * generates the accessors, equals, hashCode, toString, a builder and both constructors.
 */
package com.melritra.hiveboot.bean.companywechat;

import com.melritra.common.bean.BaseBean;
import com.melritra.hiveboot.vo.companywechat.WeTagVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@ApiModel
public @Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
class WeCustomerDetail extends BaseBean implements Serializable {
    @ApiModelProperty("客户id")
    private String externalUserid;
    @ApiModelProperty("客户名称")
    private String name;
    @ApiModelProperty("公司全名")
    private String corpName;
    @ApiModelProperty("部门")
    private String departmentName;
    @ApiModelProperty("职位")
    private String positionName;
    @ApiModelProperty("跟进人weixinNo")
    private String followUserWeixinNos;
    @ApiModelProperty("跟进人")
    private String followUser;
    @ApiModelProperty("添加时间")
    private Date addTime;
    @ApiModelProperty("来源key")
    private String sourceKey;
    @ApiModelProperty("来源名称")
    private String sourceName;
    @ApiModelProperty("标签")
    private List<WeTagVO> tags;
    /**
     * These are two separate tag lists with different element types, though both carry the same
     * Swagger label.
     */
    @ApiModelProperty("标签")
    private List<SmdmWeCustomerTag> tradeTags;
    @ApiModelProperty("所在群聊")
    List<String> groupChatNames;
}
