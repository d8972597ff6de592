/*
 * Holds one contact attempt with a group business, covering channel, outcome, participants and
 * timing. Lombok generates accessors, equals, hashCode, toString, a builder and both constructors,
 * and the Swagger annotations describe each field in API docs.
 */
package com.melritra.hiveboot.bean.task;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Every field is a wrapper or reference type, so a builder that omits a field leaves it null
 * rather than zero.
 */
@ApiModel
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class BusContactLog extends BaseBean {

    @ApiModelProperty("主键")
    private Integer id;

    @ApiModelProperty("团体企业id")
    private Integer busId;

    @ApiModelProperty("联系方式（1：打电话，2：发邮件，3：发短信）")
    private Integer mode;

    /**
     * The hundreds digit of a result code matches the mode, so 210 to 230 pair with mode 2 (email)
     * and 310 to 320 with mode 3 (SMS).
     */
    @ApiModelProperty("联络结果(110:已联络,120:待联络,130:失败,140:不联络,210:邮件发送成功,220:邮件发送弹回,230:邮件发送失败,310:短信发送成功,320:短信发送失败)")
    private Integer contactResult;

    /**
     * A detail code refines the result whose first two digits it shares, for example 123 under 120
     * and 211 under 210.
     */
    @ApiModelProperty("联络详细状态(111:意向强烈,112:意向一般,113:无意向,121:需跟进,122:人不在,123:未接通,124:重新联络,131:无此人,132:无响应,133:号码无效,134:无人接听,135:不在服务区,暂时无法接通,136:关机,137:占线,138:忙音,141:同人,142:非目标行业,区域,143:其他,211:邮件已打开,212:邮件未打开)")
    private Integer contactDetail;

    @ApiModelProperty("联络备注")
    private String contactRemark;

    @ApiModelProperty("通话录音地址")
    private String recordUrl;

    @ApiModelProperty("附件")
    private String attachmentUrl;

    @ApiModelProperty("通话时长")
    private Integer callDuration;

    @ApiModelProperty("模板id(短信、邮件）")
    private Integer templateId;

    @ApiModelProperty("联络人id")
    private Integer contactUserId;

    @ApiModelProperty("联络人")
    private String contactUserName;

    @ApiModelProperty("被联络人")
    private String beContactUserName;

    @ApiModelProperty("被联络人联络方式")
    private String beContactMode;

    @ApiModelProperty("联络时间")
    private java.util.Date contactTime;

    @ApiModelProperty("下次联络时间")
    private java.util.Date nextContactTime;

    @ApiModelProperty(value = "创建人")
    private String createBy;

    @ApiModelProperty(value = "创建时间")
    private java.util.Date createTime;

    @ApiModelProperty(value = "最后更新人")
    private String lastUpdateBy;

    @ApiModelProperty(value = "最后更新时间")
    private java.util.Date lastUpdateTime;

    @ApiModelProperty(value = "备注")
    private String remark;

}
