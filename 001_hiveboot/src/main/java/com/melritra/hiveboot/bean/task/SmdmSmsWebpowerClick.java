/*
 * Lombok @Data bean holding one click record: browser and version, IP, click date, link, short
 * URL, system, signature, mobile, a message id and a next id, plus creation and update times.
 * Unlike the other beans here it does not extend BaseBean, so equals and hashCode cover only these
 * fields.
 */
package com.melritra.hiveboot.bean.task;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

@ApiModel
@Data
public class SmdmSmsWebpowerClick {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("")
    private String browser;
    @ApiModelProperty("")
    private String browserVersion;
    @ApiModelProperty("")
    private Date clickDate;
    @ApiModelProperty("创建时间")
    private Date createTime;
    @ApiModelProperty("")
    private String ip;
    @ApiModelProperty("最后更新时间")
    private Date lastUpdateTime;
    @ApiModelProperty("")
    private String link;
    @ApiModelProperty("梦网返回短信Id")
    private String messageId;
    @ApiModelProperty("手机")
    private String mobile;
    @ApiModelProperty("")
    private String nextId;
    @ApiModelProperty("")
    private String shortUrl;
    @ApiModelProperty("")
    private String signature;
    @ApiModelProperty("")
    private String system;
}
