/*
 * Entity for one scope row of a welcome-message template: msgTlpId points at a template's id, and
 * useUserId or chatId names the staff member or group chat that uses it.
 */
package com.melritra.hiveboot.bean.companywechat;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

/**
 * 企业微信消息欢迎语模板范围表(SmdmWeMsgTlpScope)实体类
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ApiModel
public class SmdmWeMsgTlpScope extends BaseBean {

    @ApiModelProperty(value = "主键id")
    private Long id;

    @ApiModelProperty(value = "we_msg_tlp.id")
    private Long msgTlpId;

    @ApiModelProperty(value = "企业微信员工id")
    private String useUserId;

    @ApiModelProperty(value = "使用该欢迎语的群聊id")
    private String chatId;

    /**
     * Soft delete, where 1 marks the row removed and 0 keeps it live.
     */
    @ApiModelProperty(value = "0 未删除 1 已删除")
    private Integer delFlag;

    @ApiModelProperty(value = "")
    private Date createTime;

}
