package com.melritra.hiveboot.bean.audience;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.util.Date;

/**
 *<p>
 * 参观团信息推送日志
 *</p>
 *
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
@EqualsAndHashCode(callSuper = true)
@ApiModel
public class TeamPushLog extends BaseBean{

    //id
    @ApiModelProperty(value = "")
    private Integer id;

    //参观团id
    @ApiModelProperty(value = "参观团id")
    private Integer teamId;

    //巴士任务id
    @ApiModelProperty(value = "巴士任务id")
    private Integer taskBaseInfoId;

    //巴士详情id
    @ApiModelProperty(value = "巴士详情id")
    private Integer busDetailId;

    //推送类型 1-首次确认 2-第二次确认 3-派车通知 4-上车事宜通知
    @ApiModelProperty(value = "推送类型 1-首次确认 2-第二次确认 3-派车通知 4-上车事宜通知")
    private Integer pushType;

    //推送时间
    @ApiModelProperty(value = "推送时间")
    private Date pushTime;

    //推送内容
    @ApiModelProperty(value = "推送内容")
    private String content;

    //接收人
    @ApiModelProperty(value = "接收人")
    private Integer receiveUser;

    //接收人名称
    @ApiModelProperty(value = "接收人名称")
    private String receiveUserName;

    //1 未打开 2 待确认 3 已确认
    @ApiModelProperty(value = "1 未打开 2 待确认 3 已确认")
    private Integer status;

}
