/*
 * Carries a mailing's delivery and response statistics to the API as seven pairs. Each pair is a
 * count held as an Integer beside that measure's percentage held as display text. Lombok @Data
 * makes the accessors, and equality skips BaseVO's fields.
 */
package com.melritra.hiveboot.vo.template.email;

import com.melritra.common.vo.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 邮件统计: counts of a mailing (or of email tasks) and their percentages as text such as "12.3%".
 */
@ApiModel
@Data
@EqualsAndHashCode(callSuper = false)
public class MailingStatsSummaryResultVO extends BaseVO {

    @ApiModelProperty("发送总数")
    private Integer totalSent;

    /**
     * Held as a String, so callers get text that is already formatted and cannot compute with it.
     * Nothing here checks it against its count.
     */
    @ApiModelProperty("发送百分比")
    private String totalSentPercentages;

    @ApiModelProperty("送达总数")
    private Integer totalAccepted;

    @ApiModelProperty("送达百分比")
    private String totalAcceptedPercentages;

    @ApiModelProperty("硬退回数")
    private Integer hardbounces;

    @ApiModelProperty("硬退回百分比")
    private String hardbouncesPercentages;

    @ApiModelProperty("软退回数")
    private Integer softbounces;

    @ApiModelProperty("软退回百分比")
    private String softbouncesPercentages;

    @ApiModelProperty("独立打开数")
    private Integer uniqueOpens;

    @ApiModelProperty("独立打开百分比")
    private String uniqueOpensPercentages;

    @ApiModelProperty("点击总数")
    private Integer totalClickthroughs;

    @ApiModelProperty("点击百分比")
    private String totalClickthroughsPercentages;

    @ApiModelProperty("退订数")
    private Integer unsubscribers;

    @ApiModelProperty("退订百分比")
    private String unsubscribersPercentages;

    @ApiModelProperty("投诉数")
    private Integer spamcomplaints;

    @ApiModelProperty("投诉百分比")
    private String spamcomplaintsPercentages;
}
