/*
 * Holds an email template: content, subject, sender name, file URL, a marketing flag, a send id
 * and a type, which the annotation documents as 1 or 2. Lombok writes the accessors and toString,
 * and callSuper = true adds BaseBean to equals and hashCode.
 */
package com.melritra.hiveboot.bean.template.email;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmEmailTemplate extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("文本内容")
    private String content;
    @ApiModelProperty("")
    private String fileUrl;
    @ApiModelProperty("")
    private String fromName;
    @ApiModelProperty("")
    private Integer marketing;
    @ApiModelProperty("真实姓名")
    private String name;
    @ApiModelProperty("")
    private Integer sendId;
    @ApiModelProperty("")
    private String subject;
    @ApiModelProperty("1：参观团 2：商协会")
    private Integer type;
}
