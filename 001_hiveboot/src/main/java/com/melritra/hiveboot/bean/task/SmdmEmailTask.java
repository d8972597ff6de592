/*
 * Data bean for one email sending task: recipient address and name, template and user references,
 * scheduling and status codes, and the webpower mailing id that SmdmEmailTaskExample can filter
 * on. Lombok generates the accessors, and equality also covers BaseBean's fields.
 */
package com.melritra.hiveboot.bean.task;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmEmailTask extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("邮箱地址")
    private String email;
    @ApiModelProperty("收藏夹id集合")
    private String favoriteIds;
    @ApiModelProperty("真实姓名")
    private String name;
    @ApiModelProperty("发送状态")
    private Integer sendStatus;
    /**
     * SmdmEmailTaskExample's andSendTimeBetween selects tasks by this time and requires both
     * bounds.
     */
    @ApiModelProperty("发送时间，不传则即时发送")
    private Date sendTime;
    @ApiModelProperty("状态")
    private Integer status;
    @ApiModelProperty("")
    private Integer taskAssociatedType;
    @ApiModelProperty("")
    private Integer taskStatus;
    @ApiModelProperty("模板id(短信、邮件）")
    private Integer templateId;
    @ApiModelProperty("员工id")
    private Integer userId;
    @ApiModelProperty("")
    private Integer webpowerMailingId;
}
