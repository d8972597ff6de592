/*
 * Holds a response that inherits the fields of WeResultDTO and adds one join_way object describing
 * a group-join configuration. The nested JoinWay gets its builder, accessors and constructors from
 * Lombok, so callers can assemble it field by field or read the values back.
 */
package com.melritra.hiveboot.dto.companywechat.user;

import com.melritra.hiveboot.dto.companywechat.message.WeResultDTO;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 获取客户群参数实体类
 */
@Data
public class GetJoinWayDTO extends WeResultDTO implements Serializable {

    private static final long serialVersionUID = -6831642079854010741L;

    /**
     * Stays null until it is set, because nothing in this class creates it.
     */
    private JoinWay join_way;

    @Builder
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class JoinWay implements Serializable {

        private static final long serialVersionUID = -5401249680702980454L;

        private String config_id; // 新增联系方式的配置id

        private String qr_code; // 联系方式的二维码

        private Integer type; // 联系方式类型,1-单人, 2-多人

        private Integer scene; // 场景，1-在小程序中联系，2-通过二维码联系

        private String remark; // 联系方式的备注信息，用于助记，不超过30个字符

        private String state; // 企业自定义的state参数，用于区分不同的添加渠道，在调用“获取客户详情”时，会返回该参数值

        private String[] chat_id_list; // 客户群ID列表

        /**
         * Integer rather than int, so an unset value stays null instead of becoming 0.
         */
        private Integer auto_create_room; // 是否临时规则，0-否，1-是，默认为0

        private String room_base_name; // 临时会话模式下的群名，自动创建群聊使用（最多40个utf8字符），支持变量：#{员工姓名}，#{员工别名}，#{序号}

        private Integer room_base_id; // 临时群起始序号
    }
}
