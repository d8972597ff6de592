/*
 * Carries one inbound SMS record and its pre-registration outcome, on top of whatever BaseVO adds;
 * Lombok generates the accessors, the builder and both constructors.
 */
package com.melritra.hiveboot.vo.contact;

import com.melritra.common.vo.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 短信上行
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ApiModel
public class SmdmSmsMoVO extends BaseVO {

    @ApiModelProperty(value = "id")
    private Integer id;

    @ApiModelProperty(value = "手机号")
    private String mobile;

    @ApiModelProperty(value = "短信内容")
    private String content;

    @ApiModelProperty(value = "上行返回的时间")
    private String rtime;

    @ApiModelProperty(value = "预登记结果")
    private String preRegistResult;

    @ApiModelProperty(value = "预登记时间")
    private String preRegistTime;

    /**
     * Like rtime and preRegistTime, this is kept as a string and never parsed here, so its format
     * is whatever the producer supplies.
     */
    @ApiModelProperty(value = "")
    private String createTime;

}
