/*
 * Plain data record for a person's contact and organisation details. Lombok @Data generates its
 * accessors, equals, hashCode and toString, and @EqualsAndHashCode(callSuper = true) folds
 * BaseBean's fields into equality as well. The Swagger annotations only document the fields for
 * API descriptions.
 */
package com.melritra.hiveboot.bean.staffpool;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmPreStaffBaseInfo extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("详细地址")
    private String address;
    @ApiModelProperty("")
    private String associationIds;
    @ApiModelProperty("公司名")
    private String businessName;
    @ApiModelProperty("部门id(smdm_department.id)")
    private Integer departmentId;
    @ApiModelProperty("部门")
    private String departmentName;
    @ApiModelProperty("邮箱地址")
    private String email;
    @ApiModelProperty("公司传真")
    private String fax;
    @ApiModelProperty("")
    private String industryIds;
    @ApiModelProperty("手机")
    private String mobile;
    @ApiModelProperty("真实姓名")
    private String name;
    @ApiModelProperty("职位")
    private String positionName;
    @ApiModelProperty("客户QQ")
    private String qq;
    /**
     * Per their descriptions, sourceId and departmentId hold ids of rows in other tables, and the
     * matching names are kept alongside in sourceName and departmentName.
     */
    @ApiModelProperty("来源id，smdm_we_source.id")
    private Integer sourceId;
    @ApiModelProperty("来源名称")
    private String sourceName;
    @ApiModelProperty("")
    private Integer statuts;
    @ApiModelProperty("")
    private String telphone;
    @ApiModelProperty("")
    private String topicIds;
    @ApiModelProperty("")
    private String tradeIds;
    @ApiModelProperty("")
    private String weixin;
}
