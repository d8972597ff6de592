/*
 * Holds the request parameters for welcome-message templates in one serializable object. Lombok
 * generates accessors, equality, toString, a builder and both constructors. The same object
 * carries template fields alongside search, paging and bulk-delete inputs.
 */
package com.melritra.hiveboot.param.companywechat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

@ApiModel
@Getter
@Setter
@ToString
@EqualsAndHashCode
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class WeMsgTlpParam implements Serializable {
    /**
     * Single template id, separate from ids, which holds the list used for deletion.
     */
    private Integer id;

    /**
     * Boxed Integer, so it stays null when unset; the annotation lists codes 1 to 4.
     */
    @ApiModelProperty(value = "欢迎语模板类型:1:员工欢迎语;2:部门员工欢迎语;3:客户群欢迎语，4：客户欢迎语")
    private Integer welcomeMsgTplType;

    @ApiModelProperty(value = "使用该欢迎语的员工的 weixin_no")
    private List<String> weixinNos;

    @ApiModelProperty(value = "文本内容")
    private String content;

    @ApiModelProperty(value = "附件类型，0：图片，1：视频，2：文件，3：链接，4：小程序")
    private Integer attachType;

    @ApiModelProperty(value = "附件的路径")
    private String attachUrl;

    @ApiModelProperty(value = "标题")
    private String title;

    @ApiModelProperty(value = "摘要")
    private String desc;

    @ApiModelProperty(value = "小程序id")
    private String appid;

    @ApiModelProperty(value = "要跳转的链接地址或小程序地址")
    private String toUrl;

    /**
     * A 0 or 1 flag that is null, not 0, when omitted.
     */
    @ApiModelProperty(value = "是否生成互动雷达链接, 0：否，1：是")
    private Integer generateRadarLink;

    @ApiModelProperty(value = "查询时传的关键字")
    private String searchKey;

    /**
     * pageNum and pageSize are null unless set, since neither the builder nor the no-arg
     * constructor supplies defaults.
     */
    @ApiModelProperty(value = "页码")
    private Integer pageNum;

    @ApiModelProperty(value = "每页大小")
    private Integer pageSize;

    @ApiModelProperty(value = "删除时传的id")
    private List<Integer> ids;
}
