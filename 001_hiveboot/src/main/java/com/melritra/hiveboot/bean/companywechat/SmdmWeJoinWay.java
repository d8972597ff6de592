/*
 * A serializable data bean holding one join-group configuration: its source, scene, target chat
 * ids, auto-room settings, the returned config id and QR code, and audit fields. Lombok generates
 * the accessors, builder and both constructors, so instances can be built field by field or all at
 * once. With callSuper false, equals and hashCode compare only the fields declared here and ignore
 * anything inherited from BaseBean.
 */
package com.melritra.hiveboot.bean.companywechat;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.util.Date;

/**
 * <p>
 * 进群方式配置
 * </p>
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ApiModel
public class SmdmWeJoinWay extends BaseBean {

    /**
     * Fixed so that a serialized instance stays readable as long as the class shape is unchanged.
     */
    private static final long serialVersionUID = 4794877263321907158L;

    @ApiModelProperty(value = "主键")
    private Integer id;

    @ApiModelProperty(value = "来源id，smdm_we_source.id")
    private Integer sourceId;

    @ApiModelProperty(value = "进群方式名称")
    private String name;

    @ApiModelProperty(value = "场景，1 - 群的小程序插件，2 - 群的二维码插件，默认为 2")
    private Integer scene;

    /**
     * Kept as an array, so Lombok's equals and hashCode compare its elements rather than its
     * reference.
     */
    @ApiModelProperty(value = "使用该配置的客户群ID列表，支持5个。")
    private String[] chatIdList;

    @ApiModelProperty(value = "当群满了后，是否自动新建群。0-否；1-是。 默认为1")
    private Integer autoCreateRoom;

    @ApiModelProperty(value = "自动建群的群名前缀，当auto_create_room为1时有效。最长40个utf8字符")
    private String roomBaseName;

    @ApiModelProperty(value = "自动建群的群起始序号，当auto_create_room为1时有效")
    private Integer roomBaseId;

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


    @ApiModelProperty(value = "查询字段-来源名称")
    private String sourceName;

}
