package com.melritra.hiveboot.bean.companywechat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;

@ApiModel
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SmdmWeGroupChatMember {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("群聊id")
    private String chatId;
    @ApiModelProperty("创建时间")
    private Date createTime;
    @ApiModelProperty("")
    private Date exitTime;
    @ApiModelProperty("")
    private String groupNickname;
    @ApiModelProperty("")
    private String invitorUserid;
    @ApiModelProperty("")
    private Integer joinScene;
    @ApiModelProperty("")
    private Date joinTime;
    @ApiModelProperty("真实姓名")
    private String name;
    @ApiModelProperty("")
    private Integer roleType;
    @ApiModelProperty("预登记来源key")
    private String sourceKey;
    @ApiModelProperty("来源名称")
    private String sourceName;
    @ApiModelProperty("座席工号")
    private String state;
    @ApiModelProperty("1：参观团 2：商协会")
    private Integer type;
    @ApiModelProperty("")
    private String unionid;
    @ApiModelProperty("活码对应的员工id")
    private String userid;

    /**
     * How a member joined, as WeCom reports join_scene: 1 invited directly, 2 through an
     * invitation link, 3 by scanning the group QR code.
     */
    @Getter
    @AllArgsConstructor
    public enum JoinSence {
        DIRECT_INVITE(1, "直接邀请入群"),
        LINK_INVITE(2, "通过邀请链接入群"),
        QRCODE(3, "通过扫描群二维码入群");

        /**
         * The field name is kept as declared. Lombok's getName() returns the label, while
         * Enum.name() still returns the constant name, for example getName() gives the label but
         * name() gives "QRCODE".
         */
        private final Integer value;
        private final String name;

        /**
         * The name of the scene with that value, or null for an unknown or missing value.
         */
        public static String ofValue(Integer value) {
            for (JoinSence scene : values()) {
                // Compares with equals rather than ==. Boxed Integers outside the small-value
                // cache would otherwise fail to match, and a null argument gives false here
                // instead of throwing.
                if (scene.value.equals(value)) {
                    return scene.name;
                }
            }
            return null;
        }
    }

    /**
     * A member's role in the group chat.
     */
    @Getter
    @AllArgsConstructor
    public enum RoleType {
        /**
         * Only 0 and 1 are defined, and there is no lookup by value. Any other roleType has no
         * constant.
         */
        MEMBER(0, "成员"),
        ADMIN(1, "管理员");

        private final Integer value;
        private final String name;
    }
}
