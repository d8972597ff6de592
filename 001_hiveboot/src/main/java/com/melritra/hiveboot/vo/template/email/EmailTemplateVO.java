/*
 * Carries one email template to the API: subject, sender name and body. Lombok @Data makes the
 * accessors, and equality skips BaseVO's fields.
 */
package com.melritra.hiveboot.vo.template.email;

import com.melritra.common.vo.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 邮件模板展示对象
 */
@ApiModel
@Data
@EqualsAndHashCode(callSuper = false)
public class EmailTemplateVO extends BaseVO {

    @ApiModelProperty("主键id")
    private Integer id;

    @ApiModelProperty("模板名称")
    private String name;

    @ApiModelProperty("邮件主题")
    private String subject;

    @ApiModelProperty("发件人名称")
    private String fromName;

    /**
     * The body is held in content and the address in fileUrl as separate fields, so a reader
     * chooses between them by this code rather than by which field is non-null.
     */
    @ApiModelProperty("内容类型：1纯文本 2文件URL")
    private Integer type;

    @ApiModelProperty("邮件内容")
    private String content;

    @ApiModelProperty("文件URL")
    private String fileUrl;

    @ApiModelProperty("邮件类型：1营销 2通知")
    private Integer marketing;

    @ApiModelProperty("发件id")
    private Integer sendId;

    @ApiModelProperty("创建人")
    private String createBy;

    @ApiModelProperty("创建时间")
    private Date createTime;
}
