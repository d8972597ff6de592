/*
 * A data bean recording link opens from sent messages: the message type code and id, the external
 * contact who opened it, how many times and when it was last opened. The nested MsgType enum maps
 * the integer codes stored in msgType to display names. Lombok supplies accessors, builder and
 * constructors, and equality covers only these fields, not BaseBean's.
 */
package com.melritra.hiveboot.bean.companywechat;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.util.Date;

/**
 * <p>
 * 欢迎语、群发消息、群群发消息链接打开记录表
 * </p>
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ApiModel
public class SmdmWeLinkOpenRecord extends BaseBean {

    @ApiModelProperty(value = "主键id")
    private Long id;

    @ApiModelProperty(value = "0：欢迎语，1：群发消息，2：群群发消息")
    private Integer msgType;

    @ApiModelProperty(value = "欢迎语或群发消息id")
    private Long msgId;

    @ApiModelProperty(value = "打开链接的外部联系人id")
    private String externalUserid;

    @ApiModelProperty(value = "点击次数")
    private Integer openNum;

    @ApiModelProperty(value = "最近打开时间")
    private Date createTime;

    /**
     * 消息类型
     */
    public enum MsgType {
        /**
         * The integer here is the code compared against msgType, and the string is what nameOf
         * returns for it.
         */
        WELCOME_MSG("欢迎语", 0),
        GROUP_MESSAGE("群发消息", 1);

        private String name;
        private Integer value;

        MsgType(String name, Integer value) {
            this.name = name;
            this.value = value;
        }

        /**
         * Scans every constant in declaration order and returns the first name whose code matches,
         * for example nameOf(1) yields GROUP_MESSAGE's name; unmatched or null input returns null.
         */
        public static String nameOf(Integer value) {
            for (MsgType type : MsgType.values()) {
                // Calling equals on the constant's non-null code means a null argument just fails
                // to match, and boxed Integers compare by value, not identity.
                if (type.getValue().equals(value)) {
                    return type.getName();
                }
            }
            return null;
        }

        public String getName() {
            return name;
        }

        public Integer getValue() {
            return value;
        }
    }
}
