/*
 * Data bean with an id, text content and a name; Lombok @Data adds accessors, and equals/hashCode
 * include BaseBean because callSuper is true.
 */
package com.melritra.hiveboot.bean.template.sms;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmSmsTemplate extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("文本内容")
    private String content;
    @ApiModelProperty("真实姓名")
    private String name;
}
