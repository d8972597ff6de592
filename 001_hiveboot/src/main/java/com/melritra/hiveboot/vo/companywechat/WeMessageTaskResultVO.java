package com.melritra.hiveboot.vo.companywechat;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 投递结果
 */
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class WeMessageTaskResultVO implements Serializable {

    /**
     * 主键
     */
    private Integer id;

    /**
     * 素材id
     */
    private String msgid;

    /**
     * 内容
     */
    private String content;

    /**
     * 发送人
     */
    private String sender;

    /**
     * 发送类型
     */
    private String sendType;

    /**
     * 发送时间
     */
    private String sendTime;

    /**
     * 企微好友总数
     */
    private Integer followUserNum = 0;

    /**
     * 已发送成员数
     */
    private Integer sendNum = 0;

    /**
     * 已发送好友员工微信号
     */
    private List<String> sendUsers;

    /**
     * 未发送成员数
     */
    private Integer unsendNum = 0;

    /**
     * 未发送好友员工微信号
     */
    private List<String> unsendUsers;
}
