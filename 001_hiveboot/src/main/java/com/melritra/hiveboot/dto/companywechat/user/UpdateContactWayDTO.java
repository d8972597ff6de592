/*
 * Describes the parameters for updating a contact-way configuration. The outer class has no fields
 * of its own beyond serialVersionUID, so Params carries the data. Params is identified by
 * config_id and can be filled through Lombok's builder or its setters.
 */
package com.melritra.hiveboot.dto.companywechat.user;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 更新企业的发客户群规则参数
 */
public class UpdateContactWayDTO implements Serializable {

    private static final long serialVersionUID = -7325544277292223412L;

    @Builder
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Params implements Serializable{

        private static final long serialVersionUID = -5401249680702980454L;

        private String config_id; // 新增联系方式的配置id

        private String remark; // 联系方式的备注信息

        private String state; // 企业自定义的state参数

        private String[] user; // 使用该联系方式的用户userID列表，在type为1时为必填，且只能有一个
    }
}
