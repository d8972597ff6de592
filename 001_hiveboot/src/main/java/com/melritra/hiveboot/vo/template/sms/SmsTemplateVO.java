/*
 * Carries one SMS template to the API: its name, the message text, and who created it and when.
 * Lombok @Data makes the accessors, and equality skips BaseVO's fields.
 */
package com.melritra.hiveboot.vo.template.sms;

import com.melritra.common.vo.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 短信模板展示对象
 */
@ApiModel
@Data
@EqualsAndHashCode(callSuper = false)
public class SmsTemplateVO extends BaseVO {

    @ApiModelProperty("主键id")
    private Integer id;

    @ApiModelProperty("模板名称")
    private String name;

    @ApiModelProperty("短信内容")
    private String content;

    @ApiModelProperty("创建人")
    private String createBy;

    @ApiModelProperty("创建时间")
    private Date createTime;
}
