/*
 * Holds one day's behavior statistics for a member: the date plus counts of chats, messages,
 * negative feedback and new customers, a reply share and an average first reply time. Lombok
 * supplies the accessors, and Jackson writes startTime as a yyyy-MM-dd string, dropping any time
 * of day.
 */
package com.melritra.hiveboot.vo.companywechat;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class WeBehaviorDataVO implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 6653542245749972299L;

    /**
     * 日期
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date startTime;

    /**
     * 会话数
     */
    private Integer chatCnt;

    /**
     * 聊天总数
     */
    private Integer messageCnt;

    /**
     * 已回复聊天占比
     */
    private Double  replyPercentage;

    /**
     * 平均首次回复时长
     */
    private Integer avgReplyTime;

    /**
     * 删除/拉黑成员的客户数
     */
    private Integer negativeFeedbackCnt;

    /**
     * 新申请的客户数
     */
    private Integer newApplyCnt;

    /**
     * 新增客户数
     */
    private Integer newContactCnt;

}
