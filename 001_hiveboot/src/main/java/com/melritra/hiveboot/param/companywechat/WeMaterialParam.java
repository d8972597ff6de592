/*
 * Holds the values of a material request: a media type code, a search keyword with page number and
 * size, and a title, text content and URL. Lombok generates its accessors, builder and both
 * constructors.
 */
package com.melritra.hiveboot.param.companywechat;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class WeMaterialParam implements Serializable {
    @ApiModelProperty("素材类型，0：图片，1：语音，2：视频，3：文件，4：文本")
    private Integer mediaType;

    @ApiModelProperty("搜索关键字")
    private String search;

    /**
     * Paging values are boxed Integers, so an unset page number or size stays null rather than
     * zero.
     */
    @ApiModelProperty("页码")
    private Integer pageNum;

    @ApiModelProperty("每页大小")
    private Integer pageSize;

    @ApiModelProperty("标题")
    private String title;

    @ApiModelProperty("文本内容")
    private String content;

    @ApiModelProperty("素材url")
    private String materialUrl;
}
