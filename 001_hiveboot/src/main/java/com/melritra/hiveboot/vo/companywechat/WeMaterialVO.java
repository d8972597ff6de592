/*
 * Holds one material item for API responses: a Long id, title, content, URL, media type code, and
 * the last editor with the time of the edit.
 */
package com.melritra.hiveboot.vo.companywechat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@ApiModel
@Data
public class WeMaterialVO implements Serializable {
    @ApiModelProperty("素材id")
    private Long id;
    @ApiModelProperty("标题")
    private String title;
    @ApiModelProperty("内容")
    private String content;
    @ApiModelProperty("素材地址")
    private String materialUrl;
    /**
     * mediaType is a numeric code, not a name.
     */
    @ApiModelProperty("素材类型")
    private Integer mediaType;
    @ApiModelProperty("更新人")
    private String updateBy;
    @ApiModelProperty("更新时间")
    private Date updateTime;
}
