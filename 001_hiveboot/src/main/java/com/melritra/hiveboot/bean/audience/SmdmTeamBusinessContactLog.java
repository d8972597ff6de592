package com.melritra.hiveboot.bean.audience;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

/**
 * 团体企业联系记录表(SmdmTeamBusinessContactLog)表实体类
 *
 */
@Data
@Builder
@ApiModel
@NoArgsConstructor
@AllArgsConstructor
public class SmdmTeamBusinessContactLog extends BaseBean {
    //主键
    @ApiModelProperty(value = "主键")
    private Integer id;

    //团体企业id
    @ApiModelProperty(value = "团体企业id")
    private Integer teamBusinessId;

    //联系方式（1：打电话，2：发邮件，3：发短信）
    @ApiModelProperty(value = "联系方式（1：打电话，2：发邮件，3：发短信）")
    private Integer mode;

    //联络结果 110已联络,120待联络,130失败,140不联络,210邮件发送成功,220邮件发送弹回,230邮件发送失败,310短信发送成功,320短信发送失败
    @ApiModelProperty(value = "联络结果(110:已联络,120:待联络,130:失败,140:不联络,210:邮件发送成功,220:邮件发送弹回,230:邮件发送失败,310:短信发送成功,320:短信发送失败)")
    private Integer contactResult;

    //联络详细状态 111:意向强烈,112:意向一般,113:无意向,121:需跟进,122:人不在,123:未接通,124:重新联络,131:无此人,132:无响应,133:号码无效,134:无人接听,135:不在服务区、暂时无法接通,136:关机,137:占线,138:忙音,141:同人,142:非目标行业、区域,143:其他,211:邮件已打开,212:邮件未打开
    @ApiModelProperty(value = "联络详细状态(111:意向强烈,112:意向一般,113:无意向,121:需跟进,122:人不在,123:未接通,124:重新联络,131:无此人,132:无响应,133:号码无效,134:无人接听,135:不在服务区,暂时无法接通,136:关机,137:占线,138:忙音,141:同人,142:非目标行业,区域,143:其他,211:邮件已打开,212:邮件未打开)")
    private Integer contactDetail;

    //联络备注
    @ApiModelProperty(value = "联络备注")
    private String contactRemark;

    //通话录音地址
    @ApiModelProperty(value = "通话录音地址")
    private String recordUrl;

    //附件
    @ApiModelProperty(value = "附件")
    private String attachmentUrl;

    //通话时长
    @ApiModelProperty(value = "通话时长")
    private Integer callDuration;

    //模板id(短信、邮件）
    @ApiModelProperty(value = "模板id(短信、邮件）")
    private Integer templateId;

    //联络人id
    @ApiModelProperty(value = "联络人id")
    private Integer contactUserId;

    //联络人
    @ApiModelProperty(value = "联络人")
    private String contactUserName;

    //被联络人
    @ApiModelProperty(value = "被联络人")
    private String beContactUserName;

    //被联络人联络方式
    @ApiModelProperty(value = "被联络人联络方式")
    private String beContactMode;

    //联络时间
    @ApiModelProperty(value = "联络时间")
    private Date contactTime;

    //下次联络时间
    @ApiModelProperty(value = "下次联络时间")
    private Date nextContactTime;

    //创建人
    @ApiModelProperty(value = "创建人")
    private String createBy;

    //创建时间
    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    //最后更新人
    @ApiModelProperty(value = "最后更新人")
    private String lastUpdateBy;

    //最后更新时间
    @ApiModelProperty(value = "最后更新时间")
    private Date lastUpdateTime;

    //备注
    @ApiModelProperty(value = "备注")
    private String remark;

}
