/*
 * Entity for one company WeChat welcome-message template: the text content, an optional attachment
 * whose kind attachType selects, plus title, description, URLs, mini-program id and jump target,
 * with soft-delete and radar-link flags. Lombok generates accessors, a builder and both
 * constructors. The nested MsgType enum turns the numeric welcomeMsgTplType code into its display
 * name.
 */
package com.melritra.hiveboot.bean.companywechat;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;

import java.util.Date;
import java.util.List;

/**
 * 企业微信消息欢迎语模板表(SmdmWeMsgTlp)实体类
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ApiModel
public class SmdmWeMsgTlp extends BaseBean {

    @ApiModelProperty(value = "主键id")
    private Long id;

    @ApiModelProperty(value = "企业微信返回的群欢迎语模板id")
    private String templateId;

    /**
     * Codes 1 to 4 here are the same values the MsgType constants carry.
     */
    @ApiModelProperty(value = "欢迎语模板类型:1:员工欢迎语;2:部门员工欢迎语;3:客户群欢迎语，4：客户欢迎语")
    private Integer welcomeMsgTplType;

    @ApiModelProperty(value = "附件类型，0：图片，1：视频，2：文件，3：链接，4：小程序")
    private Integer attachType;

    @ApiModelProperty(value = "文本消息内容")
    private String content;

    @ApiModelProperty(value = "标题")
    private String title;

    @ApiModelProperty(value = "描述")
    private String desc;

    @ApiModelProperty(value = "附件地址")
    private String attachUrl;

    @ApiModelProperty(value = "")
    private String coverUrl;

    @ApiModelProperty(value = "小程序id")
    private String appid;

    @ApiModelProperty(value = "要跳转的链接地址或小程序地址")
    private String toUrl;

    @ApiModelProperty(value = "0 未删除 1 已删除")
    private Integer delFlag;

    @ApiModelProperty(value = " 是否生成互动雷达链接, 0：否，1：是 ")
    private Integer generateRadarLink;

    @ApiModelProperty(value = "")
    private String createBy;

    @ApiModelProperty(value = "")
    private Date createTime;

    private List<String> weixinNos;

    @Getter
    @AllArgsConstructor
    public enum MsgType{
        USERMSG("员工欢迎语",1),
        DEPARTMENTMSG("部门员工欢迎语",2),
        GROUPCHATMSG("客户群欢迎语",3),
        CUSTOMERMSG("客户欢迎语",4);

        private String name;
        private Integer value;

        /**
         * Scans the constants in declaration order and returns the first name whose value equals
         * the argument, so nameOf(3) gives the group-chat welcome name; any unmatched code, and
         * null, returns null.
         */
        public static String nameOf(Integer value) {
            for (MsgType msgType : MsgType.values()) {
                if (msgType.getValue().equals(value)) {
                    return msgType.getName();
                }
            }
            return null;
        }
    }
}
