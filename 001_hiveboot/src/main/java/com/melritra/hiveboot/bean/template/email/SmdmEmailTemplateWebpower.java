/*
 * Pairs a templateId and type with a webpowerMailingId and webpowerMailingName; Lombok @Data
 * generates the accessors, equals, hashCode and toString.
 */
package com.melritra.hiveboot.bean.template.email;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@ApiModel
@Data
public class SmdmEmailTemplateWebpower {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("模板id(短信、邮件）")
    private Integer templateId;
    @ApiModelProperty("1：参观团 2：商协会")
    private Integer type;
    @ApiModelProperty("")
    private Integer webpowerMailingId;
    @ApiModelProperty("")
    private String webpowerMailingName;
}
