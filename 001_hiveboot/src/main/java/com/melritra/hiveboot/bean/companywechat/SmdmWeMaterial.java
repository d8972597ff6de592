/*
 * Material record holding text content, a media URL, a mediaType code and audit fields; Lombok
 * generates the accessors, equals and hashCode, a builder and both constructors.
 */
package com.melritra.hiveboot.bean.companywechat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SmdmWeMaterial {

    @ApiModelProperty("主键id")
    private Long id;
    @ApiModelProperty("文本内容")
    private String content;
    @ApiModelProperty("0 未删除 1 已删除")
    private Integer delFlag;
    /**
     * Holds several ids at once for a delete request rather than one record's key.
     */
    @ApiModelProperty("删除时传的id")
    private List<Long> ids;
    @ApiModelProperty("素材url")
    private String materialUrl;
    @ApiModelProperty("素材类型，0：图片，1：语音，2：视频，3：文件，4：文本")
    private Integer mediaType;
    @ApiModelProperty("标题")
    private String title;
    @ApiModelProperty("")
    private String updateBy;
    @ApiModelProperty("")
    private Date updateTime;
}
