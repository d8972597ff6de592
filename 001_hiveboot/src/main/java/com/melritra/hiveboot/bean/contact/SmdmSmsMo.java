/*
 * Data record for a message entry: text content, a mobile number, two timestamps, a
 * pre-registration result and a few string codes, plus the fields inherited from BaseBean.
 */
package com.melritra.hiveboot.bean.contact;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Lombok generates accessors, equals, hashCode and toString. Equality also compares BaseBean's
 * fields, and the builder sets only fields declared here, not inherited ones.
 */
@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SmdmSmsMo extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("文本内容")
    private String content;
    @ApiModelProperty("")
    private String exno;
    @ApiModelProperty("手机")
    private String mobile;
    @ApiModelProperty("")
    private String msgid;
    @ApiModelProperty("预登记结果")
    private Integer preRegistResult;
    @ApiModelProperty("预登记时间")
    private Date preRegistTime;
    @ApiModelProperty("上行返回的时间")
    private Date rtime;
    @ApiModelProperty("")
    private String spno;
    @ApiModelProperty("创建时间")
    private Date createTime;
}
