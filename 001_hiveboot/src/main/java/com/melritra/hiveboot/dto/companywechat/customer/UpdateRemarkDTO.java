/*
 * Body that changes how one member labels one external contact: the remark, description, company
 * and phone numbers are set from this one request.
 */
package com.melritra.hiveboot.dto.companywechat.customer;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class UpdateRemarkDTO implements Serializable {
    private String userid; // 企业成员的userid
    private String external_userid; // 外部联系人userid
    private String remark; // 此用户对外部联系人的备注
    private String description; // 此用户对外部联系人的描述
    private String remark_company; // 此用户对外部联系人备注的所属公司名称
    private List<String> remark_mobiles; // 此用户对外部联系人备注的手机号
}
