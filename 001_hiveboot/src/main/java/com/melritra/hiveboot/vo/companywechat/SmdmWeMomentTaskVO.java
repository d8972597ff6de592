/*
 * Carries one moment task's content, attachment and publish types, send time, creator and create
 * time, plus counts and name lists of send and unsend users; Lombok adds accessors, equality, a
 * builder and both constructors.
 */
package com.melritra.hiveboot.vo.companywechat;

import com.melritra.common.vo.VO;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SmdmWeMomentTaskVO extends VO implements Serializable {
    private Long id;

    /**
     * 消息内容
     */
    private String content;

    /**
     * 附件类型
     */
    private String attachType;

    /**
     * 消息发布类型
     */
    private String publishType;

    /**
     * 发送时间
     */
    private String sendTime;

    /**
     * 操作人
     */
    private String createBy;

    private String createTime;

    /**
     * The no-args constructor starts both counts at 0 and both lists empty.
     */
    private Integer sendUserNum = 0;

    private List<String> sendUsers = new ArrayList<>();

    private Integer unsendUserNum = 0;

    private List<String> unsendUsers = new ArrayList<>();
}
