/*
 * Holds one contact-way record: the source it belongs to by id, its name, scene and user ids, the
 * config id and QR code link, and audit fields. Lombok generates the accessors, equals, hashCode,
 * toString, a builder and both constructors. Swagger annotations describe each field for API docs.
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

@ApiModel
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SmdmWeContactWay extends BaseBean {
    /**
     * Declared explicitly so the serialized form's version id is fixed rather than computed from
     * the class shape.
     */
    private static final long serialVersionUID = 5412833584676534097L;

    @ApiModelProperty(value = "主键")
    private Integer id;

    @ApiModelProperty(value = "来源id，smdm_we_source.id")
    private Integer sourceId;

    @ApiModelProperty(value = "联系方式名称")
    private String name;

    @ApiModelProperty(value = "场景，1-在小程序中联系，2-通过二维码联系，默认为 2")
    private Integer scene;

    @ApiModelProperty(value = "使用该联系方式的用户userID列表，在type为1时为必填，且只能有一个")
    private String[] user;

    @ApiModelProperty(value = "新增联系方式的配置id")
    private String configId;

    @ApiModelProperty(value = "联系我二维码链接，仅在scene为2时返回")
    private String qrCode;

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

    /**
     * Like sourcekey below, this is labelled a query field, carrying details of the linked source
     * alongside the record rather than data of its own.
     */
    @ApiModelProperty(value = "查询字段-企业微信来源名称")
    private String sourceName;

    @ApiModelProperty(value = "查询字段-企业微信来源key")
    private String sourcekey;
}
